/*
 * Holds references to the views a feed row may show, looked up once when the holder is created so
 * that binding code can fill a recycled row without searching its view tree again. The constructor
 * reads one inflated row and assigns each public field from it; a field whose id is absent from
 * that row's layout stays null, because findViewById returns null for an unknown id. Binding code
 * then sets text, images, visibility and listeners on these fields for each post, and the two poll
 * helpers reset answer visibility and bar widths so that a poll bound earlier to the same row does
 * not show through.
 */
package ir.soldafen.mahansocial.AdapterNew;

import android.content.Context;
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

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.hmomeni.progresscircula.ProgressCircula;

import ir.soldafen.mahansocial.R;

/**
 * All fields are public and mutable with no accessors, so binding code reads and writes them
 * directly; the holder stores only views and the row's context, never post data.
 */
public class Main_Item_Feed extends RecyclerView.ViewHolder {
    /**
     * The like, share, score, vote and comment list layouts of a post, each bound from its own id
     * in the constructor.
     */
    public LinearLayout showLikeList , RL_SharePost, LL_Like_Post,show_score_list,show_vote_list,show_comment_list;
    public TextView tvTitle,tvLink,  tvCaption, tvDate, tvLinkTitle,
            tvNewsTitle,tvPageTitle, tvLinkDescription, tvLike,
            tvComment,tvSharePost ,tvScoreAverage,tvPostTime,tvVoteCount,tvRemindeLabel;
    /**
     * main comes from main_profile_layout; answer containers exist only for answers two to five,
     * so for the first answer the holder keeps just its percentage bar.
     */
    public RelativeLayout main,rl_MainPostLay,rlLables,rlKeyWords,rlLink,rlVoice,rlVoice_video,rlVideo,rlFirstAnwerPercentage,rlSecondAnswer,rlSecondAnwerPercentage,
            rlThirdAnswer,rlThirdAnwerPercentage,rlForthAnswer,rlForthAnwerPercentage,rlFifthAnswer,rlFifthAnwerPercentage,rlCategory;

    /**
     * The five ColorfulAnswer layouts are the poll vote bars whose widths clearPollAnswers sets to
     * zero; llEvent and llQuiz wrap the event and quiz sections.
     */
    public LinearLayout llRemindeLabel,linearLayoutImage,llAnswers,llFirstColorfulAnswer,llSecondColorfulAnswer,
            llThirdColorfulAnswer,llForthColorfulAnswer,llFifthColorfulAnswer,feedSettingLay,llEvent,llQuiz,llAnswerQuiz,llViewQuizResults;
    /**
     * Taken from the row view in the constructor, so it is the context the row was inflated with,
     * kept for binding code that needs a Context.
     */
    public Context context;
    public Button remove_post;
    public ImageView posterPic,imgViewFeedInPage,imgViewCategoryArrow,imgViewGroup,likePost, dislikePost ,sharePost ,imgViewLink
            ,imgViewPlaySound ,imgViewPlayVideo, imgViewVideoThumbnail,
            imgViewEventPic,imgViewQuizPic,imgViewPollPic,imgViewCancelDownload,imgViewCancelDownloadVoice,feedSettingBtn,imgViewFollow,imgViewUnfollow;
    /**
     * Poll texts come in threes for each of up to five answers: the answer text, its vote count
     * and its percentage.
     */
    public TextView tvCaption_comment1,tvTitle_comment1,likePostTv,insertCommentTv,dislikeTX,tvBlogTitle,tvPollQuestion,tvFirstAnswerVote,
            tvFirstAnswerPercentage,tvFirstAnswer,tvSecondAnswerVote,tvSecondAnswerPercentage,tvSecondAnswer,tvThirdAnswerVote,tvThirdAnswerPercentage,
            tvThirdAnswer,tvForthAnswerVote,tvForthAnswerPercentage,tvForthAnswer,tvFifthAnswerVote,tvFifthAnswerPercentage,tvFifthAnswer,tvPollResults,tvLessonLearnedTitle,
            tvEventTitle,tvEventStartTime,tvEventDescription,tvVoiceContent,tvVideoContent,tvEventCategory,tvVoice_videoTitle,tvVoiceTime,tvVoiceName,tvVideoTime,
            tvSubCategory, tvCategory,tvQuizTitle,tvQuizDescription,tvCorrectAnswers,tvEventEnable, tvEventDisable,tvEventEndTime,tvEventLocation,
            tvViewGuests;

    /**
     * Event response buttons and the quiz start and results buttons; no listener is attached to
     * them in this class.
     */
    public Button btnInvolve,btnMaybeInvolve,btnDontInvolve,btnStartAnswer,btnViewQuizResults;
    /**
     * One radio button per poll answer; showPollAnswers makes all five visible again.
     */
    public RadioButton rbFirstAnswer,rbSecondAnswer,rbThirdAnswer,rbForthAnswer,rbFifthAnswer;
    /**
     * Nested lists for attachments, labels, keywords and thanks; each shows items only once
     * binding code gives it an adapter and a layout manager.
     */
    public RecyclerView rcAttachments,rcLablesList,rcKeywordList,rcThanksList;
    public ProgressBar mProgressBar;
    /**
     * Two download indicators from two libraries, one pair for a general download and one for
     * voice, each matched by name with the cancel image views imgViewCancelDownload and
     * imgViewCancelDownloadVoice.
     */
    public ProgressCircula progressBarCircula, progressBarCirculaVoice;
    public DonutProgress circleProgress,circleProgressVoice;



    /**
     * Runs once when the adapter creates the holder; every later bind of this row reuses the
     * references found here.
     */
    public Main_Item_Feed(View itemView) {
        super(itemView);
        context = itemView.getContext();
        // Each cast must match the element type in the row layout, or construction throws
        // ClassCastException; an absent id gives null, and the cast of null passes.
        tvTitle = (TextView) itemView.findViewById(R.id.poster_name);
        tvPageTitle = (TextView) itemView.findViewById(R.id.page_name);
        tvCaption = (TextView) itemView.findViewById(R.id.caption);
        tvLinkTitle = (TextView) itemView.findViewById(R.id.linkTitle);
        tvNewsTitle = (TextView) itemView.findViewById(R.id.newsTitle);
        tvLink = (TextView) itemView.findViewById(R.id.link);
        tvLinkDescription = (TextView) itemView.findViewById(R.id.linkDescription);
        tvDate = (TextView) itemView.findViewById(R.id.date);
        main = (RelativeLayout) itemView.findViewById(R.id.main_profile_layout);
        // Cast to LinearLayout despite the RL prefix, so share_layout must be a LinearLayout in
        // the row layout.
        RL_SharePost = (LinearLayout) itemView.findViewById(R.id.share_layout);
        show_comment_list = (LinearLayout) itemView.findViewById(R.id.show_comment_list);
        LL_Like_Post = (LinearLayout)itemView.findViewById(R.id.likepostt);
        tvScoreAverage = (TextView) itemView.findViewById(R.id.tvScoreCount);
        tvVoteCount = (TextView) itemView.findViewById(R.id.tvVoteCount);
        tvRemindeLabel = (TextView) itemView.findViewById(R.id.tvRemindeLabel);
        llRemindeLabel = (LinearLayout)itemView.findViewById(R.id.llRemindeLabel);
        rl_MainPostLay = (RelativeLayout)itemView.findViewById(R.id.Rl_MainPostLay);
        posterPic = (ImageView) itemView.findViewById(R.id.poster_pic);
        likePostTv = (TextView) itemView.findViewById(R.id.likePostTv);
        insertCommentTv = (TextView) itemView.findViewById(R.id.insertCommentTv);
        dislikeTX = (TextView) itemView.findViewById(R.id.dislikeTX);
        likePost = (ImageView) itemView.findViewById(R.id.like1);
        dislikePost = (ImageView) itemView.findViewById(R.id.dislike);
        tvComment = (TextView) itemView.findViewById(R.id.commentTX);
        tvSharePost = (TextView) itemView.findViewById(R.id.mainFeedShare);
        tvLike = (TextView) itemView.findViewById(R.id.likeTX);
        showLikeList = (LinearLayout) itemView.findViewById(R.id.show_like_list);
        remove_post = (Button)itemView.findViewById(R.id.post_delete);
        sharePost = (ImageView) itemView.findViewById(R.id.view);
        feedSettingBtn = (ImageView) itemView.findViewById(R.id.feedSettingBtn);
        imgViewFeedInPage = (ImageView) itemView.findViewById(R.id.img_feedInPage);
        // These three fields are declared after the methods; where a field is declared does not
        // change when the constructor assigns it.
        commentLayoutAll = (LinearLayout) itemView.findViewById(R.id.twoCommentsLayout);
        horizontalScrollView = (HorizontalScrollView) itemView.findViewById(R.id.horizontalScrollView);
        commentLayoutFirst = (LinearLayout) itemView.findViewById(R.id.firstCommentsLayout);
        linearLayoutImage = (LinearLayout) itemView.findViewById(R.id.linearLayoutImage);
        feedSettingLay = (LinearLayout) itemView.findViewById(R.id.feedSettingLay);

        tvCaption_comment1 = (TextView) itemView.findViewById(R.id.comment_text1);
        tvTitle_comment1 = (TextView) itemView.findViewById(R.id.poster_name_comment1);


        tvPostTime =(TextView)itemView.findViewById(R.id.tvPostTime);
        tvCategory = (TextView) itemView.findViewById(R.id.tvCategory);
        tvSubCategory = (TextView) itemView.findViewById(R.id.tvSubCategory);
        imgViewCategoryArrow = (ImageView)itemView.findViewById(R.id.imgViewCategoryArrow);
        imgViewGroup = (ImageView) itemView.findViewById(R.id.imgViewGroup);

        show_vote_list = (LinearLayout)itemView.findViewById(R.id.show_vote_list);
        show_score_list = (LinearLayout)itemView.findViewById(R.id.show_score_list);
        imgViewFollow = (ImageView) itemView.findViewById(R.id.imgViewFollow);
        imgViewUnfollow = (ImageView) itemView.findViewById(R.id.imgViewUnfollow);


        rlLables = (RelativeLayout)itemView.findViewById(R.id.rl_lables);
        rlKeyWords = (RelativeLayout)itemView.findViewById(R.id.rl_keyWords);
        rcLablesList = (RecyclerView) itemView.findViewById(R.id.rcLablesList);
        rcKeywordList = (RecyclerView) itemView.findViewById(R.id.rcKeywordList);

        mProgressBar = (ProgressBar)itemView.findViewById(R.id.progressBar);
        rcAttachments = (RecyclerView)itemView.findViewById(R.id.attachment_RC);

        rcThanksList = (RecyclerView)itemView.findViewById(R.id.rcThanksList);

        rlLink = (RelativeLayout)itemView.findViewById(R.id.rlLink);
        imgViewLink = (ImageView)itemView.findViewById(R.id.imgViewLink);

        rlVoice_video=(RelativeLayout)itemView.findViewById(R.id.rlVoice_video);
        tvVoice_videoTitle = (TextView)itemView.findViewById(R.id.tvVoice_videoTitle);
        rlVoice = (RelativeLayout)itemView.findViewById(R.id.rlVoice);
        tvVoiceTime = (TextView)itemView.findViewById(R.id.tvVoiceTime);
        imgViewPlaySound = (ImageView)itemView.findViewById(R.id.imgViewPlay);
        tvVoiceName = (TextView)itemView.findViewById(R.id.tvVoiceName);
        tvVoiceContent = (TextView)itemView.findViewById(R.id.tvVoiceContent);

        // The video text field is bound to the plain tvContent id, not to a video-specific one.
        tvVideoContent = (TextView)itemView.findViewById(R.id.tvContent);
        rlVideo = (RelativeLayout)itemView.findViewById(R.id.rlVideo);
        imgViewPlayVideo = (ImageView)itemView.findViewById(R.id.imgViewPlayVideo);
        tvVideoTime = (TextView)itemView.findViewById(R.id.tvVideoTime);
        imgViewVideoThumbnail = (ImageView)itemView.findViewById(R.id.imgViewVideoThumbnail);

        tvBlogTitle = (TextView)itemView.findViewById(R.id.tvBlogTitle);

        tvPollQuestion = (TextView)itemView.findViewById(R.id.tvPollQuestion);
        llAnswers = (LinearLayout)itemView.findViewById(R.id.llAnswers);

        // The first answer has no container lookup, only its bar, texts and radio button.
        rlFirstAnwerPercentage  = (RelativeLayout)itemView.findViewById(R.id.rlFirstAnwerPercentage);
        tvFirstAnswerVote = (TextView)itemView.findViewById(R.id.tvFirstAnswerVote);
        tvFirstAnswerPercentage = (TextView)itemView.findViewById(R.id.tvFirstAnswerPercentage);
        tvFirstAnswer = (TextView)itemView.findViewById(R.id.tvFirstAnswer);
        rbFirstAnswer = (RadioButton)itemView.findViewById(R.id.rbFirstAnswer);

        rlSecondAnswer = (RelativeLayout)itemView.findViewById(R.id.rlSecondAnswer);
        rlSecondAnwerPercentage  = (RelativeLayout)itemView.findViewById(R.id.rlSecondAnwerPercentage);
        tvSecondAnswerVote = (TextView)itemView.findViewById(R.id.tvSecondAnswerVote);
        tvSecondAnswerPercentage = (TextView)itemView.findViewById(R.id.tvSecondAnswerPercentage);
        tvSecondAnswer = (TextView)itemView.findViewById(R.id.tvSecondAnswer);
        rbSecondAnswer = (RadioButton)itemView.findViewById(R.id.rbSecondAnswer);

        rlThirdAnswer = (RelativeLayout)itemView.findViewById(R.id.rlThirdAnswer);
        rlThirdAnwerPercentage  = (RelativeLayout)itemView.findViewById(R.id.rlThirdAnwerPercentage);
        tvThirdAnswerVote = (TextView)itemView.findViewById(R.id.tvThirdAnswerVote);
        tvThirdAnswerPercentage = (TextView)itemView.findViewById(R.id.tvThirdAnswerPercentage);
        tvThirdAnswer = (TextView)itemView.findViewById(R.id.tvThirdAnswer);
        rbThirdAnswer = (RadioButton)itemView.findViewById(R.id.rbThirdAnswer);

        rlForthAnswer = (RelativeLayout)itemView.findViewById(R.id.rlForthAnswer);
        rlForthAnwerPercentage  = (RelativeLayout)itemView.findViewById(R.id.rlForthAnwerPercentage);
        tvForthAnswerVote = (TextView)itemView.findViewById(R.id.tvForthAnswerVote);
        tvForthAnswerPercentage = (TextView)itemView.findViewById(R.id.tvForthAnswerPercentage);
        tvForthAnswer = (TextView)itemView.findViewById(R.id.tvForthAnswer);
        rbForthAnswer = (RadioButton)itemView.findViewById(R.id.rbForthAnswer);

        rlFifthAnswer = (RelativeLayout)itemView.findViewById(R.id.rlFifthAnswer);
        rlFifthAnwerPercentage  = (RelativeLayout)itemView.findViewById(R.id.rlFifthAnwerPercentage);
        // The category row is looked up among the fifth-answer views but belongs to the post
        // header, not to the poll.
        rlCategory = (RelativeLayout)itemView.findViewById(R.id.rlCategory);
        tvFifthAnswerVote = (TextView)itemView.findViewById(R.id.tvFifthAnswerVote);
        tvFifthAnswerPercentage = (TextView)itemView.findViewById(R.id.tvFifthAnswerPercentage);
        tvFifthAnswer = (TextView)itemView.findViewById(R.id.tvFifthAnswer);
        rbFifthAnswer = (RadioButton)itemView.findViewById(R.id.rbFifthAnswer);

        tvPollResults=(TextView)itemView.findViewById(R.id.tvPollResults);

        // Vote bars, one per answer; their widths start from zero on each poll bind through
        // clearPollAnswers.
        llFirstColorfulAnswer =(LinearLayout) itemView.findViewById(R.id.llFirstColorfulAnswer);
        llSecondColorfulAnswer =(LinearLayout) itemView.findViewById(R.id.llSecondColorfulAnswer);
        llThirdColorfulAnswer =(LinearLayout) itemView.findViewById(R.id.llThirdColorfulAnswer);
        llForthColorfulAnswer =(LinearLayout) itemView.findViewById(R.id.llForthColorfulAnswer);
        llFifthColorfulAnswer =(LinearLayout) itemView.findViewById(R.id.llFifthColorfulAnswer);

        tvLessonLearnedTitle = (TextView)itemView.findViewById(R.id.tvLessonLearnedTitle);

        tvEventTitle = (TextView)itemView.findViewById(R.id.tvEventTitle);
        tvEventStartTime =(TextView) itemView.findViewById(R.id.tvEventStartTime);
        // Two texts for the event's enabled and disabled states.
        tvEventEnable =(TextView) itemView.findViewById(R.id.tvEventEnable);
        tvEventDisable =(TextView) itemView.findViewById(R.id.tvEventDisable);
        tvEventEndTime =(TextView) itemView.findViewById(R.id.tvEventEndTime);
        tvEventLocation = (TextView)itemView.findViewById(R.id.tvEventLocation);
        tvEventDescription =(TextView) itemView.findViewById(R.id.tvEventDescription);
        imgViewEventPic = (ImageView)itemView.findViewById(R.id.imgViewEventPic);
        btnDontInvolve = (Button)itemView.findViewById(R.id.btnDontInvolve);
        btnMaybeInvolve = (Button)itemView.findViewById(R.id.btnMaybeInvolve);
        btnInvolve = (Button)itemView.findViewById(R.id.btnInvolve);
        tvViewGuests = (TextView)itemView.findViewById(R.id.tvViewGuests);
        tvEventCategory = (TextView)itemView.findViewById(R.id.tvEventCategory);
        llEvent = (LinearLayout)itemView.findViewById(R.id.llEvent);


        // Quiz views form three groups: the quiz header, the start-answering area, and the results
        // area with its correct-answer count.
        llQuiz = (LinearLayout)itemView.findViewById(R.id.llQuiz);
        tvQuizTitle = (TextView)itemView.findViewById(R.id.tvQuizTitle);
        tvQuizDescription = (TextView)itemView.findViewById(R.id.tvQuizDescription);

        llAnswerQuiz = (LinearLayout)itemView.findViewById(R.id.llAnswerQuiz);
        btnStartAnswer = (Button)itemView.findViewById(R.id.btnStartAnswer);

        llViewQuizResults = (LinearLayout)itemView.findViewById(R.id.llViewQuizResults);
        tvCorrectAnswers = (TextView)itemView.findViewById(R.id.tvCorrectAnswers);
        btnViewQuizResults = (Button)itemView.findViewById(R.id.btnViewQuizResults);

        imgViewQuizPic = (ImageView)itemView.findViewById(R.id.imgViewQuizPic);
        imgViewPollPic = (ImageView)itemView.findViewById(R.id.imgViewPollPic);
        progressBarCircula = (ProgressCircula)itemView.findViewById(R.id.progressBarCircula);
        imgViewCancelDownload = (ImageView)itemView.findViewById(R.id.imgViewCancelDownload);
        imgViewCancelDownloadVoice = (ImageView)itemView.findViewById(R.id.imgViewCancelDownloadVoice);
        progressBarCirculaVoice = (ProgressCircula)itemView.findViewById(R.id.progressBarCirculaVoice);
        // No cast is needed here because findViewById infers its return type from the assigned
        // field.
        circleProgress = itemView.findViewById(R.id.circleProgress);
        circleProgressVoice = itemView.findViewById(R.id.circleProgressVoice);

    }

    /**
     * Shows the poll's answer buttons and hides its percentage bars, the state of a poll not voted
     * on; a row reused from a voted poll would otherwise keep the bars.
     */
    public void showPollAnswers() {
        // All five radio buttons are shown even when the poll has fewer answers; hidden answer
        // containers keep the extra ones off screen.
        rbFirstAnswer.setVisibility(View.VISIBLE);
        rbSecondAnswer.setVisibility(View.VISIBLE);
        rbThirdAnswer.setVisibility(View.VISIBLE);
        rbForthAnswer.setVisibility(View.VISIBLE);
        rbFifthAnswer.setVisibility(View.VISIBLE);
        // GONE rather than INVISIBLE, so the hidden bars take no space in the answer rows.
        rlFirstAnwerPercentage.setVisibility(View.GONE);
        rlSecondAnwerPercentage.setVisibility(View.GONE);
        rlThirdAnwerPercentage.setVisibility(View.GONE);
        rlForthAnwerPercentage.setVisibility(View.GONE);
        rlFifthAnwerPercentage.setVisibility(View.GONE);
    }

    /**
     * Hides answer slots three to five and empties the five vote bars before a poll is bound: each
     * answer count opens only the slots it needs and a 0% answer sets no width, so a row reused
     * from another poll would otherwise keep that poll's answers and bars.
     */
    public void clearPollAnswers() {
        // The first two answer containers are left visible.
        rlThirdAnswer.setVisibility(View.GONE);
        rlForthAnswer.setVisibility(View.GONE);
        rlFifthAnswer.setVisibility(View.GONE);
        // The width is changed on the existing layout params in place; it takes effect when the
        // row is next laid out, which for a row being bound happens before it is drawn.
        llFirstColorfulAnswer.getLayoutParams().width = 0;
        llSecondColorfulAnswer.getLayoutParams().width = 0;
        llThirdColorfulAnswer.getLayoutParams().width = 0;
        llForthColorfulAnswer.getLayoutParams().width = 0;
        llFifthColorfulAnswer.getLayoutParams().width = 0;
    }

    /**
     * Comment containers bound from twoCommentsLayout and firstCommentsLayout.
     */
    public LinearLayout commentLayoutAll,commentLayoutFirst;

    /**
     * Bound from horizontalScrollView.
     */
    public HorizontalScrollView horizontalScrollView;

}
