/*
 * Asks the server to remove a keyword from a feed post and reports the result in a toast. When
 * mahanApplicationGlobal reports no network, doInBackground returns null without a request.
 * Otherwise it sends the joined cookies, keyword id, feed id and stored token to DOMParser or
 * HttpsClient, chosen by the stored site address. onPostExecute hides the optional progress bar
 * and shows one of three toasts: removed, not removed, or server connection error.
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

public class AsyncRemoveKeywordFromPost extends AsyncTask<String , Void , NewFeatureServerResponse> {
    String keywordId ;
    String feedId;
    ProgressBar progressBar ;
    Context context ;

    public AsyncRemoveKeywordFromPost(Context context, String keywordId, String feedId, ProgressBar progressBar) {
        this.feedId=feedId ;
        this.keywordId=keywordId;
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
        // Reads the app-wide preferences object instead of opening them from the context.
        SharedPreferences values = mahanApplicationGlobal.values;
        // Being offline returns null, which gets the same connection-error toast as a request that
        // produced no response.
        if (mahanApplicationGlobal.isNetworkConnected()) {
            String Address = values.getString("SITE_ADDRESS", "empty");
            if (Address.contains("http://"))
                return new DOMParser().removeKeywordFromPost(values.getString(Statics.COOKIES, "") + " " +
                        values.getString("cookies_login", ""), keywordId, feedId, values.getString("token", ""));
            else
                return new HttpsClient().removeKeywordFromPost(values.getString(Statics.COOKIES, "") + " " +
                        values.getString("cookies_login", ""), keywordId, feedId, values.getString("token", ""));
        }

        return null;
    }


    @Override
    protected void onPostExecute(NewFeatureServerResponse langsResult) {
        if (progressBar!=null)
            progressBar.setVisibility(View.GONE);
        // Null means either no network or a client that returned nothing; both end in the
        // connection-error toast.
        if (langsResult != null) {
            // Success needs all three: a status present, code 200, and a result string equal to
            // "true". A null result fails the comparison and shows the failure toast.
            if (langsResult.getResultStatus() != null && langsResult.getResultStatus().getCode() == 200 && "true".equals(langsResult.getResult())) {
                Toast.makeText(context, "کلمه کلیدی شما از پست حذف شد", Toast.LENGTH_SHORT).show();

            }
            else
                Toast.makeText(context, "متاسفانه کلمه کلیدی شما از پست حذف نشد مجددا سعی کنید", Toast.LENGTH_SHORT).show();
        } else
            Toast.makeText(context, "خطا در برقراری ارتباط با سرور", Toast.LENGTH_SHORT).show();
    }
}
