/*
 * Holds the views of one feed row, which can show a task (project, list, title, priority, time,
 * labels) together with post parts: poster, likes, dislikes, comments, votes, scores, reminder
 * label, category, attachments and thanks. The constructor resolves every view once by id, so an
 * adapter can fill the row without searching the layout again. The fields are package-private and
 * have no getters, so classes in this package read and set them directly.
 */
package ir.soldafen.mahansocial.AdapterNew;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.soldafen.mahansocial.R;

/**
 * Any id missing from the inflated layout leaves its field null, because findViewById returns null
 * in that case. Binding code must therefore inflate a layout that contains these ids before using
 * the fields.
 */
public class Task_Item_Feed extends RecyclerView.ViewHolder {
    RelativeLayout rlKeyWords;
    TextView tvMemberRole;
    CheckBox chBoxDoneTask;
    TextView tvProjectTitle;
    TextView tvTaskListName;
    TextView tvTaskTitle;
    TextView tvTaskDescription;
    TextView tvTaskPriority;
    TextView tvTaskTime;
    ImageView imgViewTaskPicc;
    /**
     * rcLablesList, rcAttachments and rcThanksList are nested RecyclerViews. Each needs its own
     * adapter and layout manager from the binding code before it shows anything.
     */
    RecyclerView rcLablesList;
    ProgressBar mProgressBar;
    TextView tvComment;
    TextView dislikeTX;
    TextView tvLike;
    TextView tvDate;
    TextView tvCaption_comment1;
    TextView tvTitle_comment1;
    TextView likePostTv;
    TextView insertCommentTv;
    TextView tvPostTime;
    TextView tvScoreAverage;
    TextView tvVoteCount;
    TextView tvRemindeLabel;
    LinearLayout llRemindeLabel;
    LinearLayout commentLayoutAll;
    LinearLayout commentLayoutFirst;
    LinearLayout showLikeList;
    LinearLayout show_vote_list;
    LinearLayout show_score_list;
    RelativeLayout rl_MainPostLay;
    LinearLayout LL_Like_Post;
    RelativeLayout rlTasks;
    LinearLayout feedSettingLay;
    ImageView imgViewFollow;
    ImageView imgViewUnfollow;
    LinearLayout show_comment_list;
    TextView tvCategory;
    TextView tvSubCategory;
    ImageView imgViewCategoryArrow;
    ImageView imgViewGroup;
    ImageView posterPic;
    TextView tvTitle;
    RecyclerView rcAttachments;
    RecyclerView rcThanksList;
    /**
     * Field initializers run after super(itemView) returns, so itemView is already set here and
     * the context is that of the inflated row.
     */
    Context context = itemView.getContext();

    RelativeLayout main;
    RelativeLayout rlLables;

    public Task_Item_Feed(View itemView) {
        super(itemView);

        // The task part of the row comes first: done checkbox, project, list name, title,
        // priority, time and picture.
        chBoxDoneTask = (CheckBox) itemView.findViewById(R.id.chBoxDoneTask);
        tvProjectTitle = (TextView) itemView.findViewById(R.id.tvProjectTitle);
        tvTaskListName = (TextView) itemView.findViewById(R.id.tvTaskListName);
        tvTaskTitle = (TextView) itemView.findViewById(R.id.tvTaskTitle);
        tvTaskPriority = (TextView) itemView.findViewById(R.id.tvTaskPriority);
        tvTaskTime = (TextView) itemView.findViewById(R.id.tvTaskTime);
        imgViewTaskPicc = (ImageView) itemView.findViewById(R.id.imgViewTaskPicc);

        tvMemberRole = (TextView) itemView.findViewById(R.id.tvMemberRole);
        rcLablesList = (RecyclerView) itemView.findViewById(R.id.rcLablesList);
        mProgressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);

        // Several field names differ from their ids: tvComment is commentTX, tvLike is likeTX,
        // tvDate is tvFromDate and tvScoreAverage is tvScoreCount. Search by id when tracing a
        // layout change back to this holder.
        tvComment = (TextView) itemView.findViewById(R.id.commentTX);
        dislikeTX = (TextView) itemView.findViewById(R.id.dislikeTX);
        tvLike = (TextView) itemView.findViewById(R.id.likeTX);
        // commentLayoutAll is bound to twoCommentsLayout and commentLayoutFirst to
        // firstCommentsLayout.
        commentLayoutAll = (LinearLayout) itemView.findViewById(R.id.twoCommentsLayout);
        commentLayoutFirst = (LinearLayout) itemView.findViewById(R.id.firstCommentsLayout);
        showLikeList = (LinearLayout) itemView.findViewById(R.id.show_like_list);
        tvDate = (TextView) itemView.findViewById(R.id.tvFromDate);

        // The first-comment preview uses comment_text1 for the text and poster_name_comment1 for
        // the commenter's name.
        tvCaption_comment1 = (TextView) itemView.findViewById(R.id.comment_text1);
        tvTitle_comment1 = (TextView) itemView.findViewById(R.id.poster_name_comment1);
        likePostTv = (TextView) itemView.findViewById(R.id.likePostTv);
        insertCommentTv = (TextView) itemView.findViewById(R.id.insertCommentTv);
        tvPostTime = (TextView) itemView.findViewById(R.id.tvPostTime);
        show_vote_list = (LinearLayout) itemView.findViewById(R.id.show_vote_list);

        show_score_list = (LinearLayout) itemView.findViewById(R.id.show_score_list);
        tvScoreAverage = (TextView) itemView.findViewById(R.id.tvScoreCount);
        tvVoteCount = (TextView) itemView.findViewById(R.id.tvVoteCount);

        // The reminder label has both a text view and its enclosing layout, so binding code can
        // hide the whole block rather than just empty the text.
        tvRemindeLabel = (TextView) itemView.findViewById(R.id.tvRemindeLabel);
        llRemindeLabel = (LinearLayout) itemView.findViewById(R.id.llRemindeLabel);

        // main is bound to rlMain, rlLables to rl_lables, and LL_Like_Post to likepostt.
        rl_MainPostLay = (RelativeLayout) itemView.findViewById(R.id.rl_MainPostLay);
        main = (RelativeLayout) itemView.findViewById(R.id.rlMain);
        rlLables = (RelativeLayout) itemView.findViewById(R.id.rl_lables);
        LL_Like_Post = (LinearLayout) itemView.findViewById(R.id.likepostt);
        feedSettingLay = (LinearLayout) itemView.findViewById(R.id.feedSettingLay);
        show_comment_list = (LinearLayout) itemView.findViewById(R.id.show_comment_list);
        rlTasks = (RelativeLayout) itemView.findViewById(R.id.rlTasks);
        imgViewFollow = (ImageView) itemView.findViewById(R.id.imgViewFollow);
        imgViewUnfollow = (ImageView) itemView.findViewById(R.id.imgViewUnfollow);
        tvCategory = (TextView) itemView.findViewById(R.id.tvCategory);
        tvSubCategory = (TextView) itemView.findViewById(R.id.tvSubCategory);
        imgViewCategoryArrow = (ImageView) itemView.findViewById(R.id.imgViewCategoryArrow);
        imgViewGroup = (ImageView) itemView.findViewById(R.id.imgViewGroup);
        // posterPic and tvTitle hold the poster's picture and name (poster_pic and poster_name),
        // not the task title, which is tvTaskTitle.
        posterPic = (ImageView) itemView.findViewById(R.id.poster_pic);
        tvTitle = (TextView) itemView.findViewById(R.id.poster_name);
        tvTaskDescription = (TextView) itemView.findViewById(R.id.tvTaskDescription);
        rcAttachments = (RecyclerView) itemView.findViewById(R.id.attachment_RC);
        rcThanksList = (RecyclerView) itemView.findViewById(R.id.rcThanksList);

    }
}
