package ir.soldafen.mahansocial.AsyncTasks;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.Model.NewFeatureServerResponse;
import ir.soldafen.mahansocial.Utilities.DOMParser;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.HttpsClient;

public class AsyncGetUserInfo extends AsyncTask<String, Void, NewFeatureServerResponse> {
    Context context;
    String userId;
    EditText et_score;
    ProgressBar progressBar;

    /**
     * progressBar may be null; both onPreExecute and onPostExecute check it before use.
     */
    public AsyncGetUserInfo(Context context, String userId, ProgressBar progressBar) {
        this.userId = userId;
        this.progressBar = progressBar;
        this.context = context;
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected NewFeatureServerResponse doInBackground(String... params) {
        SharedPreferences values = mahanApplicationGlobal.values;
        if (mahanApplicationGlobal.isNetworkConnected()) {

            // When SITE_ADDRESS is unset it reads as "empty", so the HttpsClient branch is taken.
            if (values.getString("SITE_ADDRESS", "empty")
                    .contains("http://")) {
                DOMParser d = new DOMParser();
                return d.getMyScore(values.getString(Statics.COOKIES, "")
                                + " " + values.getString("cookies_login", ""),
                        userId, values.getString("token", ""));
            } else {
                HttpsClient http = new HttpsClient();
                return http.getMyScore(values.getString(Statics.COOKIES, "")
                                + " " + values.getString("cookies_login", ""),
                        userId, values.getString("token", ""));
            }
        }
        // Null means no network and leads to the connection-error toast, not the data-error one.
        return null;
    }

    @Override
    protected void onPostExecute(NewFeatureServerResponse newFeatureServerResponse) {
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);

        if (newFeatureServerResponse != null) {
            // A response counts as failed when it has no status, a code other than 200, or a null
            // result body; these short-circuit in that order, so getCode() never runs on a null
            // status.
            if (newFeatureServerResponse.getResultStatus() == null || newFeatureServerResponse.getResultStatus().getCode() != 200 || newFeatureServerResponse.getResult() == null) {
                Toast.makeText(context, "خطا در دریافت اطلاعات ", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, "خطا در برقراری ارتباط با سرور", Toast.LENGTH_SHORT).show();
        }
    }
}
