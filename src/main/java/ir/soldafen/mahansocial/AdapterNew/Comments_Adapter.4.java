package ir.soldafen.mahansocial.AdapterNew;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.google.gson.Gson;
import com.hmomeni.progresscircula.ProgressCircula;
import com.like.LikeButton;
import ir.soldafen.mahansocial.Activity.ListActivity;
import ir.soldafen.mahansocial.Class.BlockFeedCallback;
import ir.soldafen.mahansocial.Class.DoneOrUndonePostCallback;
import ir.soldafen.mahansocial.Class.FeedCallbacks.FollowUnFollowFeedCallback;
import ir.soldafen.mahansocial.Class.FeedReminderCallback;
import ir.soldafen.mahansocial.Class.ReportCallback.AddReportCallback;
import ir.soldafen.mahansocial.Class.ReportCallback.GetReportReasonsCallback;
import ir.soldafen.mahansocial.Class.SelectableTextView;
import ir.soldafen.mahansocial.Class.SubmitScoreCallback;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.Model.Comment;
import ir.soldafen.mahansocial.Model.Comments;
import ir.soldafen.mahansocial.Model.Post;
import ir.soldafen.mahansocial.Model.Posts;
import ir.soldafen.mahansocial.Model.Response.ResultStatus;
import ir.soldafen.mahansocial.Model.Response.ServerResponse;
import ir.soldafen.mahansocial.Poll.Callback.AddVoteCallback;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.HttpsClient;

/**
 * RecyclerView adapter for a post and its comments. Deletes posts and comments
 * on the server and in the local database.
 */
public class Comments_Adapter extends RecyclerView.Adapter<Comments_Adapter.PostViewHolder>
        implements DoneOrUndonePostCallback, BlockFeedCallback,
        SubmitScoreCallback, FeedReminderCallback, FollowUnFollowFeedCallback, GetReportReasonsCallback, AddReportCallback
        , AddVoteCallback {

    /**
     * A shared database helper, created with the application context rather than the adapter's
     * context.
     */
    HamsooDBHelper databaseHelper = HamsooDBHelper.getInstance(mahanApplicationGlobal.getmContext());
    
    Comments_Adapter comments_adapter;
    Comments comments;
    Activity activity;
    private final Post post;
    private final Bundle bundle;
    private final Context context;
    /**
     * Set by the caller before AsyncDeleteComment runs. onPostExecute uses it to find and remove
     * the comment, then clears it.
     */
    private Comment DeletedComment;
    /**
     * Written by AsyncDelete.doInBackground and read in its onPostExecute. They stay null until a
     * post delete has run.
     */
    String deletedItemID = null;
    String deletedTypeID = null;

    /**
     * The block status code is ignored here.
     */
    @Override
    public void blockFeedCompleted(int statusCode) {
    }

    /**
     * Deletes a post. Expects params[0] to be passed through as the request's first id, params[1]
     * the type id and params[2] the item id.
     */
    public class AsyncDelete extends AsyncTask<String, Void, ServerResponse> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected ServerResponse doInBackground(String... params) {
            SharedPreferences sharedPreferences = context
                    .getSharedPreferences(Statics.MAHAN,
                            Context.MODE_PRIVATE);

            String SITE_ADDRESS = sharedPreferences
                    .getString("SITE_ADDRESS", "empty");

            ir.soldafen.mahansocial.Utilities.DOMParser parser;
            HttpsClient httpsClient;

            if (SITE_ADDRESS.contains("http://")) {
                parser = new ir.soldafen.mahansocial.Utilities.DOMParser();
                // The ids are saved on the adapter before the request so onPostExecute can remove
                // the matching offline copy. They are set the same way in both branches.
                deletedItemID = params[2];
                deletedTypeID = params[1];
                // The cookie argument joins the two stored cookie values with a single space.
                // Missing values become "", which gives " ".
                return parser.deletePost(
                        sharedPreferences.getString(Statics.COOKIES, "") + " "
                                + sharedPreferences.getString("cookies_login", ""),
                        sharedPreferences.getString("token", ""),
                        params[0], sharedPreferences.getString(Statics.USER_ID, ""),
                        "user", params[1], params[2]);
            } else {
                httpsClient = new HttpsClient();
                deletedItemID = params[2];
                deletedTypeID = params[1];
                return httpsClient.deletePost(
                        sharedPreferences.getString(Statics.COOKIES, "") + " "
                                + sharedPreferences.getString("cookies_login", ""),
                        sharedPreferences.getString("token", ""),
                        params[0], sharedPreferences.getString(Statics.USER_ID, ""),
                        "user", params[1], params[2]);
            }

        }

        /**
         * A 200 shows success and drops the offline post. A 400 shows the server's own message.
         * Any other code is reported as a connection error, and a null response as a server error.
         */
        @Override
        protected void onPostExecute(ServerResponse serverResponse) {


            // Provide feedback to user
            if (serverResponse != null)
                if (serverResponse.getResultStatus().getCode() == 200) {
                    SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE);
                    pDialog.setTitleText(" ")
                            .setConfirmText(context.getResources().getString(R.string.OK))
                            .setContentText(context.getString(R.string.POST_DETELED)).show();
                    // The offline copy is removed only when both ids were recorded by
                    // doInBackground.
                    if (deletedItemID != null && deletedTypeID != null)
                        Posts.deleteOfflinePost(deletedItemID, deletedTypeID);

                } else if (serverResponse.getResultStatus().getCode() == 400) {
                    SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);
                    pDialog.setTitleText("عدم دسترسی").setConfirmText(context.getResources().getString(R.string.OK)).setContentText(serverResponse.getResultStatus().getMessage()).show();

                } else {
                    SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);
                    pDialog.setTitleText("Error")
                            .setConfirmText(context.getResources().getString(R.string.OK))
                            .setContentText(context.getString(R.string.ERROR_IN_CONNECTION)).show();
                }
            else {
                SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);
                pDialog.setTitleText("Error")
                        .setConfirmText(context.getResources().getString(R.string.OK))
                        .setContentText(context.getString(R.string.ERROR_IN_SERVER)).show();
            }

        }


    }

    /**
     * Deletes one comment. params[1] and params[2] are passed through as the request ids, and
     * params[3] as the last argument. An empty params[2] means the comment has no server id.
     */
    private class AsyncDeleteComment extends AsyncTask<String, Void, ServerResponse> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected ServerResponse doInBackground(String... params) {
            // The cast requires this adapter's context to be an Activity. Any other Context throws
            // ClassCastException here.
            SharedPreferences sharedPreferences = ((Activity) context)
                    .getSharedPreferences(Statics.MAHAN,
                            Context.MODE_PRIVATE);
            if (!params[2].equals("")) {
                String SITE_ADDRESS = sharedPreferences
                        .getString("SITE_ADDRESS", "empty");
                ir.soldafen.mahansocial.Utilities.DOMParser parser;
                HttpsClient httpsClient;
                // Without a network the task returns null, and onPostExecute reports a connection
                // error.
                if (mahanApplicationGlobal.isNetworkConnected()) {
                    if (SITE_ADDRESS.contains("http://")) {
                        parser = new ir.soldafen.mahansocial.Utilities.DOMParser();
                        return parser.deleteComment(
                                sharedPreferences.getString(Statics.COOKIES, "") + " "
                                        + sharedPreferences.getString("cookies_login", ""),
                                sharedPreferences.getString("token", ""),
                                params[1], params[2], sharedPreferences.getString(Statics.USER_ID, ""), "pages", params[3]);
                    } else {
                        httpsClient = new HttpsClient();
                        return httpsClient.deleteComment(
                                sharedPreferences.getString(Statics.COOKIES, "") + " "
                                        + sharedPreferences.getString("cookies_login", ""),
                                sharedPreferences.getString("token", ""),
                                params[1], params[2], sharedPreferences.getString(Statics.USER_ID, ""), "pages", params[3]);
                    }
                } else {
                    return null;
                }

            } else {

                // A comment without a server id exists only offline
                ServerResponse serverResponse = new ServerResponse();
                ResultStatus resultStatus = new ResultStatus();
                // 301 is a local marker code, not a server reply. It tells onPostExecute to delete
                // the comment only from the local database.
                resultStatus.setCode(301);
                serverResponse.setResultStatus(resultStatus);
                return serverResponse;
            }
        }

        @Override
        protected void onPostExecute(ServerResponse serverResponse) {
            // Both 200 and 301 fall through to the shared cleanup below. Any other non-null code
            // means the server refused, and null means no connection.
            if (serverResponse != null && (serverResponse.getResultStatus().getCode() == 200 || (serverResponse.getResultStatus().getCode() == 301))) {
                if (serverResponse.getResultStatus().getCode() == 200) {
                    // After a server delete, the offline copy is removed through Comments. The 301
                    // path uses databaseHelper directly.
                    if (DeletedComment != null)
                        Comments.deleteOfflineComments(DeletedComment);
                    new SweetAlertDialog((Activity) context, SweetAlertDialog.SUCCESS_TYPE).setTitleText("موفق")
                            .setConfirmText(context.getResources().getString(R.string.OK))
                            .setContentText(((Activity) context)
                                    .getString(R.string.COMMENT_DELETED)).show();
                } else if (serverResponse.getResultStatus().getCode() == 301) {
                    if (DeletedComment != null)
                        databaseHelper.deleteOfflineComments(DeletedComment);

                    Toast.makeText(context, "کامنت آفلاین شما حذف شد", Toast.LENGTH_SHORT).show();
                }

                // The comment count is lowered by one in the database and on the in-memory post.
                // For example, "5" becomes 4 in the database and "4" on the post. Both are derived
                // from the same old value, so they must read it before setTotal_comment runs.
                databaseHelper.updatePostsComments(post.getItem_id(), post.getType_id(), Integer.valueOf(post.getTotal_comment()) - 1);
                post.setTotal_comment(String.valueOf(Integer.valueOf(post.getTotal_comment()) - 1));
                // The bundle's "Post" entry is re-serialized so that initialize_CommentOfPost
                // receives the updated count.
                bundle.putString("Post", new Gson().toJson(post));
                // The comment is located by indexOf(DeletedComment), so this must run before
                // DeletedComment is cleared on the next line.
                comments.getComments().remove(comments.getComments().indexOf(DeletedComment));
                DeletedComment = null;
                // The adapter is refreshed before the activity reloads, so the removed row
                // disappears even before new data arrives. The cast requires the activity to be a
                // ListActivity.
                comments_adapter.notifyDataSetChanged();
                ((ListActivity) activity).initialize_CommentOfPost(bundle, 0);

            } else if (serverResponse != null) {
            new SweetAlertDialog((Activity) context, SweetAlertDialog.ERROR_TYPE).setTitleText("خطا")
                    .setConfirmText(context.getResources().getString(R.string.OK))
                    .setContentText(((Activity) context)
                            .getString(R.string.NOT_DELETED)).show();

            } else {
                new SweetAlertDialog((Activity) context, SweetAlertDialog.ERROR_TYPE).setTitleText("خطا")
                        .setConfirmText(context.getResources().getString(R.string.OK))
                        .setContentText(((Activity) context)
                                .getString(R.string.ERROR_IN_CONNECTION)).show();
            }

        }


    }

    /**
     * Holds references to views for every post kind (task, news, event, poll, quiz, voice, video,
     * link) and for comment rows. The constructor only calls super, so none of these fields are
     * bound here.
     */
    public class PostViewHolder extends RecyclerView.ViewHolder {


        //views for followIt
        ImageView imgViewFollow;
        ImageView imgViewUnfollow;

        //task fields
        TextView tvProjectTitle;
        TextView tvTaskListName;

        TextView tvTaskTitle;
        TextView tvTaskPriority;
        TextView tvTaskTime;
        TextView tvTaskDescription;
        ImageView imgViewTaskPicc;
        CheckBox chBoxDoneTask;

        //news fields
        RelativeLayout rlNewsDetails;
        ImageView imgViewNewsPic;
        TextView tvNewsTitle;
        TextView tvNewsContent;
        TextView tvNewsSource;
        TextView tvNewsDate;
        TextView tvNewsLink;

        View commentSing;

        TextView tvPostDate;
        TextView tvPostTime;
        ImageView imgViewGroup;
        TextView tvCategory;
        TextView tvSubCategory;
        ImageView imgViewCategoryArrow;

        RelativeLayout main;
        TextView tvTitle;
        TextView tvDate;
        TextView tvPostDelete;
        SelectableTextView tvCaption;
        LinearLayout showLikeList_comment;
        RelativeLayout rlDropDown;
        LinearLayout llCommentMenu;
        LinearLayout llMenu;

        ImageView postPic;
        ImageView postPic_comment;

        ImageView removeComment;
        ImageView replySign;
        ImageView posterPic;
        Button option_more;
        LikeButton like;
        ImageView commentimg;
        TextView tvComment;
        ImageView likePost;
        ImageView dislikePost;

        ProgressBar mProgressbar;
        TextView likePostTv;
        TextView tvDisLike;
        TextView tvLike;
        TextView tvMainFeedShare;
        TextView tvWriter_comment;
        TextView tvDisLikeComment;
        TextView tvDate_comment;
        TextView tvLike_comment;
        TextView tvCaption_comment;
        TextView tvLikeComment;
        LinearLayout showLikeList;
        LinearLayout llRemindeLabel;
        TextView tvRemindeLabel;

        ImageView imgViewPlaySound;
        ImageView imgViewPlayVoice;
        DonutProgress circleProgressVoice;
        ProgressCircula progressBarCirculaVoice;
        ImageView imgViewCancelDownloadVoice;
        ImageView imgViewPlayVideo;
        DonutProgress circleProgress;
        ProgressCircula progressBarCircula;
        ImageView imgViewCancelDownload;
        RelativeLayout rlVideo;
        TextView tvVideoContent;
        TextView tvLink;
        TextView tvEventStartTime;
        TextView tvEventDescription;
        TextView tvEventEndTime;
        TextView tvEventEnable;
        TextView tvEventDisable;
        TextView tvEventLocation;
        TextView tvEventTitle;
        TextView tvViewGuests;
        LinearLayout llEvent;
        TextView tvLinkTitle;
        TextView tvLessonLearnedTitle;
        TextView tvLinkDescription;
        LinearLayout llQuiz;
        ImageView imgViewVideoThumbnail;
        ImageView imgViewLink;
        ImageView imgViewPollPic;
        TextView tvEventCategory;
        Button btnInvolve;
        Button btnMaybeInvolve;
        Button btnDontInvolve;
        ImageView imgViewEventPic;
        TextView tvVoiceTime;
        TextView tvVoiceContent;
        RelativeLayout rlVoice;
        ImageView imgViewQuizPic;
        TextView tvQuizTitle;
        TextView tvPollQuestion;
        Button btnViewQuizResults;
        RecyclerView labels_RC;
        LinearLayout llViewQuizResults;
        LinearLayout llSecondColorfulAnswer;
        RecyclerView keywords_RC;
        LinearLayout llAnswers;
        RelativeLayout rlLink;
        LinearLayout showVoteList;
        Button btnStartAnswer;
        TextView tvVoiceName;
        TextView tvFirstAnswerVote;

        public RadioButton rbFirstAnswer;

        TextView tvVoice_videoTitle;
        private RecyclerView rcFilesList;
        RelativeLayout rlVoice_video;
        TextView tvQuizDescription;
        LinearLayout llAnswerQuiz;
        TextView tvCorrectAnswers;
        TextView tvPollResults;
        LinearLayout llReply;
        TextView tvFirstAnswerPercentage;
        RelativeLayout rlFirstAnwerPercentage;
        TextView tvFirstAnswer;
        TextView tvSecondAnswerVote;
        TextView tvSecondAnswerPercentage;
        RelativeLayout rlSecondAnwerPercentage;
        TextView tvSecondAnswer;
        ImageView imgViewMenu;
        public RadioButton rbSecondAnswer;
        RelativeLayout rlSecondAnswer;
        TextView tvThirdAnswerVote;
        TextView tvThirdAnswerPercentage;
        RelativeLayout rlThirdAnwerPercentage;
        TextView tvThirdAnswer;
        public RadioButton rbThirdAnswer;
        RelativeLayout rlThirdAnswer;
        TextView tvForthAnswerVote;
        TextView tvForthAnswerPercentage;
        RelativeLayout rlForthAnwerPercentage;
        TextView tvForthAnswer;
        public RadioButton rbForthAnswer;
        RelativeLayout rlForthAnswer;
        TextView tvFifthAnswerVote;
        TextView tvFifthAnswerPercentage;
        RelativeLayout rlFifthAnwerPercentage;
        TextView tvFifthAnswer;
        public RadioButton rbFifthAnswer;
        RelativeLayout rlFifthAnswer;
        LinearLayout llFirstColorfulAnswer;
        RecyclerView rcLessonLearnedCategories;
        TextView tvVideoTime;
        TextView tvVoteCount;
        LinearLayout llThirdColorfulAnswer;
        LinearLayout llForthColorfulAnswer;
        LinearLayout llFifthColorfulAnswer;

        LinearLayout showScoreList;
        TextView tvScoreAverage;
        LinearLayout LL_ResponsePost;
        TextView tvResponseComment;
        LinearLayout LL_DislikePost;
        LinearLayout llDislikeComment;
        RecyclerView rcBlogCategories;

        LinearLayout llShowComment;

        TextView tvReplyComment;

        TextView replyDate;
        ImageView imgviewRemoveReply;
        TextView tvReplySenderName;
        TextView tvReplyContent;
        LinearLayout llDislike_comment;
        View viewReply;
        RecyclerView rcMentions;
        LinearLayout llReplyComment;


        HorizontalScrollView horizontalScrollView;

        RecyclerView attachment_RC;
        TextView tvBlogTitle;
        RecyclerView rcThanksList;

        RelativeLayout rl_keywords;
        RelativeLayout rl_MainPostLay;
        RelativeLayout rl_lables;

        LinearLayout feedSettingLay;

        RelativeLayout non_main_layout;

        public PostViewHolder(View itemView) {
            super(itemView);
        }
    }

}
