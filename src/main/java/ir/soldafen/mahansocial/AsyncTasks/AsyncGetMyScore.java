/*
 * Fetches the current user's score for one feed and writes it into an EditText. The optional
 * progress bar is shown before the request and hidden after it. doInBackground returns null when
 * offline. onPostExecute writes either the server's result or a placeholder, so the field is
 * always overwritten once the task finishes.
 */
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

public class AsyncGetMyScore extends AsyncTask<String, Void, NewFeatureServerResponse> {

    String feedId;
    ProgressBar progressBar;
    Context context;
    EditText et_score;

    /**
     * et_score is written in every outcome without a null check, so it must be set; progressBar
     * may be null.
     */
    public AsyncGetMyScore(Context context, String feedId, ProgressBar progressBar, EditText et_score) {
        this.feedId = feedId;
        this.progressBar = progressBar;
        this.context = context;
        this.et_score = et_score;
    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (progressBar!=null){
            progressBar.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected NewFeatureServerResponse doInBackground(String... params) {

        NewFeatureServerResponse newFeatureServerResponse=null;
        SharedPreferences sp=mahanApplicationGlobal.values;
        // When offline, the response stays null and no request is made.
        if (mahanApplicationGlobal.isNetworkConnected()){
            String site_address =sp.getString("SITE_ADDRESS","empty");
            if (site_address.contains("http://")) {
                DOMParser parser = new DOMParser();
                newFeatureServerResponse = parser.getMyScore(sp.getString(Statics.COOKIES, "") + " " + sp.getString("cookies_login", ""),feedId,sp.getString("token",""));
            } else {
                HttpsClient client = new HttpsClient();
                newFeatureServerResponse = client.getMyScore(sp.getString(Statics.COOKIES, "") + " " + sp.getString("cookies_login", ""),feedId,sp.getString("token",""));
            }
        }
        return newFeatureServerResponse;
    }

    @Override
    protected void onPostExecute(NewFeatureServerResponse newFeatureServerResponse) {
        if (progressBar!=null){
            progressBar.setVisibility(View.GONE);
        }
        if (newFeatureServerResponse != null) {
            // The result must be non-null as well as the code being 200, because it goes straight
            // into the field; for example, a 200 with no result shows "---".
            if (newFeatureServerResponse.getResultStatus()!=null && newFeatureServerResponse.getResultStatus().getCode()==(200)
                    && newFeatureServerResponse.getResult()!=null){
                et_score.setText(newFeatureServerResponse.getResult());
            }else {
                et_score.setText("---");
            }

        } else {
            // A null response also sets the placeholder, so no earlier score is left in the field,
            // and it adds a connection-error toast.
            et_score.setText("---");
            Toast.makeText(context, "خطا در برقراری ارتباط با سرور", Toast.LENGTH_SHORT).show();

        }

    }
}
