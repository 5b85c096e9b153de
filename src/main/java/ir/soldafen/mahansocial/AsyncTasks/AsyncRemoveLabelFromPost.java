/*
 * Asks the server to remove a label from a feed post and reports the result in a toast.
 * doInBackground returns null when mahanApplicationGlobal reports no network. Otherwise it sends
 * the joined cookies, label id, feed id and stored token through DOMParser or HttpsClient, chosen
 * by the stored site address. onPostExecute hides the optional progress bar and shows a removed,
 * not-removed or connection-error toast.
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

public class AsyncRemoveLabelFromPost extends AsyncTask<String , Void , NewFeatureServerResponse> {
    String labelId ;
    String feedId;
    ProgressBar progressBar ;
    Context context ;

    public AsyncRemoveLabelFromPost(Context context, String labelId, String feedId, ProgressBar progressBar) {
        this.feedId=feedId ;
        this.labelId=labelId;
        this.progressBar=progressBar ;
        this.context=context ;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (progressBar!=null)
            progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected NewFeatureServerResponse doInBackground(String... strings) {
        // Uses the app-wide preferences object rather than opening preferences from the context.
        SharedPreferences values = mahanApplicationGlobal.values;
        // Being offline skips the request and returns null, so the user sees the connection-error
        // toast.
        if (mahanApplicationGlobal.isNetworkConnected()) {
            String Address = values.getString("SITE_ADDRESS", "empty");
            if (Address.contains("http://"))
                return new DOMParser().removeLabelFromPost(values.getString(Statics.COOKIES, "") + " " +
                        values.getString("cookies_login", ""), labelId, feedId, values.getString("token", ""));
            else
                return new HttpsClient().removeLabelFromPost(values.getString(Statics.COOKIES, "") + " " +
                        values.getString("cookies_login", ""), labelId, feedId, values.getString("token", ""));
        }

        return null;
    }


    @Override
    protected void onPostExecute(NewFeatureServerResponse langsResult) {
        if (progressBar!=null)
            progressBar.setVisibility(View.GONE);
        if (langsResult != null) {
            // A missing status, a code other than 200 or a result other than "true" each lead to
            // the retry toast rather than the success one.
            if (langsResult.getResultStatus() != null && langsResult.getResultStatus().getCode() == 200 && "true".equals(langsResult.getResult())) {
                Toast.makeText(context, "برچسب شما از پست حذف شد", Toast.LENGTH_SHORT).show();

            }
            else
                Toast.makeText(context, "متاسفانه برچسب شما از پست حذف نشد مجددا سعی کنید", Toast.LENGTH_SHORT).show();
        } else
            Toast.makeText(context, "خطا در برقراری ارتباط با سرور", Toast.LENGTH_SHORT).show();
    }
}
