/*
 * Sends a delete request for one message in the background and, if the server answers with code
 * 200, removes that message from an on-screen list and announces it. The constructor fixes the
 * message and the mailbox type. doInBackground picks a plain-HTTP or HTTPS client from the stored
 * site address and passes the session cookie. onPostExecute then runs on the UI thread: it edits
 * the list, refreshes the adapter and posts a "MessageDeleted" event on the default EventBus.
 */
package ir.soldafen.mahansocial.Common.MahanMessage;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;

import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.Model.EventBus.MessageEvent;
import ir.soldafen.mahansocial.Model.MahanMessage.ReceivedMessage;
import ir.soldafen.mahansocial.Model.Response.ServerResponseV2;
import ir.soldafen.mahansocial.Utilities.DOMParserMessage;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.HttpsClientMessages;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AsyncDelete_Message extends AsyncTask<String, Void, ServerResponseV2> {




    Context context ;

    private final ReceivedMessage receivedMessage;
    private final List<ReceivedMessage> receivedMessages ;
    String type;
    private final RecyclerView.Adapter adapter;

    public AsyncDelete_Message(Context context , ReceivedMessage message, List<ReceivedMessage>  list, String type, RecyclerView.Adapter adapter) {
        super();
        this.receivedMessage = message;
        this.type = type;
        this.adapter= adapter;
        this.receivedMessages = list ;
        this.context = context;
    }

    /**
     * Use this constructor when only a mail id is known. The list and adapter stay null, so
     * onPostExecute skips the list removal and the refresh, and only posts the event.
     */
    public AsyncDelete_Message(Context context, String mail_id, String type) {
        super();
        this.receivedMessage = new ReceivedMessage();
        receivedMessage.setMail_id(mail_id);
        this.type = type;
        this.adapter = null;
        this.receivedMessages = null;
        this.context = context;
    }


    @Override
    protected ServerResponseV2 doInBackground(String... strings) {
        SharedPreferences values = context.getSharedPreferences(Statics.MAHAN, Context.MODE_PRIVATE);
        if (values.getString("SITE_ADDRESS", "empty").contains("http://")) {
            DOMParserMessage client = new DOMParserMessage();

            return client.deleteMessage(mahanApplicationGlobal.values.getString(Statics.COOKIES, ""), receivedMessage,type);
        } else {
            HttpsClientMessages client = new HttpsClientMessages();
            return client.deleteMessage(mahanApplicationGlobal.values.getString(Statics.COOKIES, ""), receivedMessage,type);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected void onPostExecute(ServerResponseV2 response) {
        // On a null response or any other code, the list, the adapter and the event bus are left
        // untouched.
        if (response != null && response.getResultStatus().getCode() == 200) {
            // List.remove(Object) drops the first element equal to receivedMessage, so whether a
            // row disappears depends on how ReceivedMessage defines equals.
            if (receivedMessages != null)
                receivedMessages.remove(receivedMessage);
            if (adapter != null)
                adapter.notifyDataSetChanged();
            EventBus.getDefault().post(new MessageEvent("MessageDeleted"));
        }
    }
}
