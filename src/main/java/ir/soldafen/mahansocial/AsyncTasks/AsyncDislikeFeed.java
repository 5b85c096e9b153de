/*
 * Sends a dislike for one item, identified by an item id and a type id, and tells the user by
 * toast whether it worked. The optional progress bar is shown in onPreExecute and hidden in
 * onPostExecute. When offline, doInBackground leaves the result null, so the connection-error
 * toast covers both no network and no response.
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

public class AsyncDislikeFeed extends AsyncTask<String, Void, NewFeatureServerResponse> {

    String itemId,typeId;
    ProgressBar progressBar;
    Context context;

    /**
     * context is used only for the toasts. progressBar may be null, since every use of it is
     * guarded.
     */
    public AsyncDislikeFeed(Context context,String itemId,String typeId,ProgressBar progressBar) {
        this.itemId =itemId;
        this.typeId=typeId;
        this.progressBar = progressBar;
        this.context = context;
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

        // Starting from null lets the offline path fall through to the shared return without a
        // separate branch.
        NewFeatureServerResponse newFeatureServerResponse=null;
        SharedPreferences sp=mahanApplicationGlobal.values;
        if (mahanApplicationGlobal.isNetworkConnected()){
            String site_address =sp.getString("SITE_ADDRESS","empty");
            if (site_address.contains("http://")) {
                DOMParser parser = new DOMParser();
                newFeatureServerResponse = parser.dislikeFeed(sp.getString(Statics.COOKIES, "") + " " + sp.getString("cookies_login", ""),itemId,typeId,sp.getString("token",""));
            } else {
                HttpsClient client = new HttpsClient();
                newFeatureServerResponse = client.dislikeFeed(sp.getString(Statics.COOKIES, "") + " " + sp.getString("cookies_login", ""),itemId,typeId,sp.getString("token",""));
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
            // Success needs a status, code 200, and a result of exactly "true"; a missing result
            // counts as failure.
            if (newFeatureServerResponse.getResultStatus() != null && newFeatureServerResponse.getResultStatus().getCode() == (200)
                    && "true".equals(newFeatureServerResponse.getResult())) {
                Toast.makeText(context, "پست دیسلایک شد", Toast.LENGTH_SHORT).show();
            }else {
                Toast.makeText(context,"متاسفانه پست دیسلایک نشد مجددا سعی کنید",Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, "خطا در برقراری ارتباط با سرور", Toast.LENGTH_SHORT).show();
        }
    }
}
