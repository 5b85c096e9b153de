/*
 * Sends a like or unlike for a post in the background and queues failed attempts in the local
 * database. The full constructor toggles the post's flag and count, its optional views and the
 * shared Posts store in onPreExecute, before the request. Those changes are never reversed; a null
 * status or a code below 200 instead stores a Like row whose action id names the wanted change.
 * The type-and-item constructor always sends a like, reports by toast and updates Posts only on
 * code 200. Without a network connection no request is made and the status is null.
 */
package ir.soldafen.mahansocial.Common;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;
import android.widget.Toast;

import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.Model.Like;
import ir.soldafen.mahansocial.Model.Post;
import ir.soldafen.mahansocial.Model.Posts;
import ir.soldafen.mahansocial.Model.Response.ResultStatus;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.DOMParser;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.HttpsClient;

public class AsyncLikePost extends AsyncTask<String, Void, ResultStatus> {
    /**
     * True for like, false for unlike. The full constructor sets it from the post's current liked
     * flag, and the notification constructor fixes it to true.
     */
    private boolean requestTypeIsLike;
    private boolean isNotif = false;
    private Post post;
    Context activity;
    TextView likeUnique;
    TextView tvLikeUnique;
    HamsooDBHelper databaseHelper;

    public AsyncLikePost(Post post, Context activity, TextView likeUnique, TextView tvLikeUnique) {
        if (post.getFeed_is_liked_b()) {
            requestTypeIsLike = false;
        } else {
            requestTypeIsLike = true;
        }
        this.post = post;
        this.activity = activity;
        this.likeUnique = likeUnique;
        this.tvLikeUnique = tvLikeUnique;
        databaseHelper = new HamsooDBHelper(activity);
    }

    public AsyncLikePost(String type_id, String item_id) {
        isNotif = true;
        requestTypeIsLike = true;
        post = new Post();
        // In notification mode the post is identified only by type id and item id, the same two
        // values an offline Like row records.
        post.setType_id(type_id);
        post.setItem_id(item_id);
        databaseHelper =new HamsooDBHelper(activity);
    }

    @Override
    protected ResultStatus doInBackground(String... params) {
        ResultStatus status = null;
        SharedPreferences sharedPreferences = mahanApplicationGlobal.getContext().getSharedPreferences(Statics.MAHAN, Context.MODE_PRIVATE);
        String siteUrl = sharedPreferences.getString("SITE_ADDRESS", "empty");
        // When the network check fails, doInBackground returns null without trying, and
        // onPostExecute handles that like any other null status.
        if (mahanApplicationGlobal.isNetworkConnected()) {
            if (siteUrl.contains("http://")) {
                status = new DOMParser().LikeForPost(mahanApplicationGlobal.values.getString(Statics.COOKIES, "") + " " +
                        mahanApplicationGlobal.values.getString("cookies_login", ""), post,
                        requestTypeIsLike, sharedPreferences.getString("token", ""));
            } else {
                status = new HttpsClient().LikeForPost(mahanApplicationGlobal.values.getString(Statics.COOKIES, "") + " " +
                        mahanApplicationGlobal.values.getString("cookies_login", ""), post,
                        requestTypeIsLike, sharedPreferences.getString("token", ""));
            }
        } else {
            status = null;
        }
        return status;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (!isNotif) {
            if (requestTypeIsLike) {
                post.setFeed_is_liked_b(true);
                // The post's like count must parse as an integer, e.g. "7" becomes "8". Unlike
                // AsyncLikeComment, there is no fallback value here.
                post.setFeed_total_like("" + (Integer.valueOf(post.getFeed_total_like()) + 1));
                int color = ContextCompat.getColor(mahanApplicationGlobal.getContext(), R.color.likedPost);
                // Both text views may be null, and the flag, count and Posts store still change
                // without them.
                if (likeUnique != null) {
                    likeUnique.setTextColor(color);
                    likeUnique.setTypeface(likeUnique.getTypeface(), Typeface.BOLD);
                }
                // Posts is updated before the request leaves and is not reverted later, whatever
                // the server answers.
                Posts.LikeOrDislikePost(post, true);
            } else {
                post.setFeed_is_liked_b(false);
                post.setFeed_total_like("" + (Integer.valueOf(post.getFeed_total_like()) - 1));
                int color = ContextCompat.getColor(mahanApplicationGlobal.getContext(), R.color.dislikedPost);
                if (likeUnique != null) {
                    likeUnique.setTextColor(color);
                    likeUnique.setTypeface(likeUnique.getTypeface(), Typeface.NORMAL);
                }               Posts.LikeOrDislikePost(post, false);
            }
            if (tvLikeUnique != null)
                tvLikeUnique.setText(post.getFeed_total_like());
        }
    }

    @Override
    protected void onPostExecute(ResultStatus status) {
        if (!isNotif) {
            // failed requests are stored locally so the action can be sent later
            if (status != null) {
                // Only codes below 200 are queued. Any code of 200 or more, including 404 or 500,
                // is left alone with no queueing and no rollback.
                if (status.getCode() < 200) {
                    String action_id;
                    if (requestTypeIsLike)
                        action_id = "offLine_like";
                    else
                        action_id = "offLine_unLike";

                    // Only the action id, item id and type id carry data; the other four
                    // constructor arguments are empty strings.
                    Like like = new Like("", "", "", action_id, post.getItem_id(), post.getType_id(), "");
                    databaseHelper.addLike(like);
                }
            } else {
                // A null status, whether from no network or no response, queues the same kind of
                // row as a low code.
                String action_id;
                if (requestTypeIsLike)
                    action_id = "offLine_like";
                else
                    action_id = "offLine_unLike";
                Like like = new Like("", "", "", action_id, post.getItem_id(), post.getType_id(), "");
                databaseHelper.addLike(like);
            }
        } else {
            // A null status in notification mode is silent, and nothing is queued for later.
            if (status != null) {
                if (status.getCode() == 200) {
                    Toast.makeText(mahanApplicationGlobal.getmContext(), "Post Liked", Toast.LENGTH_LONG).show();
                    // Here Posts changes only after the server confirms, because onPreExecute
                    // skips this mode entirely.
                    Posts.LikeOrDislikePost(post, true);
                } else {
                    Toast.makeText(mahanApplicationGlobal.getmContext(), status.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
