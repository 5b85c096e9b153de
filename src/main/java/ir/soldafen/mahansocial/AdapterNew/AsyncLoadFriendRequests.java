/*
 * Loads pending friend requests on a background thread and hands them to a callback. onPreExecute
 * shows the progress bar on the UI thread. doInBackground picks DOMParser or HttpsClient depending
 * on the stored site address, and sends both stored cookie strings. onPostExecute hides the bar
 * and calls loadFriendrequestsfinished only when at least one request arrived.
 */
package ir.soldafen.mahansocial.AdapterNew;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import ir.soldafen.mahansocial.Class.LoadFriendRequestsCallback;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.Model.Response.ResponseFriendRequests;
import ir.soldafen.mahansocial.Utilities.DOMParser;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.HttpsClient;

public class AsyncLoadFriendRequests extends AsyncTask<Void, Void, ResponseFriendRequests> {

    private final Context context;
    private final ProgressBar progressBar;
    private LoadFriendRequestsCallback loadFriendRequestsCallback;

    public AsyncLoadFriendRequests(Context context, ProgressBar progressBar, LoadFriendRequestsCallback loadFriendRequestsCallback) {
        this.context = context;
        this.progressBar = progressBar;
        this.loadFriendRequestsCallback = loadFriendRequestsCallback;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected ResponseFriendRequests doInBackground(Void... params) {
        /** check for protocol before calling web service **/
        // if the site address contains "http://" we send a http request, otherwise an https request
        // is sent instead

        String prefix = mahanApplicationGlobal.getmContext().
                getSharedPreferences(Statics.MAHAN, Context.MODE_PRIVATE).
                getString("SITE_ADDRESS", "empty");
        if (prefix.contains("http://")) {
            // The cookie argument is the Statics.COOKIES value, a space, then "cookies_login".
            // Each defaults to an empty string, so with nothing stored the argument is a single
            // space.
            return new DOMParser().getFriendRequest(mahanApplicationGlobal.values.
                    getString(Statics.COOKIES, "") +
                    " " +
                    mahanApplicationGlobal.values.
                            getString("cookies_login", ""));
        } else {
            return new HttpsClient().getFriendRequest(mahanApplicationGlobal.values.
                    getString(Statics.COOKIES, "") +
                    " " +
                    mahanApplicationGlobal.values.
                            getString("cookies_login", ""));
        }
    }

    @Override
    protected void onPostExecute(ResponseFriendRequests responseFriendRequests) {
        // On a null result the progress bar stays visible and an error toast is shown.
        if (responseFriendRequests != null) {
            progressBar.setVisibility(View.GONE);
            // With an empty or null item list the callback is not invoked, so the caller receives
            // nothing.
            if (responseFriendRequests.getRequests().getItem() != null && responseFriendRequests.getRequests().getItem().size() >= 1) {
                loadFriendRequestsCallback.loadFriendrequestsfinished(responseFriendRequests.getRequests().getItem());
            }
        } else {
            Toast.makeText(context, "خطا در دریافت اطلاعات از سرور", Toast.LENGTH_SHORT).show();
        }
    }
}
