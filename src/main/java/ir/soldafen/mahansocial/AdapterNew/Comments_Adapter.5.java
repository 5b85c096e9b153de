package ir.soldafen.mahansocial.AdapterNew;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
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

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.hmomeni.progresscircula.ProgressCircula;
import com.like.LikeButton;
import com.orhanobut.dialogplus.ViewHolder;
import ir.soldafen.mahansocial.Class.BlockFeedCallback;
import ir.soldafen.mahansocial.Class.DoneOrUndonePostCallback;
import ir.soldafen.mahansocial.Class.FeedCallbacks.FollowUnFollowFeedCallback;
import ir.soldafen.mahansocial.Class.FeedReminderCallback;
import ir.soldafen.mahansocial.Class.ReportCallback.AddReportCallback;
import ir.soldafen.mahansocial.Class.ReportCallback.GetReportReasonsCallback;
import ir.soldafen.mahansocial.Class.SelectableTextView;
import ir.soldafen.mahansocial.Class.SubmitScoreCallback;
import ir.soldafen.mahansocial.Poll.Callback.AddVoteCallback;
import ir.soldafen.mahansocial.R;

public class Comments_Adapter extends RecyclerView.Adapter<Comments_Adapter.PostViewHolder> implements DoneOrUndonePostCallback,
        BlockFeedCallback, SubmitScoreCallback, FeedReminderCallback, FollowUnFollowFeedCallback
        , GetReportReasonsCallback, AddReportCallback, AddVoteCallback {

    /**
     * The holders read this inside their constructors to build their layout managers. Since it is
     * final and set when the adapter is built, it is in place before any holder exists.
     */
    private final Context context;

    /**
     * Holds the item views of the post, comment, news and task layouts,
     * wiring each one by its resource id and setting up the horizontal lists.
     */
    public class PostViewHolder extends RecyclerView.ViewHolder {

        ImageView imgViewPlayVoice;

        //Items of post
        LinearLayout llQuiz;
        TextView tvQuizTitle;
        TextView tvQuizDescription;
        LinearLayout llAnswerQuiz;
        Button btnStartAnswer;
        LinearLayout llViewQuizResults;
        TextView tvCorrectAnswers;
        Button btnViewQuizResults;
        ImageView imgViewQuizPic;
        LinearLayout llEvent;
        TextView tvEventTitle;
        TextView tvEventStartTime;
        TextView tvEventEnable;
        TextView tvEventDisable;
        TextView tvEventEndTime;
        TextView tvEventLocation;
        TextView tvEventDescription;
        ImageView imgViewEventPic;
        Button btnDontInvolve;
        Button btnMaybeInvolve;
        Button btnInvolve;
        TextView tvViewGuests;
        TextView tvEventCategory;
        TextView tvLessonLearnedTitle;
        TextView tvPollQuestion;
        LinearLayout llAnswers;
        ImageView imgViewPollPic;
        RelativeLayout rlFirstAnwerPercentage;
        TextView tvFirstAnswerVote;
        TextView tvFirstAnswerPercentage;
        TextView tvFirstAnswer;
        /**
         * The radio buttons are public, so code outside the holder can check or clear them
         * directly.
         */
        public RadioButton rbFirstAnswer;
        RelativeLayout rlSecondAnswer;
        RelativeLayout rlSecondAnwerPercentage;
        TextView tvSecondAnswerVote;
        TextView tvSecondAnswerPercentage;
        TextView tvSecondAnswer;
        public RadioButton rbSecondAnswer;
        RelativeLayout rlThirdAnswer;
        RelativeLayout rlThirdAnwerPercentage;
        TextView tvThirdAnswerVote;
        TextView tvThirdAnswerPercentage;
        TextView tvThirdAnswer;
        public RadioButton rbThirdAnswer;
        RelativeLayout rlForthAnswer;
        RelativeLayout rlForthAnwerPercentage;
        TextView tvForthAnswerVote;
        TextView tvForthAnswerPercentage;
        TextView tvForthAnswer;
        public RadioButton rbForthAnswer;
        RelativeLayout rlFifthAnswer;
        RelativeLayout rlFifthAnwerPercentage;
        TextView tvFifthAnswerVote;
        TextView tvFifthAnswerPercentage;
        TextView tvFifthAnswer;
        public RadioButton rbFifthAnswer;
        TextView tvPollResults;

        LinearLayout llFirstColorfulAnswer;
        LinearLayout llSecondColorfulAnswer;
        LinearLayout llThirdColorfulAnswer;
        LinearLayout llForthColorfulAnswer;
        LinearLayout llFifthColorfulAnswer;
        RecyclerView rcBlogCategories;
        RecyclerView rcLessonLearnedCategories;
        TextView tvBlogTitle;
        TextView tvVideoTime;
        ImageView imgViewVideoThumbnail;
        RelativeLayout rlVideo;
        TextView tvVideoContent;
        ImageView imgViewPlayVideo;
        ProgressCircula progressBarCircula;
        DonutProgress circleProgress;
        ProgressCircula progressBarCirculaVoice;
        ImageView imgViewCancelDownload;
        ImageView imgViewCancelDownloadVoice;
        DonutProgress circleProgressVoice;
        ImageView imgViewPlaySound;
        TextView tvVoiceName;
        TextView tvVoiceTime;
        TextView tvVoiceContent;
        RelativeLayout rlVoice;
        TextView tvVoice_videoTitle;
        RelativeLayout rlVoice_video;
        RelativeLayout rlLink;
        ImageView imgViewLink;

        View commentSing;
        RelativeLayout rlDropDown;
        TextView tvTitle; // posterName
        SelectableTextView tvCaption; // postCaption
        TextView tvLinkTitle; //link title
        TextView tvLink; //link
        TextView tvLinkDescription; //link description
        TextView tvDate; //post publish date
        RelativeLayout main;
        ImageView postPic; //post picture
        HorizontalScrollView horizontalScrollView;
        ImageView posterPic; //poster avatar
        LikeButton like;
        Button option_more; //post option button
        TextView tvComment;
        LinearLayout llRemindeLabel;
        ProgressBar mProgressbar;
        TextView tvLike;
        TextView tvDisLike;
        TextView tvMainFeedShare;
        LinearLayout showLikeList;
        LinearLayout llShowComment;
        TextView tvRemindeLabel;
        ImageView likePost;
        ImageView dislikePost;
        ImageView commentimg;
        TextView tvScoreAverage;
        TextView tvVoteCount;
        RelativeLayout rl_keywords;
        RelativeLayout rl_lables;
        RelativeLayout rl_MainPostLay;
        RecyclerView labels_RC;
        RecyclerView keywords_RC;
        RecyclerView attachment_RC;
        RecyclerView rcThanksList;
        RecyclerView rcMentions;
        TextView likePostTv;
        LinearLayout llMenu;
        LinearLayout showVoteList;
        LinearLayout showScoreList;
        ImageView imgViewFollow;
        ImageView imgViewUnfollow;

        TextView tvCategory;


        /**
         * The flag picks which layout this holder was inflated from: 0 post, 1 comment, 2 news, 3
         * task. Only the fields of the matching branch are looked up. Every other field stays
         * null, so code that binds a holder has to check the same flag before it touches a view.
         * Any other flag value leaves every field null.
         */
        public PostViewHolder(View itemView, final int flag) {
            super(itemView);
            if (flag == 0) {//Post

                // The post layout carries the views for every post kind together: quiz, event,
                // poll, blog, lesson learned, video, voice and link. Which of them are shown is
                // decided later, when the holder is bound.
                llQuiz = (LinearLayout) itemView.findViewById(R.id.llQuiz);
                tvQuizTitle = (TextView) itemView.findViewById(R.id.tvQuizTitle);
                tvQuizDescription = (TextView) itemView.findViewById(R.id.tvQuizDescription);
                llAnswerQuiz = (LinearLayout) itemView.findViewById(R.id.llAnswerQuiz);
                btnStartAnswer = (Button) itemView.findViewById(R.id.btnStartAnswer);
                llViewQuizResults = (LinearLayout) itemView.findViewById(R.id.llViewQuizResults);
                tvCorrectAnswers = (TextView) itemView.findViewById(R.id.tvCorrectAnswers);
                btnViewQuizResults = (Button) itemView.findViewById(R.id.btnViewQuizResults);
                imgViewQuizPic = (ImageView) itemView.findViewById(R.id.imgViewQuizPic);
                llEvent = (LinearLayout) itemView.findViewById(R.id.llEvent);
                tvEventTitle = (TextView) itemView.findViewById(R.id.tvEventTitle);
                tvEventStartTime = (TextView) itemView.findViewById(R.id.tvEventStartTime);
                tvEventEnable = (TextView) itemView.findViewById(R.id.tvEventEnable);
                tvEventDisable = (TextView) itemView.findViewById(R.id.tvEventDisable);
                tvEventEndTime = (TextView) itemView.findViewById(R.id.tvEventEndTime);
                tvEventLocation = (TextView) itemView.findViewById(R.id.tvEventLocation);
                tvEventDescription = (TextView) itemView.findViewById(R.id.tvEventDescription);
                imgViewEventPic = (ImageView) itemView.findViewById(R.id.imgViewEventPic);
                btnDontInvolve = (Button) itemView.findViewById(R.id.btnDontInvolve);
                btnMaybeInvolve = (Button) itemView.findViewById(R.id.btnMaybeInvolve);
                btnInvolve = (Button) itemView.findViewById(R.id.btnInvolve);
                tvViewGuests = (TextView) itemView.findViewById(R.id.tvViewGuests);
                tvEventCategory = (TextView) itemView.findViewById(R.id.tvEventCategory);
                tvLessonLearnedTitle = (TextView) itemView.findViewById(R.id.tvLessonLearnedTitle);
                tvPollQuestion = (TextView) itemView.findViewById(R.id.tvPollQuestion);
                llAnswers = (LinearLayout) itemView.findViewById(R.id.llAnswers);
                imgViewPollPic = (ImageView) itemView.findViewById(R.id.imgViewPollPic);
                // Poll answers are fixed at five slots. Each slot has a row, a percentage bar, a
                // vote count, a percentage text, an answer text and a radio button. A poll with
                // more than five answers has no slot for the extra ones.
                rlFirstAnwerPercentage = (RelativeLayout) itemView.findViewById(R.id.rlFirstAnwerPercentage);
                tvFirstAnswerVote = (TextView) itemView.findViewById(R.id.tvFirstAnswerVote);
                tvFirstAnswerPercentage = (TextView) itemView.findViewById(R.id.tvFirstAnswerPercentage);
                tvFirstAnswer = (TextView) itemView.findViewById(R.id.tvFirstAnswer);
                rbFirstAnswer = (RadioButton) itemView.findViewById(R.id.rbFirstAnswer);
                rlSecondAnswer = (RelativeLayout) itemView.findViewById(R.id.rlSecondAnswer);
                rlSecondAnwerPercentage = (RelativeLayout) itemView.findViewById(R.id.rlSecondAnwerPercentage);
                tvSecondAnswerVote = (TextView) itemView.findViewById(R.id.tvSecondAnswerVote);
                tvSecondAnswerPercentage = (TextView) itemView.findViewById(R.id.tvSecondAnswerPercentage);
                tvSecondAnswer = (TextView) itemView.findViewById(R.id.tvSecondAnswer);
                rbSecondAnswer = (RadioButton) itemView.findViewById(R.id.rbSecondAnswer);
                rlThirdAnswer = (RelativeLayout) itemView.findViewById(R.id.rlThirdAnswer);
                rlThirdAnwerPercentage = (RelativeLayout) itemView.findViewById(R.id.rlThirdAnwerPercentage);
                tvThirdAnswerVote = (TextView) itemView.findViewById(R.id.tvThirdAnswerVote);
                tvThirdAnswerPercentage = (TextView) itemView.findViewById(R.id.tvThirdAnswerPercentage);
                tvThirdAnswer = (TextView) itemView.findViewById(R.id.tvThirdAnswer);
                rbThirdAnswer = (RadioButton) itemView.findViewById(R.id.rbThirdAnswer);
                rlForthAnswer = (RelativeLayout) itemView.findViewById(R.id.rlForthAnswer);
                rlForthAnwerPercentage = (RelativeLayout) itemView.findViewById(R.id.rlForthAnwerPercentage);
                tvForthAnswerVote = (TextView) itemView.findViewById(R.id.tvForthAnswerVote);
                tvForthAnswerPercentage = (TextView) itemView.findViewById(R.id.tvForthAnswerPercentage);
                tvForthAnswer = (TextView) itemView.findViewById(R.id.tvForthAnswer);
                rbForthAnswer = (RadioButton) itemView.findViewById(R.id.rbForthAnswer);
                rlFifthAnswer = (RelativeLayout) itemView.findViewById(R.id.rlFifthAnswer);
                rlFifthAnwerPercentage = (RelativeLayout) itemView.findViewById(R.id.rlFifthAnwerPercentage);
                tvFifthAnswerVote = (TextView) itemView.findViewById(R.id.tvFifthAnswerVote);
                tvFifthAnswerPercentage = (TextView) itemView.findViewById(R.id.tvFifthAnswerPercentage);
                tvFifthAnswer = (TextView) itemView.findViewById(R.id.tvFifthAnswer);
                rbFifthAnswer = (RadioButton) itemView.findViewById(R.id.rbFifthAnswer);
                tvPollResults = (TextView) itemView.findViewById(R.id.tvPollResults);

                //Colorful answer
                llFirstColorfulAnswer = (LinearLayout) itemView.findViewById(R.id.llFirstColorfulAnswer);
                llSecondColorfulAnswer = (LinearLayout) itemView.findViewById(R.id.llSecondColorfulAnswer);
                llThirdColorfulAnswer = (LinearLayout) itemView.findViewById(R.id.llThirdColorfulAnswer);
                llForthColorfulAnswer = (LinearLayout) itemView.findViewById(R.id.llForthColorfulAnswer);
                llFifthColorfulAnswer = (LinearLayout) itemView.findViewById(R.id.llFifthColorfulAnswer);


                rcBlogCategories = (RecyclerView) itemView.findViewById(R.id.rcBlogCategories);
                // Each list gets its own LinearLayoutManager. RecyclerView refuses a manager that
                // is already attached to another list, so one manager can't be shared across these
                // lists. Passing true for reverseLayout makes each list start from its far end, so
                // items fill in from the opposite side of the usual order.
                LinearLayoutManager horizontalLayoutManager1
                        = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true);
                rcBlogCategories.setLayoutManager(horizontalLayoutManager1);
                rcLessonLearnedCategories = (RecyclerView) itemView.findViewById(R.id.rcLessonLearnedCategories);
                LinearLayoutManager horizontalLayoutManager2
                        = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true);
                rcLessonLearnedCategories.setLayoutManager(horizontalLayoutManager2);
                tvBlogTitle = (TextView) itemView.findViewById(R.id.tvBlogTitle);
                tvVideoTime = (TextView) itemView.findViewById(R.id.tvVideoTime);
                imgViewVideoThumbnail = (ImageView) itemView.findViewById(R.id.imgViewVideoThumbnail);
                rlVideo = (RelativeLayout) itemView.findViewById(R.id.rlVideo);
                // The video caption is bound from the generic tvContent id, not from an id named
                // after video. Keep that id in the post layout when renaming views.
                tvVideoContent = (TextView) itemView.findViewById(R.id.tvContent);
                imgViewPlayVideo = (ImageView) itemView.findViewById(R.id.imgViewPlayVideo);
                progressBarCircula = (ProgressCircula) itemView.findViewById(R.id.progressBarCircula);
                circleProgress = (DonutProgress) itemView.findViewById(R.id.circleProgress);
                progressBarCirculaVoice = (ProgressCircula) itemView.findViewById(R.id.progressBarCirculaVoice);
                imgViewCancelDownload = (ImageView) itemView.findViewById(R.id.imgViewCancelDownload);
                imgViewCancelDownloadVoice = (ImageView) itemView.findViewById(R.id.imgViewCancelDownloadVoice);
                circleProgressVoice = (DonutProgress) itemView.findViewById(R.id.circleProgressVoice);
                // The view with id imgViewPlayVoice is stored in imgViewPlaySound. Binding code
                // has to use imgViewPlaySound to reach it.
                imgViewPlaySound = (ImageView) itemView.findViewById(R.id.imgViewPlayVoice);
                tvVoiceName = (TextView) itemView.findViewById(R.id.tvVoiceName);
                tvVoiceTime = (TextView) itemView.findViewById(R.id.tvVoiceTime);
                tvVoiceContent = (TextView) itemView.findViewById(R.id.tvVoiceContent);
                rlVoice = (RelativeLayout) itemView.findViewById(R.id.rlVoice);
                tvVoice_videoTitle = (TextView) itemView.findViewById(R.id.tvVoice_videoTitle);
                rlVoice_video = (RelativeLayout) itemView.findViewById(R.id.rlVoice_video);
                rlLink = (RelativeLayout) itemView.findViewById(R.id.rlLink);
                imgViewLink = (ImageView) itemView.findViewById(R.id.imgViewLink);
                commentSing = itemView.findViewById(R.id.commentSing);
                rlDropDown = (RelativeLayout) itemView.findViewById(R.id.rlDropDown);
                // The poster name comes from poster_name, and the caption comes from caption as a
                // SelectableTextView. The cast means the caption view in the layout must be that
                // class, or construction throws ClassCastException.
                tvTitle = (TextView) itemView.findViewById(R.id.poster_name);
                tvCaption = (SelectableTextView) itemView.findViewById(R.id.caption);
                tvLinkTitle = (TextView) itemView.findViewById(R.id.linkTitle);
                tvLink = (TextView) itemView.findViewById(R.id.link);
                tvLinkDescription = (TextView) itemView.findViewById(R.id.linkDescription);
                tvDate = (TextView) itemView.findViewById(R.id.date);
                main = (RelativeLayout) itemView.findViewById(R.id.main_profile_layout);
                postPic = (ImageView) itemView.findViewById(R.id.post_pic);
                horizontalScrollView = (HorizontalScrollView) itemView.findViewById(R.id.horizontalScrollView);
                posterPic = (ImageView) itemView.findViewById(R.id.poster_pic);
                like = (LikeButton) itemView.findViewById(R.id.like);
                option_more = (Button) itemView.findViewById(R.id.post_option);
                tvComment = (TextView) itemView.findViewById(R.id.commentTX);
                llRemindeLabel = (LinearLayout) itemView.findViewById(R.id.llRemindeLabel);
                mProgressbar = (ProgressBar) itemView.findViewById(R.id.progressBar);
                tvLike = (TextView) itemView.findViewById(R.id.likeTX);
                tvDisLike = (TextView) itemView.findViewById(R.id.dislikeTX);
                tvMainFeedShare = (TextView) itemView.findViewById(R.id.mainFeedShare);
                showLikeList = (LinearLayout) itemView.findViewById(R.id.show_like_list);
                llShowComment = (LinearLayout) itemView.findViewById(R.id.show_comment);
                tvRemindeLabel = (TextView) itemView.findViewById(R.id.tvRemindeLabel);
                likePost = (ImageView) itemView.findViewById(R.id.like1);
                dislikePost = (ImageView) itemView.findViewById(R.id.dislike);
                commentimg = (ImageView) itemView.findViewById(R.id.comment1);
                tvScoreAverage = (TextView) itemView.findViewById(R.id.tvScoreCount);
                tvVoteCount = (TextView) itemView.findViewById(R.id.tvVoteCount);
                rl_keywords = (RelativeLayout) itemView.findViewById(R.id.rl_keyWords);
                rl_lables = (RelativeLayout) itemView.findViewById(R.id.rl_lables);

                rl_MainPostLay = (RelativeLayout) itemView.findViewById(R.id.rl_MainPostLay);
                labels_RC = (RecyclerView) itemView.findViewById(R.id.rcLablesList);
                keywords_RC = (RecyclerView) itemView.findViewById(R.id.rcKeywordList);
                attachment_RC = (RecyclerView) itemView.findViewById(R.id.attachment_RC);
                rcThanksList = (RecyclerView) itemView.findViewById(R.id.rcThanksList);
                rcMentions = (RecyclerView) itemView.findViewById(R.id.rcMentions);
                // Five separate managers for five lists, for the same reason as above: a manager
                // can be attached to only one RecyclerView at a time.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true);
                keywords_RC.setLayoutManager(linearLayoutManager);
                LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true);
                attachment_RC.setLayoutManager(linearLayoutManager1);
                LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true);
                rcThanksList.setLayoutManager(linearLayoutManager2);
                LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true);
                rcMentions.setLayoutManager(linearLayoutManager3);
                LinearLayoutManager linearLayoutManager4 = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true);
                labels_RC.setLayoutManager(linearLayoutManager4);
                likePostTv = (TextView) itemView.findViewById(R.id.likePostTv);
                attachment_RC = (RecyclerView) itemView.findViewById(R.id.attachment_RC);
                llMenu = (LinearLayout) itemView.findViewById(R.id.llMenu);
                showVoteList = (LinearLayout) itemView.findViewById(R.id.show_vote_list);
                showScoreList = (LinearLayout) itemView.findViewById(R.id.show_score_list);
                imgViewFollow = (ImageView) itemView.findViewById(R.id.imgViewFollow);
                imgViewUnfollow = (ImageView) itemView.findViewById(R.id.imgViewUnfollow);

                tvCategory = (TextView) itemView.findViewById(R.id.tvCategory);
                tvSubCategory = (TextView) itemView.findViewById(R.id.tvSubCategory);
                imgViewCategoryArrow = (ImageView) itemView.findViewById(R.id.imgViewCategoryArrow);
                imgViewGroup = (ImageView) itemView.findViewById(R.id.imgViewGroup);
                // This reads the same R.id.date view already stored in tvDate, so both fields
                // point at one TextView. A change made through either field shows on the same
                // widget.
                tvPostDate = (TextView) itemView.findViewById(R.id.date);
                tvPostTime = (TextView) itemView.findViewById(R.id.tvPostTime);
                llDislikeComment = (LinearLayout) itemView.findViewById(R.id.llDislikeComment);

            } else if (flag == 1) { //Comment
                // The comment layout reuses the link ids of the post layout, so link previews in
                // comments bind through the same field names.
                tvLink = (TextView) itemView.findViewById(R.id.link);
                // In the comment layout the title comes from newsTitle. The news layout uses
                // tvNewsTitle instead, so the same field is filled from a different id depending
                // on the flag.
                tvNewsTitle = (TextView) itemView.findViewById(R.id.newsTitle);
                tvLinkTitle = (TextView) itemView.findViewById(R.id.linkTitle);
                tvLinkDescription = (TextView) itemView.findViewById(R.id.linkDescription);
                replySign = (ImageView) itemView.findViewById(R.id.replySign);
                removeComment = (ImageView) itemView.findViewById(R.id.remove_comment);
                tvLikeComment = (TextView) itemView.findViewById(R.id.like_comment);
                tvDate_comment = (TextView) itemView.findViewById(R.id.date_comment);
                tvPostDelete = (TextView) itemView.findViewById(R.id.post_delete);
                //caption
                tvCaption_comment = (TextView) itemView.findViewById(R.id.comment_text);
                //comment writer
                tvWriter_comment = (TextView) itemView.findViewById(R.id.poster_name_comment);
                //comment likes
                tvLike_comment = (TextView) itemView.findViewById(R.id.commentTX_comment);
                //comment dislikes
                tvDisLikeComment = (TextView) itemView.findViewById(R.id.dislikeTX_comment);
                //response
                tvResponseComment = (TextView) itemView.findViewById(R.id.responseTX_comment);
                //list like
                showLikeList_comment = (LinearLayout) itemView.findViewById(R.id.showLikeList_commentt);

                //response
                LL_ResponsePost = (LinearLayout) itemView.findViewById(R.id.response_layout);
                //dislike
                LL_DislikePost = (LinearLayout) itemView.findViewById(R.id.dislike_layout);

                llDislike_comment = (LinearLayout) itemView.findViewById(R.id.llDislike_comment);
                llReplyComment = (LinearLayout) itemView.findViewById(R.id.llReplyComment);
                llCommentMenu = (LinearLayout) itemView.findViewById(R.id.llCommentMenu);
                rcFilesList = (RecyclerView) itemView.findViewById(R.id.rcFilesList);
                LinearLayoutManager horizontalLayoutManager
                        = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true);
                // This list may not exist in every comment layout. findViewById then returns null,
                // and the manager is only attached when the view is present.
                if (rcFilesList != null) {
                    rcFilesList.setLayoutManager(horizontalLayoutManager);
                }

                // This manager is attached with no null check. The comment layout must therefore
                // contain rcMentions, or construction fails with a NullPointerException.
                rcMentions = (RecyclerView) itemView.findViewById(R.id.rcMentions);
                LinearLayoutManager horizontalLayoutManager1
                        = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true);
                rcMentions.setLayoutManager(horizontalLayoutManager1);
                tvReplyComment = (TextView) itemView.findViewById(R.id.tvReplyComment);
                llReply = (LinearLayout) itemView.findViewById(R.id.llReply);
                replyDate = (TextView) itemView.findViewById(R.id.replyDate);
                imgviewRemoveReply = (ImageView) itemView.findViewById(R.id.imgviewRemoveReply);
                tvReplySenderName = (TextView) itemView.findViewById(R.id.tvReplySenderName);
                tvReplyContent = (TextView) itemView.findViewById(R.id.tvReplyContent);
                viewReply = itemView.findViewById(R.id.viewReply);
            } else if (flag == 2) {//News
                // The news layout shares the footer ids of the post layout (score, votes, likes,
                // comments, keywords, labels), so the same binding code for those can serve both.
                tvNewsTitle = (TextView) itemView.findViewById(R.id.tvNewsTitle);
                tvNewsLink = (TextView) itemView.findViewById(R.id.tvNewsLink);
                tvNewsContent = (TextView) itemView.findViewById(R.id.tvNewsContent);
                tvNewsSource = (TextView) itemView.findViewById(R.id.tvNewsSource);
                imgViewNewsPic = (ImageView) itemView.findViewById(R.id.imgViewNewsPic);
                imgViewMenu = (ImageView) itemView.findViewById(R.id.imgViewMenu);
                // The news date comes from tvFromDate, not from R.id.date as in posts.
                tvNewsDate = (TextView) itemView.findViewById(R.id.tvFromDate);
                rlNewsDetails = (RelativeLayout) itemView.findViewById(R.id.rlNewsDetails);
                non_main_layout = (RelativeLayout) itemView.findViewById(R.id.non_main_layout);
                llRemindeLabel = (LinearLayout) itemView.findViewById(R.id.llRemindeLabel);
                likePostTv = (TextView) itemView.findViewById(R.id.likePostTv);
                imgViewFollow = (ImageView) itemView.findViewById(R.id.imgViewFollow);
                imgViewUnfollow = (ImageView) itemView.findViewById(R.id.imgViewUnfollow);
                llMenu = (LinearLayout) itemView.findViewById(R.id.llMenu);
                tvRemindeLabel = (TextView) itemView.findViewById(R.id.tvRemindeLabel);
                rl_MainPostLay = (RelativeLayout) itemView.findViewById(R.id.rl_MainPostLay);
                tvScoreAverage = (TextView) itemView.findViewById(R.id.tvScoreCount);
                tvVoteCount = (TextView) itemView.findViewById(R.id.tvVoteCount);
                tvComment = (TextView) itemView.findViewById(R.id.commentTX);
                tvDisLike = (TextView) itemView.findViewById(R.id.dislikeTX);
                tvLike = (TextView) itemView.findViewById(R.id.likeTX);
                showLikeList = (LinearLayout) itemView.findViewById(R.id.show_like_list);
                rl_keywords = (RelativeLayout) itemView.findViewById(R.id.rl_keyWords);
                rl_lables = (RelativeLayout) itemView.findViewById(R.id.rl_lables);

                posterPic = (ImageView) itemView.findViewById(R.id.poster_pic);
                tvTitle = (TextView) itemView.findViewById(R.id.poster_name);

                tvCategory = (TextView) itemView.findViewById(R.id.tvCategory);
                tvSubCategory = (TextView) itemView.findViewById(R.id.tvSubCategory);
                imgViewCategoryArrow = (ImageView) itemView.findViewById(R.id.imgViewCategoryArrow);
                imgViewGroup = (ImageView) itemView.findViewById(R.id.imgViewGroup);

                // Four lists, four separate managers, each laid out from its far end like the post
                // lists.
                labels_RC = (RecyclerView) itemView.findViewById(R.id.rcLablesList);
                keywords_RC = (RecyclerView) itemView.findViewById(R.id.rcKeywordList);
                attachment_RC = (RecyclerView) itemView.findViewById(R.id.attachment_RC);
                rcThanksList = (RecyclerView) itemView.findViewById(R.id.rcThanksList);
                LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true);
                labels_RC.setLayoutManager(linearLayoutManager2);
                LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true);
                keywords_RC.setLayoutManager(linearLayoutManager3);
                LinearLayoutManager linearLayoutManager4 = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true);
                attachment_RC.setLayoutManager(linearLayoutManager4);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true);
                rcThanksList.setLayoutManager(linearLayoutManager);
            } else if (flag == 3) { //Task
                // The task layout is bound from its own ids for the done checkbox, project, task
                // list, title, priority, time and description. After those it shares the post
                // footer ids.
                chBoxDoneTask = (CheckBox) itemView.findViewById(R.id.chBoxDoneTask);
                imgViewTaskPicc = (ImageView) itemView.findViewById(R.id.imgViewTaskPicc);
                tvTitle = (TextView) itemView.findViewById(R.id.poster_name);
                // For tasks, tvDate is read from tvFromDate. In posts tvDate comes from R.id.date,
                // which here goes into tvPostDate instead.
                tvDate = (TextView) itemView.findViewById(R.id.tvFromDate);
                tvProjectTitle = (TextView) itemView.findViewById(R.id.tvProjectTitle);
                tvTaskListName = (TextView) itemView.findViewById(R.id.tvTaskListName);
                tvTaskTitle = (TextView) itemView.findViewById(R.id.tvTaskTitle);
                tvTaskPriority = (TextView) itemView.findViewById(R.id.tvTaskPriority);
                tvTaskTime = (TextView) itemView.findViewById(R.id.tvTaskTime);
                tvTaskDescription = (TextView) itemView.findViewById(R.id.tvTaskDescription);

                showVoteList = (LinearLayout) itemView.findViewById(R.id.show_vote_list);
                showScoreList = (LinearLayout) itemView.findViewById(R.id.show_score_list);
                imgViewFollow = (ImageView) itemView.findViewById(R.id.imgViewFollow);
                imgViewUnfollow = (ImageView) itemView.findViewById(R.id.imgViewUnfollow);
                tvCategory = (TextView) itemView.findViewById(R.id.tvCategory);
                tvSubCategory = (TextView) itemView.findViewById(R.id.tvSubCategory);
                imgViewCategoryArrow = (ImageView) itemView.findViewById(R.id.imgViewCategoryArrow);
                imgViewGroup = (ImageView) itemView.findViewById(R.id.imgViewGroup);
                tvPostDate = (TextView) itemView.findViewById(R.id.date);
                tvPostTime = (TextView) itemView.findViewById(R.id.tvPostTime);
                posterPic = (ImageView) itemView.findViewById(R.id.poster_pic);
                tvComment = (TextView) itemView.findViewById(R.id.commentTX);
                llRemindeLabel = (LinearLayout) itemView.findViewById(R.id.llRemindeLabel);
                mProgressbar = (ProgressBar) itemView.findViewById(R.id.progressBar);
                tvLike = (TextView) itemView.findViewById(R.id.likeTX);
                tvDisLike = (TextView) itemView.findViewById(R.id.dislikeTX);
                tvMainFeedShare = (TextView) itemView.findViewById(R.id.mainFeedShare);
                showLikeList = (LinearLayout) itemView.findViewById(R.id.show_like_list);
                llShowComment = (LinearLayout) itemView.findViewById(R.id.show_comment);
                tvRemindeLabel = (TextView) itemView.findViewById(R.id.tvRemindeLabel);
                dislikePost = (ImageView) itemView.findViewById(R.id.dislike);
                commentimg = (ImageView) itemView.findViewById(R.id.comment1);
                tvScoreAverage = (TextView) itemView.findViewById(R.id.tvScoreCount);
                tvVoteCount = (TextView) itemView.findViewById(R.id.tvVoteCount);
                likePostTv = (TextView) itemView.findViewById(R.id.likePostTv);
                rl_lables = (RelativeLayout) itemView.findViewById(R.id.rl_lables);
                rl_MainPostLay = (RelativeLayout) itemView.findViewById(R.id.rl_MainPostLay);
                labels_RC = (RecyclerView) itemView.findViewById(R.id.rcLablesList);
                attachment_RC = (RecyclerView) itemView.findViewById(R.id.attachment_RC);
                rcThanksList = (RecyclerView) itemView.findViewById(R.id.rcThanksList);
                feedSettingLay = (LinearLayout) itemView.findViewById(R.id.feedSettingLay);
                // Keywords are not looked up for tasks, so only labels, attachments and thanks get
                // managers. keywords_RC stays null for a task holder.
                LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true);
                labels_RC.setLayoutManager(linearLayoutManager2);
                LinearLayoutManager linearLayoutManager4 = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true);
                attachment_RC.setLayoutManager(linearLayoutManager4);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true);
                rcThanksList.setLayoutManager(linearLayoutManager);
            }
        }
    }
}
