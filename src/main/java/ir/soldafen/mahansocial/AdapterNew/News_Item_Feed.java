/*
 * Holds the views of one news feed row, looked up once when a row view is inflated so an adapter
 * can fill them on each bind without searching the layout again. Every field is a package-private
 * initializer that calls findViewById on itemView. Java runs these initializers right after
 * super(itemView) returns, so itemView is already set when each lookup runs. Code in the same
 * package reads and writes the fields directly, and no method here sets text, images or listeners.
 */
package ir.soldafen.mahansocial.AdapterNew;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.soldafen.mahansocial.R;

public class News_Item_Feed extends RecyclerView.ViewHolder {

    /**
     * Taken from the row view rather than passed in, so it is whatever context inflated the row.
     */
    Context context =  (itemView.getContext()) ;

    /**
     * A lookup returns null when the inflated layout has no view with that id; the cast still
     * passes, and the failure only shows as a NullPointerException where the adapter first uses
     * the field.
     */
    ImageView imgViewNewsPic = (ImageView) itemView.findViewById(R.id.imgViewNewsPic);
    TextView tvNewsTitle = (TextView) itemView.findViewById(R.id.tvNewsTitle);
    TextView tvNewsSource = (TextView) itemView.findViewById(R.id.tvNewsSource);
    TextView tvNewsContent = (TextView) itemView.findViewById(R.id.tvNewsContent);
    TextView tvNewsLink = (TextView) itemView.findViewById(R.id.tvNewsLink);

    /**
     * A nested list inside a row needs its own layout manager and adapter before it shows
     * anything; neither is set here.
     */
    RecyclerView rcLablesList = (RecyclerView) itemView.findViewById(R.id.rcLablesList);
    RecyclerView rcKeywordList = (RecyclerView) itemView.findViewById(R.id.rcKeywordList);



    ProgressBar mProgressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);

    RecyclerView rcAttachments = (RecyclerView) itemView.findViewById(R.id.attachment_RC);
    RecyclerView rcThanksList = (RecyclerView) itemView.findViewById(R.id.rcThanksList);

    TextView tvComment = (TextView) itemView.findViewById(R.id.commentTX);
    TextView dislikeTX = (TextView) itemView.findViewById(R.id.dislikeTX);
    TextView tvLike = (TextView) itemView.findViewById(R.id.likeTX);

    LinearLayout commentLayoutAll = (LinearLayout) itemView.findViewById(R.id.twoCommentsLayout);
    LinearLayout commentLayoutFirst = (LinearLayout) itemView.findViewById(R.id.firstCommentsLayout);
    LinearLayout showLikeList = (LinearLayout) itemView.findViewById(R.id.show_like_list);

    TextView tvDate = (TextView) itemView.findViewById(R.id.tvFromDate);
    TextView tvCaption_comment1 = (TextView) itemView.findViewById(R.id.comment_text1);
    TextView tvTitle_comment1 = (TextView) itemView.findViewById(R.id.poster_name_comment1);
    TextView likePostTv = (TextView) itemView.findViewById(R.id.likePostTv);
    TextView insertCommentTv = (TextView) itemView.findViewById(R.id.insertCommentTv);
    TextView tvPostTime = (TextView) itemView.findViewById(R.id.tvPostTime);

    LinearLayout show_vote_list = (LinearLayout) itemView.findViewById(R.id.show_vote_list);
    LinearLayout show_score_list = (LinearLayout) itemView.findViewById(R.id.show_score_list);



    /**
     * tvScoreAverage is bound to the view with id tvScoreCount, so the field name and the layout
     * id differ; search by the id when tracing the layout.
     */
    TextView tvScoreAverage = (TextView) itemView.findViewById(R.id.tvScoreCount);
    TextView tvVoteCount = (TextView) itemView.findViewById(R.id.tvVoteCount);

    TextView tvRemindeLabel = (TextView) itemView.findViewById(R.id.tvRemindeLabel);
    LinearLayout llRemindeLabel = (LinearLayout) itemView.findViewById(R.id.llRemindeLabel);

    RelativeLayout rl_MainPostLay = (RelativeLayout) itemView.findViewById(R.id.rl_MainPostLay);

    RelativeLayout main = (RelativeLayout) itemView.findViewById(R.id.main_profile_layout);

    RelativeLayout rlLables = (RelativeLayout) itemView.findViewById(R.id.rl_lables);
    RelativeLayout rlKeyWords = (RelativeLayout) itemView.findViewById(R.id.rl_keyWords);


    LinearLayout LL_Like_Post = (LinearLayout) itemView.findViewById(R.id.likepostt);

    LinearLayout feedSettingLay = (LinearLayout) itemView.findViewById(R.id.feedSettingLay);
    LinearLayout show_comment_list = (LinearLayout) itemView.findViewById(R.id.show_comment_list);



    ImageView imgViewExpandNews = (ImageView) itemView.findViewById(R.id.imgViewExpandNews);

    RelativeLayout rlNews = (RelativeLayout) itemView.findViewById(R.id.rlNews);
    RelativeLayout rlNewsDetails = (RelativeLayout) itemView.findViewById(R.id.rlNewsDetails);

    ImageView imgViewMenu = (ImageView) itemView.findViewById(R.id.imgViewMenu);
    ImageView imgViewFollow = (ImageView) itemView.findViewById(R.id.imgViewFollow);
    ImageView imgViewUnfollow = (ImageView) itemView.findViewById(R.id.imgViewUnfollow);

    TextView tvCategory = (TextView) itemView.findViewById(R.id.tvCategory);
    TextView tvSubCategory = (TextView) itemView.findViewById(R.id.tvSubCategory);

    ImageView imgViewCategoryArrow = (ImageView) itemView.findViewById(R.id.imgViewCategoryArrow);
    ImageView imgViewGroup = (ImageView) itemView.findViewById(R.id.imgViewGroup);

    ImageView posterPic = (ImageView) itemView.findViewById(R.id.poster_pic);
    /**
     * The field tvTitle refers to the poster_name view, not the news title, which is held in
     * tvNewsTitle.
     */
    TextView tvTitle = (TextView) itemView.findViewById(R.id.poster_name);


    /**
     * Passing a view inflated from a different layout still builds the holder, with every field
     * whose id is missing left null.
     */
    public News_Item_Feed(View itemView) {
        super(itemView);
    }


}
