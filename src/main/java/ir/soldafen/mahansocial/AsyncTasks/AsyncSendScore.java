/*
 * Submits the user's score for one feed post. On success it writes the returned average and vote
 * count to the local post table, closes the rating dialog and passes the new figures to the
 * callback for the two labels. It reads cookies and token from the application-wide preferences
 * and sends only when a network connection is reported. It uses DOMParser for plain http addresses
 * and HttpsClient otherwise. A null result, whether from being offline or from the client, shows a
 * connection-error toast.
 */
package ir.soldafen.mahansocial.AsyncTasks;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.orhanobut.dialogplus.DialogPlus;

import ir.soldafen.mahansocial.Class.SubmitScoreCallback;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.Model.ScoreResponse;
import ir.soldafen.mahansocial.Utilities.DOMParser;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.HttpsClient;

public class AsyncSendScore extends AsyncTask<String, Void, ScoreResponse> {

    Context context;
    String score;
    String feedId;
    ProgressBar progressBar;
    HamsooDBHelper hamsooDBHelper;
    DialogPlus dialogPlus;
    SubmitScoreCallback submitScoreCallback;
    TextView tvVoteCount, tvScoreAverage;

    /**
     * score is sent exactly as given. A new HamsooDBHelper is created on the context for the local
     * update after success.
     */
    public AsyncSendScore(Context context, String score, String feedId, ProgressBar progressBar, DialogPlus dialogPlus,
                          SubmitScoreCallback submitScoreCallback, TextView tvVoteCount, TextView tvScoreAverage) {
        this.score = score;
        this.feedId = feedId;
        this.progressBar = progressBar;
        this.context = context;
        this.dialogPlus = dialogPlus;
        hamsooDBHelper = new HamsooDBHelper(context);
        this.submitScoreCallback = submitScoreCallback;
        this.tvVoteCount = tvVoteCount;
        this.tvScoreAverage = tvScoreAverage;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected ScoreResponse doInBackground(String... params) {
        SharedPreferences values = mahanApplicationGlobal.values;
        // When offline, null is returned at once, so nothing is sent and the rating dialog stays
        // open.
        if (mahanApplicationGlobal.isNetworkConnected()) {
            if (values.getString("SITE_ADDRESS", "empty").contains("http://")) {
                // The cookie string joins the two stored cookie values with a single space; feedId
                // and score are passed unchanged.
                return new DOMParser().addScore(values.getString(Statics.COOKIES, "") + " "
                                + values.getString("cookies_login", ""),
                        feedId, score, values.getString("token", ""));
            } else {
                return new HttpsClient().addScore(values.getString(Statics.COOKIES, "") + " "
                                + values.getString("cookies_login", ""),
                        feedId, score, values.getString("token", ""));
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(ScoreResponse scoreResponse) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }

        if (scoreResponse != null) {
            // Success is decided by code 200 alone. Any other status keeps the dialog open, so the
            // user can try again.
            if (scoreResponse.getResultStatus() != null && scoreResponse.getResultStatus().getCode() == 200) {
                Toast.makeText(context, "امتیاز شما ثبت شد", Toast.LENGTH_SHORT).show();
                // Average and count are taken from the server response rather than computed here,
                // so the local row matches the server's totals, including this vote.
                hamsooDBHelper.updatePostsScore(feedId, scoreResponse.getScore().getAverage(), scoreResponse.getScore().getCount());
                // The dialog is dismissed before the callback runs, so the callback updates the
                // labels with the rating sheet already closed.
                dialogPlus.dismiss();
                submitScoreCallback.submitScoreCompleted(tvVoteCount, tvScoreAverage, scoreResponse.getScore().getAverage()
                        , scoreResponse.getScore().getCount());
            } else {
                Toast.makeText(context, "متاسفانه امتیاز شما ثبت نشد.مجددا سعی کنید", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, "خطا در برقراری ارتباط با سرور", Toast.LENGTH_SHORT).show();

        }
    }
}
