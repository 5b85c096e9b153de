/*
 * Marks one feed post as done on the server from a background thread and, on success, records this
 * locally and refreshes the post's layout. onPreExecute shows the progress bar, and doInBackground
 * sends the request through HttpsClient or DOMParser, chosen by the stored site address.
 * onPostExecute hides the bar and decides the outcome. On success it writes done flag 1 to the
 * local database, closes the DialogPlus menu and passes the layout, the flag and position to the
 * callback. Otherwise it shows a toast and changes nothing else.
 */
package ir.soldafen.mahansocial.AsyncTasks;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.orhanobut.dialogplus.DialogPlus;

import ir.soldafen.mahansocial.Class.DoneOrUndonePostCallback;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.Model.NewFeatureServerResponse;
import ir.soldafen.mahansocial.Utilities.DOMParser;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.HttpsClient;

/**
 * when call set to done("به عنوان انجام شده") from menu of each post
 */
public class AsyncSetToDone extends AsyncTask<String, Void, NewFeatureServerResponse> {
    String feedId;
    ProgressBar progressBar;
    HamsooDBHelper hamsooDBHelper;
    Context context;
    /**
     * The menu dialog is closed only on success; after a failure it stays open so the user can try
     * again.
     */
    DialogPlus dialogPlus;
    DoneOrUndonePostCallback doneOrUndoneCallback;
    RelativeLayout rlMainPostLay;
    int position;

    public AsyncSetToDone(Context context, String feedId, ProgressBar progressBar, DialogPlus dialogPlus, DoneOrUndonePostCallback doneOrUndoneCallback, RelativeLayout rlMainPostLay, int position) {
        this.feedId = feedId;
        this.progressBar = progressBar;
        this.context = context;
        this.dialogPlus = dialogPlus;
        // The helper is created up front and used only in onPostExecute on the UI thread.
        this.hamsooDBHelper = new HamsooDBHelper(context);
        this.doneOrUndoneCallback = doneOrUndoneCallback;
        this.rlMainPostLay = rlMainPostLay;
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
        SharedPreferences values = mahanApplicationGlobal.values;
        // If no connection is reported, the method returns null at once, and onPostExecute turns
        // that into the server-connection toast.
        if (mahanApplicationGlobal.isNetworkConnected()) {
            if (!values.getString("SITE_ADDRESS", "empty").contains("http://")) {
                return new HttpsClient().addDone(values.getString(Statics.COOKIES, "") + " " + values.getString("cookies_login", ""), feedId, values.getString("token", ""));
            } else {
                return new DOMParser().addDone(values.getString(Statics.COOKIES, "") + " " + values.getString("cookies_login", ""), feedId, values.getString("token", ""));
            }
        }
        return null;
    }


    /**
     * After set this post with server , set it to related-post stored in DB
     * if task get success from server, -> dismiss choose fragment and update layout of this post
     * if task get fail, -> show toast
     *
     * @param response
     */

    @Override
    protected void onPostExecute(NewFeatureServerResponse response) {
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);

        if (response != null) {
            // Only a non-null status with code 200 and a result of exactly "true" counts as done.
            // The database row is set to 1 before the dialog is dismissed and the callback runs,
            // so the stored state already agrees with the refreshed layout.
            if (response.getResultStatus() != null && response.getResultStatus().getCode() == 200 && response.getResult().equals("true")) {
                hamsooDBHelper.updatePostsDone(feedId, 1);
                dialogPlus.dismiss();
                doneOrUndoneCallback.donePostCompleted(rlMainPostLay, 1, position);
            } else {
                // Covers any reply from the server that is not a success, including a non-200 code
                // or a result other than "true".
                Toast.makeText(context, "متاسفانه پست به عنوان انجام شده قرار نگرفت مجددا سعی کنید", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, "خطا در برقراری ارتباط با سرور", Toast.LENGTH_SHORT).show();
        }
    }
}
