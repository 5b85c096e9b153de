/*
 * Asks the server to block one feed item off the UI thread. On confirmed success it deletes that
 * feed's locally stored posts, closes the dialog and reports the item's position through a
 * callback. The transport is DOMParser or HttpsClient, chosen from the stored site address. When
 * the device is offline the task returns null without a request, and onPostExecute shows a
 * connection-error toast. Any reply that does not pass the strict success test leaves the local
 * data and the dialog untouched and shows a retry toast.
 */
package ir.soldafen.mahansocial.AsyncTasks;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.orhanobut.dialogplus.DialogPlus;

import ir.soldafen.mahansocial.Class.BlockFeedCallback;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.Model.NewFeatureServerResponse;
import ir.soldafen.mahansocial.Utilities.DOMParser;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.HttpsClient;

public class AsyncBlockFeed extends AsyncTask<String, Void, NewFeatureServerResponse> {

    DialogPlus dialogPlus;
    /**
     * A new helper is created per task, bound to the given context. It is used only to delete the
     * blocked feed's cached posts.
     */
    HamsooDBHelper hamsooDBHelper;
    BlockFeedCallback blockFeedCallback;
    String feedId;
    /**
     * This is the position of the blocked item, passed back unchanged to the callback so the
     * caller can locate it.
     */
    int position;
    ProgressBar progressBar;
    Context context;

    public AsyncBlockFeed(Context context, String feedId, ProgressBar progressBar, DialogPlus dialogPlus, BlockFeedCallback blockFeedCallback, int position) {
        this.feedId = feedId;
        this.progressBar = progressBar;
        this.context = context;
        this.hamsooDBHelper = new HamsooDBHelper(context);
        this.dialogPlus = dialogPlus;
        this.blockFeedCallback = blockFeedCallback;
        this.position = position;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected NewFeatureServerResponse doInBackground(String... strings) {
        SharedPreferences values = mahanApplicationGlobal.values;
        // When offline, this returns null, which becomes the connection-error toast.
        if (mahanApplicationGlobal.isNetworkConnected()) {

            // A plain-http address selects DOMParser, and https or the "empty" default selects
            // HttpsClient. The call sends the feed id, the cookie string joined by one space, and
            // the saved token.
            if (values.getString("SITE_ADDRESS", "empty").contains("http://")) {
                DOMParser parser = new DOMParser();
                return parser.blockFeed(values.getString(Statics.COOKIES, "") + " " + values.getString("cookies_login", ""), feedId, values.getString("token", ""));

            } else {
                HttpsClient parser = new HttpsClient();
                return parser.blockFeed(values.getString(Statics.COOKIES, "") + " " + values.getString("cookies_login", ""), feedId, values.getString("token", ""));
            }
        } else
            return null;
    }

    @Override
    protected void onPostExecute(NewFeatureServerResponse result) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (result != null) {
            // Success needs all three conditions: a non-null result payload, code 200, and a
            // status message exactly equal to "OK". The comparison is case-sensitive, so a 200
            // with the message "ok" is treated as a failure.
            if (result.getResult() != null && result.getResultStatus().getCode() == 200 && result.getResultStatus().getMessage().equals("OK")) {
                Toast.makeText(context, "پست بلاک شد", Toast.LENGTH_SHORT).show();
                // The order is fixed: the cached posts are deleted first, then the dialog is
                // dismissed, and the callback runs last. A failed reply skips all three steps.
                hamsooDBHelper.deletePostsByFeedId(feedId);
                dialogPlus.dismiss();
                blockFeedCallback.blockFeedCompleted(position);

            } else {
                Toast.makeText(context, "متاسفانه پست بلاک نشد مجددا سعی کنید", Toast.LENGTH_SHORT).show();
            }
        } else
            Toast.makeText(context, "خطا در برقراری ارتباط با سرور", Toast.LENGTH_SHORT).show();


    }
}
