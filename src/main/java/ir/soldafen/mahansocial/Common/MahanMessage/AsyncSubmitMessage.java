/*
 * Posts a new message or a reply to the server in the background, then closes the calling activity
 * on success. All credentials come from the SharedPreferences passed in. The HTTP or HTTPS client
 * is chosen from the stored site address.
 */
package ir.soldafen.mahansocial.Common.MahanMessage;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.Model.MahanMessage.ShippableMessage;
import ir.soldafen.mahansocial.Model.Posts;
import ir.soldafen.mahansocial.Model.Response.ServerResponse;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.DOMParserMessage;
import ir.soldafen.mahansocial.web.HttpsClientMessages;

public class AsyncSubmitMessage extends AsyncTask<String, Void, ServerResponse> {


    Activity activity ;


    Posts posts ;
    SharedPreferences values;
    private final ShippableMessage mahanMessage ;
    private final boolean isReply ;

    public AsyncSubmitMessage(Activity activity, SharedPreferences values, ShippableMessage message, boolean isReply) {
        super();
        this.values = values ;
        this.mahanMessage = message;
        this.activity = activity;
        this.isReply = isReply;
    }

    @Override
    protected ServerResponse doInBackground(String... strings) {

        if (values.getString("SITE_ADDRESS", "empty").contains("http://")) {
            DOMParserMessage client = new DOMParserMessage();

            // The cookie header is the COOKIES entry and the cookies_login entry joined by one
            // space; either part may be empty. The token is sent separately.
            return client.insertMessage(values.getString(Statics.COOKIES, "") + " " + values.getString("cookies_login", ""), values.getString("token", ""),mahanMessage);
        } else {
            HttpsClientMessages client = new HttpsClientMessages();

            return client.insertMessage(values.getString(Statics.COOKIES, "") + " " + values.getString("cookies_login", ""), values.getString("token", ""),mahanMessage);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected void onPostExecute(ServerResponse response) {
        if(response != null) {
            if (response.getResultStatus().getCode() == 200) {
                // After a reply, a confirmation toast is shown before closing. After a new
                // message, the activity closes silently with RESULT_OK, so the activity that
                // started it can react in onActivityResult.
                if(isReply) {
                    Toast.makeText(activity, activity.getString(R.string.MESSAGE_SENT), Toast.LENGTH_SHORT).show();
                    activity.finish();
                }
                else {
                    activity.setResult(Activity.RESULT_OK, new Intent());
                    activity.finish();
                }
            } else {
                // For a non-200 answer, the server's own status message is shown and the activity
                // stays open so the user can retry.
                Toast.makeText(activity, response.getResultStatus().getMessage(), Toast.LENGTH_SHORT).show();
            }
        }else {
            // A null response gets a fixed error text and the activity stays open.
            Toast.makeText(activity, "خطا در ارسال پیام!لطفا دوباره سعی کنید", Toast.LENGTH_SHORT).show();
        }

    }
}
