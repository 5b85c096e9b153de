/*
 * Registers a reminder for one feed post on the server in the background, then mirrors the result
 * in the local database and the UI. The constructor captures the post id, the reminder date and
 * the views to update. onPreExecute shows the progress bar, doInBackground chooses an HTTP client
 * from the stored site address and sends the request, and onPostExecute hides the bar. On success
 * it writes the reminder flag and date locally before notifying the callback; any failure ends in
 * a toast and leaves the database and views as they were.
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

public class AsyncSetReminder extends AsyncTask<String, Void, NewFeatureServerResponse> {
    String feedId;
    String date;
    ProgressBar progressBar;
    HamsooDBHelper hamsooDBHelper;
    Context context;
    FeedReminderCallback feedReminderCallback;
    TextView tvRemindeLable;
    Dialog dialog;
    int position;
    String remindDate;

    /**
     * The date argument is what gets sent to the server, stored in the database and handed to the
     * callback; position is passed through to the callback unchanged.
     */
    public AsyncSetReminder(Context context, String date, String feedId, ProgressBar progressBar, FeedReminderCallback feedReminderCallback, TextView tvRemindeLable, Dialog dialog, int position,String remindDate) {
        this.date = date;
        this.feedId = feedId;
        this.progressBar = progressBar;
        this.context = context;
        // The database helper is built on whichever thread constructs the task, and is used only
        // later in onPostExecute.
        this.hamsooDBHelper = new HamsooDBHelper(context);
        this.feedReminderCallback = feedReminderCallback;
        this.tvRemindeLable = tvRemindeLable;
        this.dialog = dialog;
        this.position = position;
        this.remindDate = remindDate;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected NewFeatureServerResponse doInBackground(String... params) {
        SharedPreferences values = mahanApplicationGlobal.values;
        // With no network the task sends no request and returns null, which onPostExecute reports
        // as a connection error.
        if (mahanApplicationGlobal.isNetworkConnected()) {
            if (!values.getString("SITE_ADDRESS", "empty").contains("http://")) {
                return new HttpsClient().addReminder(values.getString(Statics.COOKIES, "") + " " + values.getString("cookies_login", ""), feedId, date, values.getString("token", ""));
            } else {
                return new DOMParser().addReminder(values.getString(Statics.COOKIES, "") + " " + values.getString("cookies_login", ""), feedId, date, values.getString("token", ""));
            }
        }
        return null;
    }


    @Override
    protected void onPostExecute(NewFeatureServerResponse response) {
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);

        if (response != null) {
            // Success needs all three checks: a status object, code 200 and a result exactly equal
            // to "true", so "True" counts as failure. The database is written first, so flag 1 and
            // the date are already stored when the callback updates the label.
            if (response.getResultStatus() != null && response.getResultStatus().getCode() == 200 && response.getResult().equals("true")) {
                hamsooDBHelper.updatePostsReminde(feedId, 1,date);
                feedReminderCallback.setOrDeleteReminderOnFeedCompleted(tvRemindeLable, 1, dialog, position,date);
            } else {
                Toast.makeText(context, "متاسفانه یادآوری شما ثبت نشد.مجددا سعی کنید", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, "خطا در برقراری ارتباط با سرور", Toast.LENGTH_SHORT).show();
        }
    }
}
