package ir.soldafen.mahansocial.AsyncTasks;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import ir.soldafen.mahansocial.Class.GetThanksCallback;
import ir.soldafen.mahansocial.Class.ThanksItems;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.Utilities.DOMParser;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.HttpsClient;

public class AsyncGetThanks extends AsyncTask<String, Void, ThanksItems> {
    Context context;
    ProgressBar progressBar;
    /**
     * getThanksCallback must be non-null whenever a 200 result can arrive, because onPostExecute
     * calls it without a check.
     */
    GetThanksCallback getThanksCallback;


    public AsyncGetThanks(Context context, ProgressBar progressBar, GetThanksCallback getThanksCallback) {
        this.context = context;
        this.progressBar = progressBar;
        this.getThanksCallback = getThanksCallback;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected ThanksItems doInBackground(String... params) {
        // Uses the application-wide preferences, so no context is needed for the request.
        SharedPreferences values = mahanApplicationGlobal.values;
        if (mahanApplicationGlobal.isNetworkConnected()) {
            if (values.getString("SITE_ADDRESS", "empty")
                    .contains("http://")) {
                DOMParser d = new DOMParser();
                // Unlike the profile and score tasks, this request sends no user id, only the
                // session cookies and the token.
                return d.getThanksItems(values.getString(Statics.COOKIES, "")
                                + " " + values.getString("cookies_login", ""),
                        values.getString("token", ""));
            } else {
                HttpsClient http = new HttpsClient();
                return http.getThanksItems(values.getString(Statics.COOKIES, "")
                                + " " + values.getString("cookies_login", ""),
                        values.getString("token", ""));
            }
        }
        // Null stands for no network, and onPostExecute reports it as a connection error.
        return null;
    }

    @Override
    protected void onPostExecute(ThanksItems thanksItems) {
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);

        if (thanksItems != null) {
            // Checking getResultStatus() for null first avoids calling getCode() on a missing
            // status.
            if (thanksItems.getResultStatus() != null && thanksItems.getResultStatus().getCode() == 200) {
                getThanksCallback.thanksGotSuccessfully(thanksItems);
            } else {
                Toast.makeText(context, "متاسفانه تنکس ها از سرور دریافت نشدند مجددا سعی کنید", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, "خطا در برقراری ارتباط با سرور", Toast.LENGTH_SHORT).show();
        }
    }
}
