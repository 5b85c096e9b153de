/*
 * Attaches a label to a post on the server and reports the outcome in a short toast. The label and
 * feed ids come from the constructor, and the cookies, token and site address are read from the
 * application-wide preferences. When the network is down, doInBackground returns null without a
 * request. Otherwise the site address picks DOMParser or HttpsClient. The optional progress bar
 * spans the request. Success needs code 200 and a result text of exactly "true".
 */
package ir.soldafen.mahansocial.AsyncTasks;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.Model.NewFeatureServerResponse;
import ir.soldafen.mahansocial.Utilities.DOMParser;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.HttpsClient;

public class AsyncAddLabelToPost extends AsyncTask<String, Void, NewFeatureServerResponse> {

    String labelId;
    String feedId;
    ProgressBar progressBar;
    Context context;

    public AsyncAddLabelToPost(Context context,String labelId, String feedId,ProgressBar progressBar) {
        this.feedId=feedId;
        this.labelId=labelId;
        this.progressBar=progressBar;
        this.context = context;
    }

    @Override protected void onPreExecute()
    {
        super.onPreExecute();
        if(progressBar!=null)
            progressBar.setVisibility(View.VISIBLE);

    }

    @Override
    protected NewFeatureServerResponse doInBackground(String... params) {
        // The application class holds these shared preferences, so no context is needed in the
        // background step.
        SharedPreferences values = mahanApplicationGlobal.values;
        // Offline, the task returns null, and onPostExecute shows the connection-error toast for
        // it.
        if (mahanApplicationGlobal.isNetworkConnected()) {
            if (values.getString("SITE_ADDRESS", "empty").contains("http://")) {
                // Both clients get the same arguments: the two cookie strings joined by a space,
                // the label id, the feed id and the stored token, which is empty when missing.
                return (new DOMParser()).addLabelToPost(values.getString(Statics.COOKIES, "") + " " + values.getString("cookies_login", ""), labelId, feedId, values.getString("token", ""));
            } else {
                return (new HttpsClient()).addLabelToPost(values.getString(Statics.COOKIES, "") + " " + values.getString("cookies_login", ""), labelId, feedId, values.getString("token", ""));
            }

        } else
            return null;
    }




    @Override
    protected void onPostExecute(NewFeatureServerResponse response) {
        if (progressBar!=null)
            progressBar.setVisibility(View.GONE);
        if (response!=null)
        {
            // A missing status, a code other than 200, or any result other than "true" falls to
            // the failure toast.
            if (response.getResultStatus()!=null && response.getResultStatus().getCode() == 200 && response.getResult().equals("true")){
                Toast.makeText(context,"برچسب شما به پست اضافه شد",Toast.LENGTH_SHORT).show();
            }
            else {
                Toast.makeText(context,"متاسفانه برچسب شما به پست اضافه نشد مجددا سعی کنید",Toast.LENGTH_SHORT).show();
            }
        }
        else {
            // A null response means either no network or no reply from the client call.
            Toast.makeText(context,"خطا در برقراری ارتباط با سرور",Toast.LENGTH_SHORT).show();
        }
    }
}
