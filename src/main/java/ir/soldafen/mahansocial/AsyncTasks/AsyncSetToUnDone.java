/*
 * Clears the done mark of one feed post on the server in the background, then mirrors the change
 * locally and in the post's layout. onPreExecute shows the progress bar, and doInBackground sends
 * the remove-done request through the client chosen by the stored site address. onPostExecute
 * hides the bar and checks the reply. A successful reply sets the local done flag to 0, dismisses
 * the DialogPlus menu and calls the same donePostCompleted callback that AsyncSetToDone uses, with
 * 0 in place of 1. Failures show a toast only.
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

public class AsyncSetToUnDone extends AsyncTask<String, Void, NewFeatureServerResponse> {
    String feedId;
    ProgressBar progressBar;
    HamsooDBHelper hamsooDBHelper;
    Context context;
    DialogPlus dialogPlus;
    DoneOrUndonePostCallback doneOrUndoneCallback;
    RelativeLayout rlMainPostLay;
    int position;

    public AsyncSetToUnDone(Context context, String feedId, ProgressBar progressBar, DialogPlus dialogPlus,DoneOrUndonePostCallback doneOrUndoneCallback,RelativeLayout rlMainPostLay,int position) {
        this.feedId = feedId;
        this.progressBar = progressBar;
        this.context = context;
        this.dialogPlus = dialogPlus;
        // The helper built here is the one onPostExecute uses to reset the stored done flag.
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
        // A missing connection skips the request and yields null, shown later as a
        // connection-error toast.
        if (mahanApplicationGlobal.isNetworkConnected()) {
            if (!values.getString("SITE_ADDRESS", "empty").contains("http://")) {
                return new HttpsClient().removeDone(values.getString(Statics.COOKIES, "") + " " + values.getString("cookies_login", ""), feedId, values.getString("token", ""));
            } else {
                return new DOMParser().removeDone(values.getString(Statics.COOKIES, "") + " " + values.getString("cookies_login", ""), feedId, values.getString("token", ""));
            }
        }
        return null;
    }


    @Override
    protected void onPostExecute(NewFeatureServerResponse response) {
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);

        if (response != null) {
            // Success requires a non-null status, code 200 and a result equal to "true". Writing 0
            // to the database comes before dismissing and calling back, so the stored state is
            // updated first.
            if (response.getResultStatus() != null && response.getResultStatus().getCode() == 200 && response.getResult().equals("true")) {
                hamsooDBHelper.updatePostsDone(feedId, 0);
                dialogPlus.dismiss();
                // The flag 0 tells the shared done/undone callback to draw the post as not done.
                doneOrUndoneCallback.donePostCompleted(rlMainPostLay, 0, position);
            } else {
                Toast.makeText(context, "متاسفانه پست از حالت انجام شده خارج نشد مجددا سعی کنید", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, "خطا در برقراری ارتباط با سرور", Toast.LENGTH_SHORT).show();
        }
    }
}
