/*
 * Asks the server to unblock one feed post in the background and reports the outcome on the UI
 * thread. The constructor stores the post id, an optional progress bar, the callback, the
 * container view and the list position. onPreExecute shows the bar, doInBackground picks a client
 * from the stored site address and sends the saved cookies and token, and onPostExecute hides the
 * bar and either hands the container and position to the callback or shows a toast.
 */
package ir.soldafen.mahansocial.AsyncTasks;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import ir.soldafen.mahansocial.Class.UnblockFeedCallback;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.Model.NewFeatureServerResponse;
import ir.soldafen.mahansocial.Utilities.DOMParser;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.HttpsClient;

public class AsyncUnblockFeed extends AsyncTask<String, Void, NewFeatureServerResponse> {

    String feedId;
    Context context;
    ProgressBar progressBar;
    UnblockFeedCallback unblockFeedCallback;
    /**
     * Neither the container nor the position is used for the request; both go back unchanged
     * through the callback so the caller knows which row succeeded.
     */
    RelativeLayout mContainer;
    int position;

    public AsyncUnblockFeed(Context context, String feedId, ProgressBar progressBar, UnblockFeedCallback unblockFeedCallback, RelativeLayout mContainer, int position) {
        this.feedId = feedId;
        this.progressBar = progressBar;
        this.context = context;
        this.unblockFeedCallback = unblockFeedCallback;
        this.mContainer = mContainer;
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

        // With no network this returns null without contacting the server, and onPostExecute
        // reports that as a connection error.
        SharedPreferences sp = mahanApplicationGlobal.values;
        if (mahanApplicationGlobal.isNetworkConnected()) {
            // plain http sites go through the DOM parser, everything else through the https client
            if (sp.getString("SITE_ADDRESS", "empty").contains("http://")) {
                // The cookie value is the general cookies and the login cookies joined by one
                // space, so with neither saved it is a single space.
                return new DOMParser().unblockFeed(sp.getString(Statics.COOKIES, "")+" "+sp.getString("cookies_login", ""), feedId,sp.getString("token",""));
            } else {
                return new HttpsClient().unblockFeed(sp.getString(Statics.COOKIES, "")+" "+sp.getString("cookies_login", ""), feedId,sp.getString("token",""));
            }
        }
        return null;

    }

    @Override
    protected void onPostExecute(NewFeatureServerResponse serverResponse) {
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);
        if (serverResponse != null) {
            // Success needs a status, code 200 and a result of exactly "true"; a 200 with any
            // other result shows the failure toast and skips the callback.
            if (serverResponse.getResultStatus() != null && serverResponse.getResultStatus().getCode() == 200 && serverResponse.getResult().equals("true")) {
                unblockFeedCallback.unblockFeedFinishedSuccessfully(mContainer, position);
            } else {
                Toast.makeText(context, "متاسفانه پست از بلاک خارج نشد مجددا سعی کنید", Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            // Null arrives here when there was no network or the client returned nothing.
            Toast.makeText(context, "خطا در برقراری ارتباط با سرور", Toast.LENGTH_SHORT).show();
        }
    }

}
