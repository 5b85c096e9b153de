/*
 * Unfollows one feed post on the server in the background and, on success, updates the local
 * database, swaps the follow icons and notifies the list. onPreExecute shows the progress bar, and
 * doInBackground sends the remove-follow request with the stored cookies and token, using
 * HttpsClient or DOMParser according to the site address. onPostExecute hides the bar. On success
 * it shows a toast, stores follow flag 0, hides the follow icon, shows the unfollow icon and
 * reports flag 0 with the position. It mirrors AsyncSetToFollow, which sets these same values to
 * 1.
 */
package ir.soldafen.mahansocial.AsyncTasks;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import ir.soldafen.mahansocial.Class.FeedCallbacks.FollowUnFollowFeedCallback;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.Model.NewFeatureServerResponse;
import ir.soldafen.mahansocial.Utilities.DOMParser;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.HttpsClient;

public class AsyncSetToUnFollow extends AsyncTask<String, Void, NewFeatureServerResponse> {
    String feedId;
    ProgressBar progressBar;
    HamsooDBHelper hamsooDBHelper;
    Context context;
    FollowUnFollowFeedCallback followUnFollowFeedCallback;
    /**
     * These are the same pair of icons as in AsyncSetToFollow; here a successful unfollow hides
     * imageViewFollow and shows imageViewUnFollow.
     */
    ImageView imageViewFollow;
    ImageView imageViewUnFollow;
    /**
     * The position is used only as the second argument of followUnfollowFeed.
     */
    int position;

    public AsyncSetToUnFollow(Context context, String feedId, ProgressBar progressBar, ImageView imageViewFollow, ImageView imageViewUnFollow, int position, FollowUnFollowFeedCallback followUnFollowFeedCallback) {
        this.feedId = feedId;
        this.progressBar = progressBar;
        this.context = context;
        this.imageViewFollow = imageViewFollow;
        this.imageViewUnFollow = imageViewUnFollow;
        this.position = position;
        this.followUnFollowFeedCallback = followUnFollowFeedCallback;
        // The helper comes from the task's context and is used only after the server has confirmed
        // the change.
        this.hamsooDBHelper = new HamsooDBHelper(context);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected NewFeatureServerResponse doInBackground(String... params) {
        SharedPreferences values = mahanApplicationGlobal.values;
        // When the network check fails, null is returned without a request, and the user sees the
        // connection-error toast.
        if (mahanApplicationGlobal.isNetworkConnected()) {
            if (!values.getString("SITE_ADDRESS", "empty").contains("http://")) {
                return new HttpsClient().removeFollow(values.getString(Statics.COOKIES, "") + " " + values.getString("cookies_login", ""), feedId, values.getString("token", ""));
            } else {
                return new DOMParser().removeFollow(values.getString(Statics.COOKIES, "") + " " + values.getString("cookies_login", ""), feedId, values.getString("token", ""));
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(NewFeatureServerResponse response) {
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);

        if (response != null) {
            // The unfollow is applied locally only for a status with code 200 and a result of
            // exactly "true"; any other reply leaves the icons and database as they were.
            if (response.getResultStatus() != null && response.getResultStatus().getCode() == 200 && response.getResult().equals("true")) {
                Toast.makeText(context, "پست از حالت دنبال شده خارج شد", Toast.LENGTH_SHORT).show();
                // Flag 0 is stored before the icons change and the callback runs, so every layer
                // shows the unfollowed state by the end of the method.
                hamsooDBHelper.updatePostsFollow(feedId, 0);
                imageViewFollow.setVisibility(View.GONE);
                imageViewUnFollow.setVisibility(View.VISIBLE);
                followUnFollowFeedCallback.followUnfollowFeed(0, position);
            } else {
                Toast.makeText(context, "متاسفانه پست از حالت دنبال شده خارج نشد مجددا سعی کنید", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, "خطا در برقراری ارتباط با سرور", Toast.LENGTH_SHORT).show();
        }
    }
}
