/*
 * Asks the server to unblock a user in the background and gives the caller the list position on
 * success. The constructor stores the user id, an optional progress bar, the callback and the
 * position. onPreExecute shows the bar on the UI thread, doInBackground chooses the DOM parser or
 * the https client from the stored site address and sends the saved cookies and token, and
 * onPostExecute hides the bar and either calls the callback or shows a toast.
 */
package ir.soldafen.mahansocial.AsyncTasks;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import ir.soldafen.mahansocial.Class.UnblockUserCallback;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.Model.NewFeatureServerResponse;
import ir.soldafen.mahansocial.Utilities.DOMParser;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.HttpsClient;

public class AsyncUnblockUser extends AsyncTask<String, Void, NewFeatureServerResponse> {

    String userId;
    Context context;
    ProgressBar progressBar;
    UnblockUserCallback unblockUserCallback;
    /**
     * Not sent to the server; it is only handed back through the callback to say which list entry
     * the result belongs to.
     */
    int position;

    public AsyncUnblockUser(Context context, String userId, ProgressBar progressBar, UnblockUserCallback unblockUserCallback, int position) {
        this.userId = userId;
        this.progressBar = progressBar;
        this.context = context;
        this.unblockUserCallback = unblockUserCallback;
        this.position = position;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (progressBar != null)
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected NewFeatureServerResponse doInBackground(String... params) {

        SharedPreferences sp = mahanApplicationGlobal.values;
        if (mahanApplicationGlobal.isNetworkConnected()) {
            // plain http sites go through the DOM parser, everything else through the https client
            if (sp.getString("SITE_ADDRESS", "empty").contains("http://")) {
                // Cookies are the general and login cookies joined by one space, followed by the
                // user id and the saved token.
                return new DOMParser().unblockUser(sp.getString(Statics.COOKIES, "")+" "+sp.getString("cookies_login", ""), userId,sp.getString("token",""));
            } else {
                return new HttpsClient().unblockUser(sp.getString(Statics.COOKIES, "")+" "+sp.getString("cookies_login", ""), userId,sp.getString("token",""));
            }
        }
        return null;

    }

    @Override
    protected void onPostExecute(NewFeatureServerResponse serverResponse) {
        if (progressBar != null)
        progressBar.setVisibility(View.GONE);
        if (serverResponse != null) {
            // Unlike unblocking a post, only status code 200 is required here; the result value is
            // not checked.
            if (serverResponse.getResultStatus() != null && serverResponse.getResultStatus().getCode() == 200) {
                unblockUserCallback.unblockUserFinishedSuccessfully(position);
            } else {
                Toast.makeText(context, "متاسفانه کاربر از بلاک خارج نشد مجددا سعی کنید", Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            // Reached when there was no network or the client returned null.
            Toast.makeText(context, "خطا در برقراری ارتباط با سرور", Toast.LENGTH_SHORT).show();
        }
    }

}
