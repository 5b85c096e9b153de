/*
 * Attaches a keyword to a post on the server and reports the result in a short toast. It reads its
 * settings from the application-wide preferences rather than from a context. When there is no
 * network it returns null at once. The site address decides between the HTTP and HTTPS clients,
 * and the keyword and feed ids come from the constructor. A result counts as success only when the
 * status code is 200 and the result text is "true".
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

public class AsyncAddKeywordToPost extends AsyncTask<String, Void, NewFeatureServerResponse> {

    String keywordId;
    String feedId;
    ProgressBar progressBar;
    Context context;

    public AsyncAddKeywordToPost(Context context,String keywordId, String feedId,ProgressBar progressBar) {
        this.feedId=feedId;
        this.keywordId=keywordId;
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
        // These are shared preferences held by the application class, so this task does not need
        // its own context to read cookies or the token.
        SharedPreferences values = mahanApplicationGlobal.values;
        // With no network no request is made. The null result then shows the same toast as a
        // failed connection.
        if (mahanApplicationGlobal.isNetworkConnected()) {
                if (values.getString("SITE_ADDRESS", "empty").contains("http://")) {
                    return (new DOMParser()).addKeywordToPost(values.getString(Statics.COOKIES, "") + " " + values.getString("cookies_login", ""), keywordId, feedId, values.getString("token", ""));
                } else {
                    return (new HttpsClient()).addKeywordToToPost(values.getString(Statics.COOKIES, "") + " " + values.getString("cookies_login", ""), keywordId, feedId, values.getString("token", ""));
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
            // All three conditions must hold. For example, code 200 with result "false" still
            // shows the failure toast.
            if (response.getResultStatus()!=null && response.getResultStatus().getCode() == 200 && response.getResult().equals("true")){
                Toast.makeText(context,"کلمه کلیدی شما به پست اضافه شد",Toast.LENGTH_SHORT).show();
            }
            else {
                Toast.makeText(context,"متاسفانه کلمه کلیدی شما به پست اضافه نشد مجددا سعی کنید",Toast.LENGTH_SHORT).show();
            }
        }
        else {
            // This covers both an offline device and a request that returned nothing.
            Toast.makeText(context,"خطا در برقراری ارتباط با سرور",Toast.LENGTH_SHORT).show();
        }
    }
}
