/*
 * Loads the likes of one post off the UI thread and shows them in a RecyclerView, or shows a
 * dialog instead. When the device is online, doInBackground fetches the list from the server and
 * replaces the post's offline copy with it. When offline, it reads that stored copy. onPostExecute
 * then hides the progress bar and sets an adapter, shows a warning for an empty list, or shows an
 * error for a null result.
 */
package ir.soldafen.mahansocial.Common;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import cn.pedant.SweetAlert.SweetAlertDialog;

import ir.soldafen.mahansocial.Adapter.LikeList_AD;
import ir.soldafen.mahansocial.Model.Likes;
import ir.soldafen.mahansocial.Model.Post;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.DOMParser;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.HttpsClient;

public class AsyncLoadPostLikeList extends AsyncTask<String, Void, Likes> {

    Context activity;
    private Post post;
    ProgressBar progressBar = null;
    RecyclerView recyclerView;

    public AsyncLoadPostLikeList(Context activity, Post post, ProgressBar progressBar, RecyclerView recyclerView) {
        this.activity = activity;
        this.post = post;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Likes doInBackground(String... params) {
        Likes likes;
        SharedPreferences values = mahanApplicationGlobal.getmContext().getSharedPreferences(Statics.MAHAN, Context.MODE_PRIVATE);
        if (mahanApplicationGlobal.isNetworkConnected()) {
            if (values.getString("SITE_ADDRESS", "empty").contains("http://")) {

                DOMParser domParser = new DOMParser();
                // The cookie argument is the two stored cookie values joined by one space. A
                // missing value becomes an empty string, so a stored "abc" with no login cookie
                // sends "abc ".
                likes = domParser.getLikeListPost(mahanApplicationGlobal.values.getString(Statics.COOKIES, "") + " " + mahanApplicationGlobal.values.getString("cookies_login", ""), post);

            } else {
                HttpsClient httpsClient = new HttpsClient();
                likes = httpsClient.getLikeListPost(mahanApplicationGlobal.values.getString(Statics.COOKIES, "") + " " + mahanApplicationGlobal.values.getString("cookies_login", ""), post);
            }
            // The old offline rows are deleted before the new ones are inserted, so the cache
            // holds only the latest list. A null fetch leaves the previous cache untouched.
            if (likes != null) {
                Likes.deleteOfflineLikesListPost(post);
                Likes.insertOfflineLikesListForPost(likes,post);
            }
        } else {
            // This can also return null, which onPostExecute reports as a connection error.
            likes = Likes.getOfflinePostLikes(post);
        }

        return likes;
    }

    protected void onPostExecute(Likes likes) {
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);
        if (likes != null) {

            // A non-null list with zero items shows a warning dialog rather than an empty adapter.
            if (likes.getItemCount() > 0) {

                LikeList_AD likeList_ad = new LikeList_AD(likes,activity);
                recyclerView.setAdapter(likeList_ad);
            } else {
                new SweetAlertDialog(activity,SweetAlertDialog.WARNING_TYPE).setTitleText("").setConfirmText(activity.getResources().getString(R.string.OK)).setContentText(activity.getString(R.string.likeListNotingToShow)).show();
            }
        } else {

            new SweetAlertDialog(activity,SweetAlertDialog.ERROR_TYPE).setTitleText("خطا").setConfirmText(activity.getResources().getString(R.string.OK)).setContentText(activity.getString(R.string.ERROR_IN_CONNECTION)).show();

        }
    }
}
