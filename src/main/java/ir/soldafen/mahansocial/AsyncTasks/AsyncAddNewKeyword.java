/*
 * Sends a new keyword's title to the server off the UI thread. When the server accepts it, the
 * task gives the keyword the id the server returned and hands it to a callback. A progress bar, if
 * supplied, is visible while the request runs. Settings and connectivity come from the
 * application-wide mahanApplicationGlobal state. With no network the task returns null, which
 * onPostExecute reports as a connection error.
 */
package ir.soldafen.mahansocial.AsyncTasks;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import ir.soldafen.mahansocial.AdapterNew.addNewKeywordCallback;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.Model.Keyword;
import ir.soldafen.mahansocial.Model.NewFeatureServerResponse;
import ir.soldafen.mahansocial.Utilities.DOMParser;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.HttpsClient;

public class AsyncAddNewKeyword extends AsyncTask<String, Void, NewFeatureServerResponse> {

    Keyword keyword;
    ProgressBar progressBar;
    Context context;
    /**
     * This callback receives the keyword only on success, after its id has been set from the
     * response.
     */
    addNewKeywordCallback addNewKeywordCallback;

    public AsyncAddNewKeyword(Context context, Keyword keyword, ProgressBar progressBar, addNewKeywordCallback addNewKeywordCallback) {

        this.keyword = keyword;
        this.progressBar = progressBar;
        this.context = context;
        this.addNewKeywordCallback = addNewKeywordCallback;

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The progress bar is optional. When it is null, both the show and hide steps are skipped.
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected NewFeatureServerResponse doInBackground(String... strings) {
        SharedPreferences values = mahanApplicationGlobal.values;
        // Connectivity is checked before any request is built. Returning null here leads to the
        // connection-error toast, not the server-failure toast.
        if (mahanApplicationGlobal.isNetworkConnected()) {

            // Plain-http site addresses go to DOMParser. Https addresses and the unset default
            // "empty" go to HttpsClient. Only the title is sent, together with the joined cookie
            // string and the saved token.
            if (values.getString("SITE_ADDRESS", "empty").contains("http://")) {
                DOMParser parser = new DOMParser();
                return parser.addNewKeyword(values.getString(Statics.COOKIES, "") + " " + values.getString("cookies_login", ""), keyword.getTitle(), values.getString("token", ""));

            } else {
                HttpsClient parser = new HttpsClient();
                return parser.addNewKeyword(values.getString(Statics.COOKIES, "") + " " + values.getString("cookies_login", ""), keyword.getTitle(), values.getString("token", ""));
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
            // The status is null-checked before its code is read. A response without a status
            // therefore shows the failure toast instead of throwing.
            if (result.getResultStatus() != null && result.getResultStatus().getCode() == 200) {
                Toast.makeText(context, "کلمه کلیدی جدید اضافه شد", Toast.LENGTH_SHORT).show();
                // The id is set before the callback runs, so the receiver gets a keyword that
                // carries its server id.
                keyword.setId(result.getResult());
                addNewKeywordCallback.addKeywordToList(keyword);

            } else {
                Toast.makeText(context, "متاسفانه کلمه کلیدی جدید اضافه نشد مجددا سعی کنید", Toast.LENGTH_SHORT).show();

            }
        } else
            Toast.makeText(context, "خطا در برقراری ارتباط با سرور", Toast.LENGTH_SHORT).show();


    }

}
