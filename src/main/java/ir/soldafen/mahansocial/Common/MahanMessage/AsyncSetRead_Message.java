/*
 * Marks one message as read on the server, in the background. The message is identified only by
 * its mail id. The client is HTTP or HTTPS depending on the stored site address, and the cookie
 * comes from the application-wide preferences.
 */
package ir.soldafen.mahansocial.Common.MahanMessage;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.Model.MahanMessage.ReceivedMessage;
import ir.soldafen.mahansocial.Model.Response.ServerResponseV2;
import ir.soldafen.mahansocial.Utilities.DOMParserMessage;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.HttpsClientMessages;

public class AsyncSetRead_Message extends AsyncTask<String, Void, ServerResponseV2> {




    private final Context context ;

    private final ReceivedMessage receivedMessage;

    public AsyncSetRead_Message(Context context, String mail_id) {
        super();
        // Only the mail id is filled in on this otherwise empty ReceivedMessage. It is all the
        // client receives about the message.
        this.receivedMessage = new ReceivedMessage();
        receivedMessage.setMail_id(mail_id);
        this.context = context;
    }



    @Override
    protected ServerResponseV2 doInBackground(String... strings) {
        SharedPreferences values = context.getSharedPreferences(Statics.MAHAN, Context.MODE_PRIVATE);
        if (values.getString("SITE_ADDRESS", "empty").contains("http://")) {
            DOMParserMessage client = new DOMParserMessage();

            return client.setReadMessage(mahanApplicationGlobal.values.getString(Statics.COOKIES, ""), receivedMessage);
        } else {
            HttpsClientMessages client = new HttpsClientMessages();

            return client.setReadMessage(mahanApplicationGlobal.values.getString(Statics.COOKIES, ""), receivedMessage);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected void onPostExecute(ServerResponseV2 response) {

    }
}
