/*
 * Deletes one notification on the server in the background and tells a callback which list
 * position to remove once the server confirms. The progress bar is shown before the request, and
 * the request carries the notification id plus the stored cookies and token. The bar and the
 * callback are used without null checks, so callers must pass both.
 */
package ir.soldafen.mahansocial.AsyncTasks;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import ir.soldafen.mahansocial.Class.DeleteNotificationCallback;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.Model.Response.ServerResponse;
import ir.soldafen.mahansocial.Utilities.DOMParser;
import ir.soldafen.mahansocial.web.HttpsClient;

public class AsyncDeleteNotification extends AsyncTask<String, Void, ServerResponse> {

    private Context context;
    private String notifId;
    private ProgressBar progressBar;
    private DeleteNotificationCallback deleteNotificationCallback;
    private int position;

    /**
     * position is never sent to the server; it is handed back unchanged to notificationDeleted so
     * the caller can drop the matching row.
     */
    public AsyncDeleteNotification(Context context, String notifId, ProgressBar progressBar,DeleteNotificationCallback deleteNotificationCallback,int position) {
        this.context = context;
        this.notifId = notifId;
        this.progressBar = progressBar;
        this.deleteNotificationCallback=deleteNotificationCallback;
        this.position = position;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected ServerResponse doInBackground(String... params) {
        SharedPreferences sp = context.getSharedPreferences(Statics.MAHAN, Context.MODE_PRIVATE);
        String site_address = sp.getString("SITE_ADDRESS", "empty");
        if (site_address.contains("http://")) {
            DOMParser parser = new DOMParser();
            return parser.DeleteNotification(sp.getString(Statics.COOKIES, "") + " " + sp.getString("cookies_login", ""), notifId, sp.getString("token", ""));
        } else {
            HttpsClient client = new HttpsClient();
            return client.DeleteNotification(sp.getString(Statics.COOKIES, "") + " " + sp.getString("cookies_login", ""), notifId, sp.getString("token", ""));
        }
    }

    @Override
    protected void onPostExecute(ServerResponse serverResponse) {
        // The bar is hidden once the task finishes, whatever the response.
        progressBar.setVisibility(View.GONE);
        if (serverResponse != null) {
            // Success needs all three: a status, code 200, and a message equal to "OK". For
            // example, code 200 with any other message falls through to the failure toast.
            if (serverResponse.getResultStatus() != null && serverResponse.getResultStatus().getCode() == (200) && serverResponse.getResultStatus().getMessage().equals("OK")) {
                deleteNotificationCallback.notificationDeleted(position);
            } else {
                Toast.makeText(context, "\u062e\u0637\u0627 \u062f\u0631 \u062f\u0631\u06cc\u0627\u0641\u062a \u0627\u0637\u0644\u0627\u0639\u0627\u062a", Toast.LENGTH_SHORT).show();
            }
        } else {
            // A null response gets its own server-error toast, separate from the toast for a
            // rejected delete.
            Toast.makeText(context, "خطا در سرور", Toast.LENGTH_SHORT).show();
        }
    }
}
