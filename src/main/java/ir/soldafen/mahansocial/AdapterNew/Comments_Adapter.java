package ir.soldafen.mahansocial.AdapterNew;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import com.squareup.picasso.Picasso;
import ir.soldafen.mahansocial.Adapter.FilesAdapter;
import ir.soldafen.mahansocial.AsyncTasks.AsyncLoadComments;
import ir.soldafen.mahansocial.Blog.Adapter.BlogCategoriesAdapter;
import ir.soldafen.mahansocial.Class.BlockFeedCallback;
import ir.soldafen.mahansocial.Class.DoneOrUndonePostCallback;
import ir.soldafen.mahansocial.Class.FeedCallbacks.FollowUnFollowFeedCallback;
import ir.soldafen.mahansocial.Class.FeedReminderCallback;
import ir.soldafen.mahansocial.Class.ReportCallback.AddReportCallback;
import ir.soldafen.mahansocial.Class.ReportCallback.GetReportReasonsCallback;
import ir.soldafen.mahansocial.Class.SubmitScoreCallback;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.Image.ImageLoader;
import ir.soldafen.mahansocial.LessonLearned.Adapter.LessonLearnedCategoryAdapter;
import ir.soldafen.mahansocial.Mention.Adapter.MentionsAdapter;
import ir.soldafen.mahansocial.Model.Comment;
import ir.soldafen.mahansocial.Model.Comments;
import ir.soldafen.mahansocial.Model.Post;
import ir.soldafen.mahansocial.Model.Report.ReportReason;
import ir.soldafen.mahansocial.Poll.Callback.AddVoteCallback;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.PicassoCache;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import java.util.Date;
import java.util.List;

/**
 * RecyclerView adapter for a post's comments; it also receives the post-action callbacks it
 * implements and routes each callback field back to itself.
 */
public class Comments_Adapter extends RecyclerView.Adapter<Comments_Adapter.PostViewHolder> implements DoneOrUndonePostCallback, BlockFeedCallback, SubmitScoreCallback, FeedReminderCallback, FollowUnFollowFeedCallback, GetReportReasonsCallback, AddReportCallback, AddVoteCallback {
    public static ImageView btPosterPic;
    public static ImageView coverPic;
    Activity activity;
    FeedThanksAdapter feedThanksAdapter;
    MentionsAdapter mentionsAdapter;
    FilesAdapter filesAdapter;
    ChooseLabelsAdapter chooseLabelsAdapter;
    ChooseKeywordAdapter chooseKeywordAdapter;
    private LessonLearnedCategoryAdapter lessonLearnedCategoryAdapter;
    private final Post post;
    private final Bundle bundle;
    Comments_Adapter comments_adapter;
    private final SwipeRefreshLayout mSwipeRefreshLayout_list;
    private final Context context;
    String feedId;
    Comments comments;
    private Picasso picasso;
    private String path;
    SharedPreferences values;
    private BlogCategoriesAdapter blogCategoriesAdapter;
    private final RecyclerView recyclerList;
    int position = 0;
    boolean animationAvalable = false;
    private LinearLayoutManager llm1;
    HamsooDBHelper databaseHelper = HamsooDBHelper.getInstance(mahanApplicationGlobal.getmContext());
    public static boolean loading;
    private int previousTotal = 0;
    private int visibleThreshold = 5;
    int firstVisibleItem, visibleItemCount, totalItemCount;
    private String isReply;
    String userId;
    public static int index;
    private final TextView textViewNoting;

    private Comment DeletedComment;
    LinearLayout commentLayoutAll_global;
    LinearLayout commentLayoutFirst_global;
    LinearLayout commentLayoutSecond_global;
    String dateSeperatedBySlash;
    private Date dt;
    private TextView fullName;
    public ImageLoader imageLoader;
    TextView likeUnique;
    private TextView location;
    ImageView postPic_comment_global;
    private List<ReportReason> reportReasonList;
    private String selectedReporteId;
    private Spinner spinnerReportReasons;
    TextView tvCaption_comment_global;
    TextView tvCommentUnique;
    TextView tvDate_comment_global;
    TextView tvLikeUnique;
    TextView tvTitle_comment_global;
    private Long unixTime;
    VolleyFunctions volleyFunctions = new VolleyFunctions(mahanApplicationGlobal.getmContext());
    String deletedItemID = null;
    String deletedTypeID = null;

    private DoneOrUndonePostCallback doneOrUndoneCallback;
    private BlockFeedCallback blockFeedCallback;
    private SubmitScoreCallback submitScoreCallback;
    private FeedReminderCallback feedReminderCallback;
    private FollowUnFollowFeedCallback followUnFollowFeedCallback;
    private GetReportReasonsCallback getReportReasonsCallback;
    private AddReportCallback addReportCallback;
    private AddVoteCallback addVoteCallback;

/**
 * isReply must be non-null because equals is called on it, and context must be an Activity because
 * it is cast to one below. The first page is requested from the server as soon as the adapter is
 * built.
 */
public Comments_Adapter(String isReply, Bundle bundle, Context context, TextView noting, SwipeRefreshLayout mSwipeRefreshLayout_list, RecyclerView recyclerList, Comments comments, Post post, String userId, LinearLayoutManager llm) {
    this.isReply = isReply;
    this.context = context;
    this.bundle = bundle;
    this.mSwipeRefreshLayout_list = mSwipeRefreshLayout_list;
    this.userId = userId;
    this.recyclerList = recyclerList;
    this.comments_adapter = this;
    values = context.getSharedPreferences(Statics.MAHAN, Context.MODE_PRIVATE);
    llm1 = llm;

    // Every callback field refers to this adapter, so results of post actions are handled here
    // rather than by the caller.
    doneOrUndoneCallback = this;
    blockFeedCallback = this;
    submitScoreCallback = this;
    feedReminderCallback = this;
    followUnFollowFeedCallback = this;
    getReportReasonsCallback = this;
    addReportCallback = this;
    addVoteCallback = this;
    picasso = PicassoCache.getPicassoInstance(context);

    // For top-level comments, prefer the locally cached copy of the post with its related data
    if (isReply.equals("0")) {
        // The cached post is looked up twice, once to test and once to keep. When it exists it
        // replaces the passed post entirely, so fields not copied below come from the database
        // copy.
        if (databaseHelper.getPostByFeedId(post.getItem_id(), post.getType_id()) != null) {
            this.post = databaseHelper.getPostByFeedId(post.getItem_id(), post.getType_id());
            // Labels, keywords and thanks are keyed by the passed post's feed id, and files by its
            // type and item id, not by the cached copy's ids.
            this.post.setLabels(databaseHelper.getLabels(post.getFeed_id()));
            this.post.setKeywords(databaseHelper.getKeywords(post.getFeed_id()));
            this.post.setFiles(databaseHelper.getFiles(post.getType_id(), post.getItem_id()));
            this.post.setThanks(databaseHelper.getThanks(post.getFeed_id()));
            // Category data is the one field always taken from the passed post rather than from
            // the database.
            this.post.setCategory_data(post.getCategory_data());
            this.post.setCustom_data_cache(databaseHelper.getCustomDataByFeedId(post.getFeed_id()));
            // Blog categories, poll answers and lesson-learned categories are attached only when
            // cached custom data exists; each is set only when its own lookup returns non-null.
            if (this.post.getCustom_data_cache() != null) {
                if (databaseHelper.getBlogCategoriesByItemIdTypeId(post.getType_id(), post.getItem_id()) != null)
                    this.post.getCustom_data_cache().setCategory(databaseHelper.getBlogCategoriesByItemIdTypeId(post.getType_id(), post.getItem_id()));
                if (databaseHelper.getPollAnswerByItemIdTypeId(post.getType_id(), post.getItem_id()) != null)
                    this.post.getCustom_data_cache().setAnswer(databaseHelper.getPollAnswerByItemIdTypeId(post.getType_id(), post.getItem_id()));
                if (databaseHelper.getLessonLearnedCategoriesByItemIdTypeId(post.getType_id(), post.getItem_id()) != null)
                    this.post.getCustom_data_cache().setLessonlearned_category(databaseHelper.getLessonLearnedCategoriesByItemIdTypeId(post.getType_id(), post.getItem_id()));
            }
        } else
            this.post = post;
    } else
        this.post = post;
    // feedId always comes from the passed post, even when this.post is the cached copy.
    this.feedId = post.getFeed_id();
    this.comments = comments;
    this.activity = (Activity) context;
    // commit writes synchronously, so the "fab" flag is stored before the constructor returns.
    values.edit().putBoolean("fab", true).commit();
    this.textViewNoting = noting;

    // Uses the given layout manager to detect the end of the list; the original post argument, not
    // the cached copy, is handed to each page request.
    recyclerList.addOnScrollListener(new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            visibleItemCount = llm.getChildCount();
            totalItemCount = llm.getItemCount();
            // The last item is visible when first + visible equals total. For example, 10 children
            // from position 40 in a list of 50 trigger a load.
            firstVisibleItem = llm.findFirstVisibleItemPosition();

            // Load the next page once the list is scrolled down to its last item
            if (dy > 0) {
                // loading is static, so it is shared by every instance of this adapter, and it is
                // cleared before the request so repeated scroll events fire only one load. No
                // further page loads until something sets it back to true.
                if (loading)
                    if ((visibleItemCount + firstVisibleItem) == totalItemCount) {
                        loading = false;
                        // Paging passes the static index, so the page loaded depends on the value
                        // left by earlier loads.
                        new AsyncLoadComments(isReply, context, recyclerList, comments_adapter, mSwipeRefreshLayout_list, noting, Statics.GET_FROM_SERVER, post, null, comments, index).execute();

                    }

            }

        }
    });
    // The initial request passes this.comments, the same list the paging requests fill and
    // getItemCount reads.
    new AsyncLoadComments(isReply, context, recyclerList, comments_adapter, mSwipeRefreshLayout_list, noting, Statics.GET_FROM_SERVER, post, null, this.comments, index).execute();
}


    @Override
    @SuppressLint("LongLogTag")
    public int getItemCount() {
        // comments.getComments() must be non-null here; the count is read twice, once for logging
        // and once to return.
        int size = comments.getComments().size();
        Log.d("teeeeeeeeeeeeeeeeeeeeeeeest", "getItemCount: " + size);
        return comments.getComments().size();
    }

    @Override
    public PostViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        final Context context = viewGroup.getContext();
        PostViewHolder pvh;
        View v;
        // View types 0 to 3 select the feed item type 1, feed item type 2, news and task layouts.
        // Any other view type returns null instead of a holder.
        switch (viewType) {
            case 0:
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.new_feed_item_type1, viewGroup, false);
                pvh = new PostViewHolder(v, viewType);
                return pvh;
            case 1:
                v = LayoutInflater.from(context).inflate(R.layout.new_feed_item_type2, viewGroup, false);
                pvh = new PostViewHolder(v, viewType);
                return pvh;
            case 2:
                v = LayoutInflater.from(context).inflate(R.layout.news_item_layout, viewGroup, false);
                pvh = new PostViewHolder(v, viewType);
                return pvh;
            case 3:
                v = LayoutInflater.from(context).inflate(R.layout.task_item_layout, viewGroup, false);
                pvh = new PostViewHolder(v, viewType);
                return pvh;
            default:
                return null;
        }
    }

}
