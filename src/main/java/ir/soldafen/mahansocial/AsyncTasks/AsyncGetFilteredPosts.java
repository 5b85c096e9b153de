/*
 * Fetches the filtered feed posts for a user and hands them to a callback when the server answers
 * 200. The optional progress bar is shown before the request and hidden after it. doInBackground
 * returns null when offline or when the client returns nothing, and onPostExecute turns that into
 * a connection-error toast. A non-200 status gets a retry toast instead.
 */
package ir.soldafen.mahansocial.AsyncTasks;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import ir.soldafen.mahansocial.Class.GetFilteredPostsCallback;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.Model.Posts;
import ir.soldafen.mahansocial.Utilities.DOMParser;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.HttpsClient;

public class AsyncGetFilteredPosts extends AsyncTask<String, Void, Posts> {

    String userId;
    ProgressBar progressBar;
    Context context;
    GetFilteredPostsCallback getFilteredPostsCallback;

    /**
     * The callback is called without a null check on success, so it must be set; the progress bar
     * may be null.
     */
    public AsyncGetFilteredPosts(Context context, String userId, ProgressBar progressBar, GetFilteredPostsCallback getFilteredPostsCallback) {
        this.userId = userId;
        this.progressBar = progressBar;
        this.context = context;
        this.getFilteredPostsCallback = getFilteredPostsCallback;
    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (progressBar!=null){
            progressBar.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected Posts doInBackground(String... params) {

        Posts posts=null;
        SharedPreferences sp=mahanApplicationGlobal.values;
        // When offline, posts stays null and no client is created.
        if (mahanApplicationGlobal.isNetworkConnected()){
            String site_address =sp.getString("SITE_ADDRESS","empty");
            if (site_address.contains("http://")) {
                DOMParser parser = new DOMParser();
                posts = parser.getFilteredFeeds(sp.getString(Statics.COOKIES, "") + " " + sp.getString("cookies_login", ""),userId,sp.getString("token",""));
            } else {
                HttpsClient client = new HttpsClient();
                posts = client.getFilteredFeeds(sp.getString(Statics.COOKIES, "") + " " + sp.getString("cookies_login", ""),userId,sp.getString("token",""));
            }
        }
        return posts;
    }

    @Override
    protected void onPostExecute(Posts posts) {
        if (progressBar!=null){
            progressBar.setVisibility(View.GONE);
        }
        if (posts != null) {
            // Only the status is checked here. The whole Posts object, status included, is passed
            // on, and the callback reads the posts from it.
            if (posts.getResultStatus() != null && posts.getResultStatus().getCode() == (200)) {
                getFilteredPostsCallback.getFilteredPostsFinishedSuccessfully(posts);
            }else {
                Toast.makeText(context,"متاسفانه پست بلاک شده از سرور دریافت نشدند مجددا سعی کنید",Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, "خطا در برقراری ارتباط با سرور", Toast.LENGTH_SHORT).show();
        }
    }
}
