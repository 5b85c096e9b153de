/*
 * Follows one feed post on the server in the background, then reflects the new state in the local
 * database, the follow icons and a list callback. onPreExecute shows the progress bar, and
 * doInBackground sends the follow request with the stored cookies and token, through a client
 * chosen by the site address. onPostExecute hides the bar. On success it shows a confirmation
 * toast, stores follow flag 1, shows the follow icon, hides the unfollow icon and reports flag 1
 * with the position to the callback. No network or a failed reply only produces an error toast.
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

public class AsyncSetToFollow extends AsyncTask<String, Void, NewFeatureServerResponse> {
    String feedId;
    ProgressBar progressBar;
    HamsooDBHelper hamsooDBHelper;
    Context context;
    /**
     * The two icons work as a toggle: a successful follow shows this one and hides
     * imageViewUnFollow, and AsyncSetToUnFollow does the reverse.
     */
    ImageView imageViewFollow;
    ImageView imageViewUnFollow;
    /**
     * The adapter position is not used here; it is only passed on to the callback so the caller
     * can update the matching list item.
     */
    int position;
    FollowUnFollowFeedCallback followUnFollowFeedCallback;

    public AsyncSetToFollow(Context context, String feedId, ProgressBar progressBar, ImageView imageViewFollow, ImageView imageViewUnFollow, int position, FollowUnFollowFeedCallback followUnFollowFeedCallback) {
        this.feedId = feedId;
        this.progressBar = progressBar;
        this.context = context;
        this.imageViewFollow = imageViewFollow;
        this.imageViewUnFollow = imageViewUnFollow;
        this.position = position;
        this.followUnFollowFeedCallback = followUnFollowFeedCallback;
        // The database helper is created from the same context that later shows the toasts.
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
        // Without a connection no request is made and null is returned, which becomes the
        // connection-error toast.
        if (mahanApplicationGlobal.isNetworkConnected()) {
            if (!values.getString("SITE_ADDRESS", "empty").contains("http://")) {
                return new HttpsClient().addFollow(values.getString(Statics.COOKIES, "") + " " + values.getString("cookies_login", ""), feedId, values.getString("token", ""));
            } else {
                return new DOMParser().addFollow(values.getString(Statics.COOKIES, "") + " " + values.getString("cookies_login", ""), feedId, values.getString("token", ""));
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(NewFeatureServerResponse response) {
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);

        if (response != null) {
            // The follow counts as accepted only when the status exists, its code is 200 and the
            // result is the exact string "true".
            if (response.getResultStatus() != null && response.getResultStatus().getCode() == 200 && response.getResult().equals("true")) {
                Toast.makeText(context, "پست به عنوان دنبال شده قرار گرفت", Toast.LENGTH_SHORT).show();
                // Storing flag 1 locally keeps the database in line with the icons that are
                // switched just below.
                hamsooDBHelper.updatePostsFollow(feedId, 1);
                imageViewFollow.setVisibility(View.VISIBLE);
                imageViewUnFollow.setVisibility(View.GONE);
                // The callback is told last, after the database and icons already show the
                // followed state.
                followUnFollowFeedCallback.followUnfollowFeed(1, position);
            } else {
                Toast.makeText(context, "متاسفانه پست به عنوان دنبال شده قرار نگرفت مجددا سعی کنید", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, "خطا در برقراری ارتباط با سرور", Toast.LENGTH_SHORT).show();
        }
    }
}
