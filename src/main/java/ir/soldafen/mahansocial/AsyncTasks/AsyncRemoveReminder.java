/*
 * Deletes the reminder set on one feed post. When the app reports a network connection it sends
 * the removal request; on a confirmed success it clears the reminder in the local post table and
 * passes the label, dialog, list position and date back to the callback. Cookies and token come
 * from the application-wide preferences, and the http/https client choice follows the stored site
 * address. Offline, no request is sent and doInBackground returns null, which onPostExecute
 * reports as a connection failure.
 */
package ir.soldafen.mahansocial.AsyncTasks;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import ir.soldafen.mahansocial.Class.FeedReminderCallback;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.Model.NewFeatureServerResponse;
import ir.soldafen.mahansocial.Utilities.DOMParser;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.HttpsClient;

//حذف یادآوری
public class AsyncRemoveReminder extends AsyncTask<String, Void, NewFeatureServerResponse> {

    Context context;
    String feedId;
    ProgressBar progressBar;
    HamsooDBHelper hamsooDBHelper;
    FeedReminderCallback feedReminderCallback;
    TextView tvRemind;
    Dialog dialog;
    int position;
    String remindDate;

    /**
     * A new HamsooDBHelper is opened on the given context for the local update after success; the
     * other arguments are held only to be handed to the callback.
     */
    public AsyncRemoveReminder(Context context, String feedId, ProgressBar progressBar, FeedReminderCallback feedReminderCallback, TextView tvRemind,
                               Dialog dialog, int position, String remindDate) {
        this.feedId = feedId;
        this.progressBar = progressBar;
        this.context = context;
        hamsooDBHelper = new HamsooDBHelper(context);
        this.feedReminderCallback = feedReminderCallback;
        this.tvRemind = tvRemind;
        this.dialog = dialog;
        this.position = position;
        this.remindDate = remindDate;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // progressBar may be null; both showing it here and hiding it in onPostExecute check for
        // that.
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected NewFeatureServerResponse doInBackground(String... params) {
        SharedPreferences values = mahanApplicationGlobal.values;
        if (mahanApplicationGlobal.isNetworkConnected()) {
            if (values.getString("SITE_ADDRESS", "empty").contains("http://")) {
                return new DOMParser().removeReminder(values.getString(Statics.COOKIES, "") + " "
                                + values.getString("cookies_login", ""),
                        feedId, values.getString("token", ""));
            } else {
                return new HttpsClient().removeReminder(values.getString(Statics.COOKIES, "") + " "
                                + values.getString("cookies_login", ""),
                        feedId, values.getString("token", ""));
            }
        }
        // When offline, neither the server nor the local table changes; the null result leads to
        // the connection-error toast.
        return null;
    }

    @Override
    protected void onPostExecute(NewFeatureServerResponse scoreResponse) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }

        if (scoreResponse != null) {
            // Success needs a status object, code 200 and a result string exactly equal to "true".
            // A 200 with any other result is shown as a failed deletion.
            if (scoreResponse.getResultStatus() != null && scoreResponse.getResultStatus().getCode() == 200
                    && scoreResponse.getResult().equals("true")) {
                // The stored reminder is cleared (0 and "0") before the callback runs, so anything
                // the callback reads from the database already sees it gone.
                hamsooDBHelper.updatePostsReminde(feedId, 0, "0");
                // The 0 passed here is the same reminder value just written to the database; the
                // other arguments are the ones given at construction.
                feedReminderCallback.setOrDeleteReminderOnFeedCompleted(tvRemind, 0, dialog, position, remindDate);
            } else {
                Toast.makeText(context, "متاسفانه حذف یادآوری انجام نشد.مجددا سعی کنید", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, "خطا در برقراری ارتباط با سرور", Toast.LENGTH_SHORT).show();

        }
    }
}
