package ir.soldafen.mahansocial.Common;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import ir.soldafen.mahansocial.Model.Comment;
import ir.soldafen.mahansocial.Model.Comments;
import ir.soldafen.mahansocial.Model.Response.ResultStatus;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.DOMParser;
import ir.soldafen.mahansocial.Utilities.FormatHelper;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.HttpsClient;

public class AsyncLikeComment extends AsyncTask<String, Void, ResultStatus> {
    /**
     * True sends a like and false an unlike. It is fixed at construction and read by all three
     * task methods, so one task instance covers one direction only.
     */
    private boolean requestTypeIsLike;
    /**
     * Set only by the id-only constructor, where the activity and view fields stay null, so every
     * branch that touches them checks this first.
     */
    private boolean isNotif = false;
    private Comment comment;
    Activity activity;
    TextView likeUnique;
    TextView tvLikeUnique;
    LinearLayout showLikeList;

    public AsyncLikeComment(Comment comment, Activity activity, TextView likeUnique,
                            TextView tvLikeUnique, LinearLayout showLikeList) {
        // The request is the opposite of the comment's current liked flag, so a tap on a liked
        // comment sends an unlike and vice versa.
        if (comment.getIs_liked_b())
            requestTypeIsLike = false;
        else
            requestTypeIsLike = true;
        this.comment = comment;
        this.activity = activity;
        this.likeUnique = likeUnique;
        this.tvLikeUnique = tvLikeUnique;
        this.showLikeList = showLikeList;
    }

    public AsyncLikeComment(String comment_id) {
        isNotif = true;
        requestTypeIsLike = true;
        // Only the id is set on this Comment, and in this mode onPreExecute and onPostExecute
        // never read or change it.
        this.comment = new Comment();
        this.comment.setComment_id(comment_id);
    }

    @Override
    protected ResultStatus doInBackground(String... params) {
        ResultStatus status = null;
        SharedPreferences sharedPreferences = mahanApplicationGlobal.getContext().getSharedPreferences(Statics.MAHAN, Context.MODE_PRIVATE);
        String siteUrl = sharedPreferences.getString("SITE_ADDRESS", "empty");
        if (siteUrl.contains("http://")) {
            // The cookie string joins the two stored cookie values with a space, and the token is
            // read from the Statics.MAHAN preferences, empty if absent.
            status = new DOMParser().LikeForComment(mahanApplicationGlobal.values.getString(Statics.COOKIES, "") + " "
                    + mahanApplicationGlobal.values.getString("cookies_login", ""), comment, requestTypeIsLike,
                    sharedPreferences.getString("token", ""));
        } else {
            status = new HttpsClient().LikeForComment(mahanApplicationGlobal.values.getString(Statics.COOKIES, "") + " "
                    + mahanApplicationGlobal.values.getString("cookies_login", ""), comment, requestTypeIsLike,
                    sharedPreferences.getString("token", ""));
        }
        return status;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The flag, count and views change before the request leaves, so the tap shows at once;
        // onPostExecute either confirms this or undoes it.
        if (!isNotif) {
            if (requestTypeIsLike) {
                comment.setIs_liked_b(true);
                // Integer.valueOf throws on null or non-numeric text, and in that case the count
                // becomes "1", as if there were no earlier likes; "3" becomes "4" normally.
                try {
                    comment.setTotal_like("" + (Integer.valueOf(comment.getTotal_like()) + 1));
                } catch (Exception e) {
                    comment.setTotal_like("1");
                }
                int color = ContextCompat.getColor(mahanApplicationGlobal.getContext(), R.color.likedPost);
                likeUnique.setTextColor(color);
                likeUnique.setTypeface(likeUnique.getTypeface(), Typeface.BOLD);
            } else {
                comment.setIs_liked_b(false);
                try {
                    // Likewise "3" becomes "2" on unlike, and a count that does not parse is set
                    // to "0".
                    comment.setTotal_like("" + (Integer.valueOf(comment.getTotal_like()) - 1));
                } catch (Exception e) {
                    comment.setTotal_like("0");
                }
                int color = ContextCompat.getColor(mahanApplicationGlobal.getContext(), R.color.dislikedPost);
                likeUnique.setTextColor(color);
                likeUnique.setTypeface(likeUnique.getTypeface(), Typeface.NORMAL);
            }
            tvLikeUnique.setText(comment.getTotal_like());
            // This compares against zero in Persian or Latin digits, so the layout hides whichever
            // way the text shows it.
            if (tvLikeUnique.getText().toString().equals(FormatHelper.toPersianNumber("0"))
                    || tvLikeUnique.getText().toString().equals("0"))
                showLikeList.setVisibility(View.GONE);
            else
                showLikeList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPostExecute(ResultStatus status) {
        if (!isNotif) {
            if (status != null) {
                // Only code 200 counts as success, as on the notification path below; a refusal
                // such as 404 takes the change back.
                if (status.getCode() == 200) {
                    if (requestTypeIsLike) {
                        // The shared Comments store is written only after a response arrives, here
                        // or in the rollback below, never in onPreExecute.
                        Comments.LikeOrDislikePost(comment, true);
                    } else {
                        Comments.LikeOrDislikePost(comment, false);
                    }
                } else {
                    if (requestTypeIsLike) {
                        // The rollback reverses both the count and the liked flag. For example, a
                        // like that took 4 to 5 gets reset to 4 and is no longer marked liked.
                        comment.setIs_liked_b(false);
                        // The count was last written by onPreExecute as plain digits, so it
                        // normally parses here without the fallback used there.
                        comment.setTotal_like("" + (Integer.valueOf(comment.getTotal_like()) - 1));
                        int color = ContextCompat.getColor(mahanApplicationGlobal.getContext(), R.color.dislikedPost);
                        likeUnique.setTextColor(color);
                        likeUnique.setTypeface(likeUnique.getTypeface(), Typeface.NORMAL);
                        Comments.LikeOrDislikePost(comment, false);
                    } else {
                        comment.setIs_liked_b(true);
                        comment.setTotal_like("" + (Integer.valueOf(comment.getTotal_like()) + 1));
                        int color = ContextCompat.getColor(mahanApplicationGlobal.getContext(), R.color.likedPost);
                        likeUnique.setTextColor(color);
                        likeUnique.setTypeface(likeUnique.getTypeface(), Typeface.BOLD);
                        Comments.LikeOrDislikePost(comment, true);
                    }
                    tvLikeUnique.setText(comment.getTotal_like());
                    // The dialog shows the server's own message text under a fixed title, after
                    // the views already show the restored state.
                    new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("اخطار")
                            .setConfirmText(activity.getResources().getString(R.string.OK))
                            .setContentText(status.getMessage())
                            .show();
                }
            } else {
                // A null status means no response was received: the change made in onPreExecute
                // is taken back and a connection error is shown.
                comment.setIs_liked_b(!requestTypeIsLike);
                // One expression serves both directions. For example, an unlike that took 3 to 2
                // gets 2 + 1 = 3 back, and the flag returns to true with bold liked styling.
                comment.setTotal_like("" + (Integer.valueOf(comment.getTotal_like()) + (requestTypeIsLike ? -1 : 1)));
                likeUnique.setTextColor(ContextCompat.getColor(mahanApplicationGlobal.getContext(), requestTypeIsLike ? R.color.dislikedPost : R.color.likedPost));
                likeUnique.setTypeface(likeUnique.getTypeface(), requestTypeIsLike ? Typeface.NORMAL : Typeface.BOLD);
                tvLikeUnique.setText(comment.getTotal_like());
                // Unlike the refusal branch, this one does not call Comments.LikeOrDislikePost, so
                // the shared store keeps its value from before the tap.
                new SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("خطا")
                        .setConfirmText(activity.getResources().getString(R.string.OK))
                        .setContentText(activity.getString(R.string.ERROR_IN_CONNECTION))
                        .show();
            }
        } else {
            // In id-only mode a null status shows nothing at all.
            if (status != null) {
                if (status.getCode() == 200) {
                    // Toasts go through the application's getmContext because no activity is held
                    // in this mode.
                    Toast.makeText(mahanApplicationGlobal.getmContext(), "Comment Liked", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(mahanApplicationGlobal.getmContext(), status.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
