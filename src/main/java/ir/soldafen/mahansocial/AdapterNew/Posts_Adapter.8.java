package ir.soldafen.mahansocial.AdapterNew;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.like.LikeButton;
import ir.soldafen.mahansocial.Class.BlockFeedCallback;
import ir.soldafen.mahansocial.Class.BlockUserCallback;
import ir.soldafen.mahansocial.Class.DoneOrUndonePostCallback;
import ir.soldafen.mahansocial.Class.FeedCallbacks.FollowUnFollowFeedCallback;
import ir.soldafen.mahansocial.Class.FeedCallbacks.UpdateFeedCallback;
import ir.soldafen.mahansocial.Class.FeedReminderCallback;
import ir.soldafen.mahansocial.Class.ReportCallback.AddReportCallback;
import ir.soldafen.mahansocial.Class.ReportCallback.GetReportReasonsCallback;
import ir.soldafen.mahansocial.Class.SubmitScoreCallback;
import ir.soldafen.mahansocial.Common.AsyncGetCurrentUserInfo;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.Poll.Callback.AddVoteCallback;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.DOMParser;
import ir.soldafen.mahansocial.web.HttpsClient;

/**
 * Adapter for the profile and feed list. It also acts as the callback target for post actions:
 * done, block, score, reminder, report, follow, update and vote. It owns the two image upload
 * tasks that refresh the profile header.
 */
public class Posts_Adapter extends RecyclerView.Adapter implements DoneOrUndonePostCallback,
        BlockFeedCallback, SubmitScoreCallback, FeedReminderCallback, BlockUserCallback,
        GetReportReasonsCallback, AddReportCallback, FollowUnFollowFeedCallback, UpdateFeedCallback,
        AddVoteCallback {


    //region عناصر پروفایل
    public static ImageView coverPic;
    /**
     * This field is set by PostViewHolder's type 0 constructor. The holder's own fullName field
     * shadows it there.
     */
    private TextView fullName;
    //endregion


    private final Context context;
    SharedPreferences values;
    /**
     * Static, so one picture view is shared by every adapter instance. AsyncInsertUserImage draws
     * onto it after a successful upload.
     */
    public static ImageView btPosterPic;

    /**
     * Local file of the image being uploaded. Both upload tasks decode from it for the preview
     * after success.
     */
    private String path ;
    AlertDialog show;


    /**
     * One holder class serves all three layouts. Only the fields that belong to the type passed in
     * are looked up, and the rest stay null.
     */
    public class PostViewHolder extends RecyclerView.ViewHolder
    {

        /** Holds the views of a profile header, a feed post or a news item **/

        public PostViewHolder(View itemView,int type) {
            super(itemView);
            // The view type decides which fields get bound. 0 is the profile header, 10 a feed
            // post and 11 a news item. Any other type leaves every field null, and fields of the
            // other layouts stay null too.
            if (type == 0) {

                /** Full Name **/
                fullName = (TextView) itemView.findViewById(R.id.fullName);

                /** User Name **/
                userName = (TextView) itemView.findViewById(R.id.user_name);

                /** City **/
                city = (TextView) itemView.findViewById(R.id.locText);

                /** Cover IMage **/
                coverImage = (ImageView) itemView.findViewById(R.id.coverBack);
                // Both coverImage and the static coverPic point at R.id.coverBack. The static one
                // lets AsyncInsertCoverImage update the header without holding a holder reference.
                coverPic = (ImageView) itemView.findViewById(R.id.coverBack);

                /** User Image **/
                userImage = (ImageView) itemView.findViewById(R.id.user_pic);

                /** Change Cover Button Image **/
                changeCover = (ImageView) itemView.findViewById(R.id.coverButton);

                /** Change Info Settings Button **/
                changeInfoButton = (Button) itemView.findViewById(R.id.changeSettingButton);

                /** Change Info Settings Layout **/
                changeInfoLayout = (LinearLayout) itemView.findViewById(R.id.changeSetting);

                /** Head Layout Here  : main_profile_layout **/
                headMain = (LinearLayout) itemView.findViewById(R.id.main_profile_layout);

                /** Follow ImageView **/
                imgViewFollow = (ImageView) itemView.findViewById(R.id.imgViewFollow);

                /** Unfollow ImageView **/
                imgViewUnfollow = (ImageView) itemView.findViewById(R.id.imgViewUnfollow);

                /** Main Post Layout : Rl_MainPostLay **/
                rl_MainPostLay = (RelativeLayout) itemView.findViewById(R.id.Rl_MainPostLay);
            }
            else if (type == 10) {
                /** Post Title  : poster_name **/
                tvTitle = (TextView) itemView.findViewById(R.id.poster_name);

                /** Post Caption : caption **/
                tvCaption = (TextView) itemView.findViewById(R.id.caption);

                /** Link Title  : linkTitle **/
                tvLinkTitle = (TextView) itemView.findViewById(R.id.linkTitle);

                /** Link : link **/
                tvLink = (TextView) itemView.findViewById(R.id.link);

                /** Link Description : linkDescription **/
                tvLinkDescription = (TextView) itemView.findViewById(R.id.linkDescription);

                /** Date of Adding Post : date **/
                tvDate = (TextView) itemView.findViewById(R.id.date);

                /** Main Layout : main_profile_layout **/
                main = (RelativeLayout) itemView.findViewById(R.id.main_profile_layout);

                /** Insert Comment : RL_insertComment **/
                RL_insertComment = (RelativeLayout) itemView.findViewById(R.id.RL_insertComment);

                /** Share Post Layout : share_layout **/
                RL_SharePost = (LinearLayout) itemView.findViewById(R.id.share_layout);

                /** Show Comment List Layout **/
                show_comment_list = (LinearLayout) itemView.findViewById(R.id.show_comment_list);

                /** Like Post Layout : likepostt **/
                LL_Like_Post = (LinearLayout) itemView.findViewById(R.id.likepostt);

                /** Score Average  : tvScoreCount **/
                tvScoreAverage = (TextView) itemView.findViewById(R.id.tvScoreCount);

                /** tvVoteCount : Votes **/
                tvVoteCount = (TextView) itemView.findViewById(R.id.tvVoteCount);

                /** Reminder Label : tvRemindeLabel **/
                tvRemindeLabel = (TextView) itemView.findViewById(R.id.tvRemindeLabel);

                /** Reminder Label Layout : llRemindeLabel **/
                llRemindeLabel = (LinearLayout) itemView.findViewById(R.id.llRemindeLabel);

                /** Main Post Layout : Rl_MainPostLay **/
                rl_MainPostLay = (RelativeLayout) itemView.findViewById(R.id.Rl_MainPostLay);

                /** posterPic : poster_pic **/
                posterPic = (ImageView) itemView.findViewById(R.id.poster_pic);

                /** Like : like **/
                like = (LikeButton) itemView.findViewById(R.id.like);

                /** Like Post Tv : likePostTv **/
                likePostTv = (TextView) itemView.findViewById(R.id.likePostTv);

                /** Insert Commnt Tv  : insertCommentTv**/
                insertCommentTv = (TextView) itemView.findViewById(R.id.insertCommentTv);

                /** Dislike TX : dislikeTX **/
                dislikeTX = (TextView) itemView.findViewById(R.id.dislikeTX);

                /** Share Tv On Post : mainFeedShare **/
                mainFeedShare = (TextView) itemView.findViewById(R.id.mainFeedShare);

                /** Like Post  : like1**/
                likePost = (ImageView) itemView.findViewById(R.id.like1);

                /** Dislike Post : dislike **/
                dislikePost = (ImageView) itemView.findViewById(R.id.dislike);

                /** Num of Comment  : commentTX **/
                tvComment = (TextView) itemView.findViewById(R.id.commentTX);

                /** Num of View  : viewTX **/
                tvView = (TextView) itemView.findViewById(R.id.viewTX);

                /** Share Post TextView : mainFeedShare **/
                tvSharePost = (TextView) itemView.findViewById(R.id.mainFeedShare);

                /** Like Post listLike : likeTX  **/
                tvLike = (TextView) itemView.findViewById(R.id.likeTX);

                /** Show Like List Layout : show_like_list **/
                showLikeList = (LinearLayout) itemView.findViewById(R.id.show_like_list);

                /** Remove Post Layout : post_delete **/
                remove_post = (Button) itemView.findViewById(R.id.post_delete);

                /** Share Post View Share Post : view**/
                sharePost = (ImageView) itemView.findViewById(R.id.view);

                /** Feed Setting Button : feedSettingBtn **/
                feedSettingBtn = (ImageView) itemView.findViewById(R.id.feedSettingBtn);

                /** Comment OutSide : twoCommentsLayout **/
                commentLayoutAll = (LinearLayout) itemView.findViewById(R.id.twoCommentsLayout);

                // The horizontal scroller around the post's images.
                horizontalScrollView = (HorizontalScrollView) itemView.findViewById(R.id.horizontalScrollView);

                /** Comment Layout Inside : firstCommentsLayout**/
                commentLayoutFirst = (LinearLayout) itemView.findViewById(R.id.firstCommentsLayout);

                /** image  : linearLayoutImage **/
                linearLayoutImage = (LinearLayout) itemView.findViewById(R.id.linearLayoutImage);

                /** Feed Setting Layout : feedSettingLay  **/
                feedSettingLay = (LinearLayout) itemView.findViewById(R.id.feedSettingLay);

                /** Comment Caption 1 : comment_text1 **/
                tvCaption_comment1 = (TextView) itemView.findViewById(R.id.comment_text1);

                /** Title of Comment 1 Poster : poster_name_comment1**/
                tvTitle_comment1 = (TextView) itemView.findViewById(R.id.poster_name_comment1);

                /** Post Time : tvPostTime**/
                tvPostTime = (TextView) itemView.findViewById(R.id.tvPostTime);

                /** tvCatagory**/
                tvCategory = (TextView) itemView.findViewById(R.id.tvCategory);

                /** subcatagory**/
                tvSubCategory = (TextView) itemView.findViewById(R.id.tvSubCategory);

                /** ImgView Category **/
                imgViewCategoryArrow = (ImageView) itemView.findViewById(R.id.imgViewCategoryArrow);

                /**  imgViewGroup **/
                imgViewGroup = (ImageView) itemView.findViewById(R.id.imgViewGroup);

                /** Vote List : show_vote_list **/
                show_vote_list = (LinearLayout) itemView.findViewById(R.id.show_vote_list);

                /** Score List : show_score_list **/
                show_score_list = (LinearLayout) itemView.findViewById(R.id.show_score_list);

                /** imgViewFollow **/
                imgViewFollow = (ImageView) itemView.findViewById(R.id.imgViewFollow);

                /** imgViewUnfollow **/
                imgViewUnfollow = (ImageView) itemView.findViewById(R.id.imgViewUnfollow);

                /** lables : rl_lables**/
                rlLables = (RelativeLayout) itemView.findViewById(R.id.rl_lables);

                /** keyWords : rl_keyWords**/
                rlKeyWords = (RelativeLayout) itemView.findViewById(R.id.rl_keyWords);

                /** lables Recyclerview Of Show : rcLablesList**/
                rcLablesList = (RecyclerView) itemView.findViewById(R.id.rcLablesList);

                /** keyWords Recyclerview Of Show : rcKeywordList**/
                rcKeywordList = (RecyclerView) itemView.findViewById(R.id.rcKeywordList);

                /** ProgressBar : progressBar**/
                mProgressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);

                /** Attachments : attachment_RC**/
                rcAttachments = (RecyclerView) itemView.findViewById(R.id.attachment_RC);

                /** Thanks List : rcThanksList**/
                rcThanksList = (RecyclerView) itemView.findViewById(R.id.rcThanksList);

                /** meetting part **/
                /** tv_meettingTitle **/
                tvMeettingTitle = (TextView) itemView.findViewById(R.id.tv_meettingTitle);

                /** tv_meettingContent **/
                tvMeettingContent = (TextView) itemView.findViewById(R.id.tv_meettingContent);

                /** time : tv_time**/
                tvMeettingTime = (TextView) itemView.findViewById(R.id.tv_time);

                /** date : tv_date**/
                tvMeettingDate = (TextView) itemView.findViewById(R.id.tv_date);

                /** location : tv_location**/
                tvMeettingLocation = (TextView) itemView.findViewById(R.id.tv_location);

                /** will come : rb_willCome**/
                rbWillCome = (RadioButton) itemView.findViewById(R.id.rb_willCome);

                /** wont come : rb_wontCome**/
                rbWontCome = (RadioButton) itemView.findViewById(R.id.rb_wontCome);

                /** maybe come : rb_maybeCome**/
                rbMaybeCome = (RadioButton) itemView.findViewById(R.id.rb_maybeCome);
            } else if (type == 11) {

                /** imgViewNewsPic **/
                imgViewNewsPic = (ImageView) itemView.findViewById(R.id.imgViewNewsPic);

                /** tvNewsTitle **/
                tvNewsTitle = (TextView) itemView.findViewById(R.id.tvNewsTitle);

                /** tvNewsSource **/
                tvNewsSource = (TextView) itemView.findViewById(R.id.tvNewsSource);

                /** tvNewsContent **/
                tvNewsContent = (TextView) itemView.findViewById(R.id.tvNewsContent);

            }
            // The holder is stored as the view's tag, so click handlers can get it back from the
            // view alone.
            itemView.setTag(this);
        }

        /** Follow ImageView **/
        ImageView imgViewFollow;

        /** Unfollow ImageView **/
        ImageView imgViewUnfollow;

        /** Main Post Layout : Rl_MainPostLay**/
        RelativeLayout rl_MainPostLay;

        /** tvRemindeLabel **/
        TextView tvRemindeLabel;

        /** Meetting  **/
        TextView tvMeettingTitle;
        TextView tvMeettingContent;

        TextView tvMeettingTime;
        TextView tvMeettingDate;
        TextView tvMeettingLocation;

        RadioButton rbWillCome;
        RadioButton rbWontCome;
        RadioButton rbMaybeCome;


        /** llRemindeLabel **/
        LinearLayout llRemindeLabel;

        /** keywords: rl_keyWords**/
        RelativeLayout rlKeyWords;

        /** lables: rl_lables **/
        RelativeLayout rlLables;

        /** lables list: rcLablesList **/
        RecyclerView rcLablesList;

        /** keywords list: rcKeywordList **/
        RecyclerView rcKeywordList;

        /** attachmentRC: attachment_RC**/
        RecyclerView rcAttachments;

        /** thanks_Rc: rcThanksList**/
        RecyclerView rcThanksList;

        /** tvVoteCount: Votes**/
        TextView tvVoteCount;

        /** score: tvScoreCount**/
        TextView tvScoreAverage;

        /** show_vote_list**/
        LinearLayout show_vote_list;

        /** show_score_list**/
        LinearLayout show_score_list;

        //region عناصر پست

        /** Post Title **/
        TextView tvTitle;

        /** Post Caption **/
        TextView tvCaption;


        /** Post Link Title: linkTitle **/
        TextView tvLinkTitle;

        /** Post Link: link **/
        TextView tvLink;

        /** Post Link Description: linkDescription **/
        TextView tvLinkDescription;

        /** Post Date**/
        TextView tvDate;

        /** Insert Comment: RL_insertComment**/
        RelativeLayout RL_insertComment;

        /** Share Post Rl: share_layout**/
        LinearLayout RL_SharePost;

        /** show _comment_list**/
        LinearLayout show_comment_list;

        /** Like Posts **/
        LinearLayout LL_Like_Post;

        /** Main Post Layout **/
        RelativeLayout main;

        /** Poster Pic**/
        ImageView posterPic;

        /** Like **/
        LikeButton like;

        /** Like TextView **/
        TextView likePostTv;

        /** InsertComment **/
        TextView insertCommentTv;

        /** DisLike **/
        TextView dislikeTX;

        /** Share TextView **/
        TextView mainFeedShare;

        /** Like Post **/
        ImageView likePost;

        /** DisLike Post **/
        ImageView dislikePost;

        /** Comment Number TX **/
        TextView tvComment;

        /**  View Number TX **/
        TextView tvView;

        /**  Share Post TX **/
        TextView tvSharePost;

        /**  LIKE TX **/
        TextView tvLike;

        /** Show Like List **/
        LinearLayout showLikeList;

        /** Remove Post Button **/
        Button remove_post;

        /** Share Post **/
        ImageView sharePost;

        /** Feed SetTing IMage**/
        ImageView feedSettingBtn;

        /** Comment OutSide **/
        LinearLayout commentLayoutAll;

        /** INside Comment**/
        LinearLayout commentLayoutFirst;

        /** Layout Image**/
        LinearLayout linearLayoutImage;

        /** Horizontal Scroll View**/
        HorizontalScrollView horizontalScrollView;

        /** Feed SETTING LAYOUT**/
        LinearLayout feedSettingLay;

        /** comment pictures**/
        ImageView postPic_comment1;
        ImageView postPic_comment2;

        /** comment 1 Caption**/
        TextView tvCaption_comment1;

        /** Title Comment Poster_name/comment1**/
        TextView tvTitle_comment1;

        /** tvPostTime**/
        TextView tvPostTime;

        /** Catagory**/
        TextView tvCategory;

        /** SubCatagory**/
        TextView tvSubCategory;

        /** ImgViewCategoryArrow**/
        ImageView imgViewCategoryArrow;

        /** ImgViewGroup**/
        ImageView imgViewGroup;


        //endregion

        //region پروفایل

        /** Full name **/
        TextView fullName;

        /** User name **/
        TextView userName;

        /** City **/
        TextView city;

        /** Cover Image **/
        ImageView coverImage;

        /** Profile Pic **/
        ImageView userImage;

        /** Change Cover Picture Button **/
        ImageView changeCover;

        /** Change Settings Button **/
        Button changeInfoButton;

        /** Change Settings Layout **/
        LinearLayout changeInfoLayout;

        /** Main Layout Of Head**/
        LinearLayout headMain;

        //endregion

        /** News **/
        ImageView imgViewNewsPic;
        TextView tvNewsTitle;
        TextView tvNewsSource;
        TextView tvNewsContent;

        /** progressBar **/
        ProgressBar mProgressBar;

        LinearLayoutManager mLayoutManager;

        Context context;
    }

    //region  AsyncTask
    //region TypeOfIamges

    private class AsyncInsertCoverImage extends AsyncTask<String, Void, Boolean> {

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... params)
        {
            // Mode 0 is Context.MODE_PRIVATE. The same Statics.MAHAN file is read here and after
            // the upload, so the id and cookies match those used for the request.
            SharedPreferences pref = context.getSharedPreferences(Statics.MAHAN, 0);
            String url = pref.getString("SITE_ADDRESS", "empty");

            if (url.contains("http://")) {
                DOMParser dom = new DOMParser();

                // The cookie argument is the stored COOKIES value, one space, then cookies_login,
                // in that order. A missing entry becomes an empty string, so the space is always
                // present. params[0] is the single argument passed to execute and is handed on
                // unchanged.
                return dom.changeCoverImage(pref.getString(Statics.COOKIES, "") + " " + pref.getString("cookies_login", ""), pref.getString(Statics.USER_ID, ""), pref.getString("token", ""), params[0]);
            } else {
                HttpsClient httpsClient = new HttpsClient();

                // Same arguments as the DOMParser branch, so both transports receive an identical
                // request for the cover image.
                return httpsClient.changeCoverImage(pref.getString(Statics.COOKIES, "") + " " + pref.getString("cookies_login", ""), pref.getString(Statics.USER_ID, ""), pref.getString("token", ""), params[0]);
            }
        }

        @Override
        protected void onPostExecute(Boolean isInserted)
        {
            // isInserted comes from doInBackground and is unboxed here. The success dialog and
            // preview appear only when the upload call returned true.
            if (isInserted) {
                new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText(" ")
                        .setConfirmText(context.getResources().getString(R.string.OK))
                        .setContentText(context.getString(R.string.OK))
                        .show();

                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;

                // The preview is decoded from the adapter's path field, not from params[0]. Path
                // must hold the chosen file before this task finishes, or the wrong image is
                // shown. ARGB_8888 keeps 4 bytes per pixel, so a 1080 x 1920 picture takes about
                // 8.3 MB in memory.
                Bitmap bm = BitmapFactory.decodeFile(path, options);
                // coverPic is static, so this writes to the cover view captured by whichever
                // profile header holder was built last.
                coverPic.setImageBitmap(bm);
            } else {
                // A failed cover upload shows the PICTURE_SIZE text, so every false result from
                // the transport is reported as a size problem.
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("Warning")
                        .setConfirmText(context.getResources().getString(R.string.OK))
                        .setContentText(context.getString(R.string.PICTURE_SIZE))
                        .show();
            }
        }
    }

    /**
     * Uploads a new profile picture. On success it shows the picture rounded on btPosterPic and
     * reloads the current user's info using the id parsed from the stored cookies.
     */
    private class AsyncInsertUserImage extends AsyncTask<String, Void, Boolean> {

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... params)
        {
            // Same preferences file and keys as the cover upload, so both requests carry the same
            // session data.
            SharedPreferences pref = context.getSharedPreferences(Statics.MAHAN, 0);
            String url = pref.getString("SITE_ADDRESS", "empty");

            if (url.contains("http://")) {
                DOMParser dom = new DOMParser();

                // Same argument layout as the cover upload: joined cookies, user id, token, then
                // params[0].
                return dom.changeUserImage(pref.getString(Statics.COOKIES, "") + " " + pref.getString("cookies_login", ""), pref.getString(Statics.USER_ID, ""), pref.getString("token", ""), params[0]);
            } else {
                HttpsClient httpsClient = new HttpsClient();

                return httpsClient.changeUserImage(pref.getString(Statics.COOKIES, "") + " " + pref.getString("cookies_login", ""), pref.getString(Statics.USER_ID, ""), pref.getString("token", ""), params[0]);
            }
        }

        @Override
        protected void onPostExecute(Boolean isInserted)
        {
            if (isInserted) {
                new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText(" ")
                        .setConfirmText(context.getResources().getString(R.string.OK))
                        .setContentText(context.getString(R.string.OK))
                        .show();

                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;

                // Decoded from path with full ARGB_8888 quality before rounding, the same way as
                // the cover preview.
                Bitmap bm = BitmapFactory.decodeFile(path, options);
                // btPosterPic is static and shared by all adapter instances. The round version of
                // the new picture is shown on it as soon as the upload reports success.
                btPosterPic.setImageBitmap(getRoundedShape(bm));

                // This assigns the adapter's values field, which is then handed to
                // AsyncGetCurrentUserInfo below.
                values = context.getSharedPreferences(Statics.MAHAN, 0);

                String cookies = values.getString(Statics.COOKIES, "") + " " + values.getString("cookies_login", "");

                // The user id is cut out of the combined cookie string. The text must contain
                // "user_id=" and a ';' somewhere after it. For "a=1; user_id=42; b=2" the start
                // index points at "user_id=", start + 8 skips its eight characters, and the
                // substring up to the next ';' gives "42".
                int start = cookies.indexOf("user_id=");
                int endind = cookies.indexOf(";", start);
                // The 8 here is the length of "user_id=". If the key text above changes, this
                // offset must change with it.
                String user_id = cookies.substring(start + 8, endind);

                /** Reload the current user's info **/
                new AsyncGetCurrentUserInfo(values, context).execute(user_id);
            } else {
                // A failed profile picture upload shows ERROR_IN_CONNECTION instead, unlike the
                // cover upload's size message.
                new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Error")
                        .setConfirmText(context.getResources().getString(R.string.OK))
                        .setContentText(context.getString(R.string.ERROR_IN_CONNECTION))
                        .show();
            }
        }
    }

    //endregion
}
