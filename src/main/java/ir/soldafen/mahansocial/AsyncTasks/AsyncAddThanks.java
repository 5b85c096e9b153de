/*
 * Records a thanks for a feed item on the server off the UI thread. An optional progress bar is
 * visible while the request runs. When the device is offline, no request is made and null is
 * returned. Otherwise the type id, feed id and status info go to DOMParser or HttpsClient, chosen
 * from the stored site address. A code-200 reply shows a confirmation toast and notifies the
 * callback, and every other outcome only shows a toast.
 */
package ir.soldafen.mahansocial.AsyncTasks;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import ir.soldafen.mahansocial.Class.AddThanksCallback;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.Model.NewFeatureServerResponse;
import ir.soldafen.mahansocial.Utilities.DOMParser;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.HttpsClient;

public class AsyncAddThanks extends AsyncTask<String, Void, NewFeatureServerResponse> {

    String feedId;
    Context context;
    String typeId;
    /**
     * This value is sent to the server unchanged, next to typeId and feedId. The task itself never
     * inspects it.
     */
    String statusInfo;
    ProgressBar progressBar;
    AddThanksCallback addThanksCallback;


    public AsyncAddThanks(Context context, String typeId, String feedId, String statusInfo, ProgressBar progressBar, AddThanksCallback addThanksCallback) {

        this.context = context;
        this.typeId = typeId;
        this.feedId = feedId;
        this.statusInfo = statusInfo;
        this.progressBar = progressBar;
        this.addThanksCallback = addThanksCallback;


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

        // When offline, no request is sent. onPostExecute turns the resulting null into the third,
        // retry-style toast.
        if (mahanApplicationGlobal.isNetworkConnected()) {

            // The address rule is the same as in the other tasks: a plain-http address selects
            // DOMParser, and https or the "empty" default selects HttpsClient.
            if (values.getString("SITE_ADDRESS", "empty").contains("http://")) {
                DOMParser parser = new DOMParser();
                // The cookie argument joins the saved cookies and the login cookies with one
                // space. The saved token is passed last.
                return parser.addThanks(values.getString(Statics.COOKIES, "") + " " + values.getString("cookies_login", ""), this.typeId, this.feedId, this.statusInfo, values.getString("token", ""));

            } else {
                HttpsClient parser = new HttpsClient();
                return parser.addThanks(values.getString(Statics.COOKIES, "") + " " + values.getString("cookies_login", ""), this.typeId, this.feedId, this.statusInfo, values.getString("token", ""));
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
            // Only code 200 fires the callback. Other codes just show a toast, so the caller's
            // state is left unchanged.
            if (result.getResultStatus().getCode() == 200) {
                Toast.makeText(context, " تشکر ثبت شد ", Toast.LENGTH_SHORT).show();
                addThanksCallback.thanksAddedSuccessfully();
            } else {
                Toast.makeText(context, "تشکر ثبت نشد", Toast.LENGTH_SHORT).show();
            }
        } else
            Toast.makeText(context, "متاسفانه تنکس ثبت نشد مجددا سعی کنید", Toast.LENGTH_SHORT).show();


    }
}
