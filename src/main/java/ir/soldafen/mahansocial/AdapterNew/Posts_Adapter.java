package ir.soldafen.mahansocial.AdapterNew;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import ir.soldafen.mahansocial.Activity.MyProfileActivity;
import ir.soldafen.mahansocial.Adapter.FilesAdapter;
import ir.soldafen.mahansocial.AsyncTasks.AsyncLoadPosts;
import ir.soldafen.mahansocial.Class.BlockFeedCallback;
import ir.soldafen.mahansocial.Class.BlockUserCallback;
import ir.soldafen.mahansocial.Class.DoneOrUndonePostCallback;
import ir.soldafen.mahansocial.Class.FeedCallbacks.FollowUnFollowFeedCallback;
import ir.soldafen.mahansocial.Class.FeedCallbacks.UpdateFeedCallback;
import ir.soldafen.mahansocial.Class.FeedReminderCallback;
import ir.soldafen.mahansocial.Class.ReportCallback.AddReportCallback;
import ir.soldafen.mahansocial.Class.ReportCallback.GetReportReasonsCallback;
import ir.soldafen.mahansocial.Class.SubmitScoreCallback;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Common.Common;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.Image.ImageLoader;
import ir.soldafen.mahansocial.Model.Comment;
import ir.soldafen.mahansocial.Model.Page;
import ir.soldafen.mahansocial.Model.Posts;
import ir.soldafen.mahansocial.Model.Report.ReportReason;
import ir.soldafen.mahansocial.Poll.Callback.AddVoteCallback;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.PicassoCache;
import ir.soldafen.mahansocial.Utilities.getPath;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import java.io.FileDescriptor;
import java.util.Date;
import java.util.List;

public class Posts_Adapter extends RecyclerView.Adapter implements DoneOrUndonePostCallback, BlockFeedCallback, SubmitScoreCallback, FeedReminderCallback, BlockUserCallback, GetReportReasonsCallback, AddReportCallback, FollowUnFollowFeedCallback, UpdateFeedCallback, AddVoteCallback {
    int totalItemCount, visibleItemCount, firstVisibleItem;
    public ImageLoader imageLoader;
    public int index = 0;
    private final Context context;
    private final Page page;
    LinearLayout commentLayoutAll_global;
    LinearLayout commentLayoutFirst_global;
    TextView tvCommentUnique;
    TextView tvLikeUnique;
    ImageView postPic_comment_global;
    TextView tvTitle_comment_global;
    TextView tvDate_comment_global;
    TextView tvCaption_comment_global;
    public static ImageView coverPic;
    private ViewPager mainViewPager;
    FileDescriptor fd;
    boolean animationAvalable = false;
    String deletedItemID = null;
    String deletedTypeID = null;
    HamsooDBHelper databaseHelper = HamsooDBHelper.getInstance(mahanApplicationGlobal.getmContext());
    VolleyFunctions volleyFunctions = new VolleyFunctions(mahanApplicationGlobal.getmContext());
    private Spinner spinnerReportReasons;
    TextView likeUnique;
    int voteCount;
    private AddVoteCallback addVoteCallback;
    RecyclerView nestedRecycler;

    public static ImageView btPosterPic;
    private String selectedReporteId;
    private List<ReportReason> reportReasonList;
    private GetReportReasonsCallback getReportReasonsCallback;
    private AddReportCallback addReportCallback;
    private FollowUnFollowFeedCallback followUnFollowFeedCallback;
    private UpdateFeedCallback updateFeedCallback;
    private BlockUserCallback blockUserCallback;
    private FeedReminderCallback feedReminderCallback;
    private SubmitScoreCallback submitScoreCallback;
    private BlockFeedCallback blockFeedCallback;
    private DoneOrUndonePostCallback doneOrUndoneCallback;
    private Picasso picasso;
    private TextView fullName;
    private TextView location;
    private Date dt;
    private Long unixTime;
    String dateSeperatedBySlash;
    private String scoreAverage;
    private String path;
    private FeedThanksAdapter feedThanksAdapter;
    private ChooseLabelsAdapter chooseLabelsAdapter;
    private FilesAdapter filesAdapter;
    private int previousTotal = 0;
    private boolean loading = true;
    private int visibleThreshold = 5;
    String userId;
    private String moduleId;

    private ProgressBar mProgressbar;

    Posts_Adapter posts_adapter;
    NestedScrollView nestedScrollView;
    private RecyclerView recyclerList;
    private SwipeRefreshLayout mSwipeRefreshLayout_list;
    private String feedSort;
    private String feedType;
    AlertDialog show;
    SharedPreferences values;
    Posts posts;
    int position = 0;


    public Posts_Adapter(final ViewPager mainViewPager, final Context context, TextView textViewNoting, final SwipeRefreshLayout mSwipeRefreshLayout_list, final RecyclerView recyclerList, final Posts posts, final Page page, String userId, final FloatingActionButton floatingActionButton, final NestedScrollView nestedScrollView, final String feedType, final String feedSort, final String moduleId, ProgressBar mProgressbar) {
        this.mainViewPager = mainViewPager;
        this.context = context;
        this.page = page;
        this.userId = userId;
        this.posts_adapter = this;
        this.nestedScrollView = nestedScrollView;
        this.recyclerList = recyclerList;
        this.mSwipeRefreshLayout_list = mSwipeRefreshLayout_list;
        this.feedSort = feedSort;
        this.feedType = feedType;
        this.moduleId = moduleId;
        this.mProgressbar = mProgressbar;

        // Stable ids require getItemId to give each post a fixed id. Otherwise RecyclerView may
        // pair the wrong views with the wrong items during animations.
        setHasStableIds(true);
        values = mahanApplicationGlobal.values;
        // Each callback interface is implemented by this adapter, so every callback field points
        // back to this instance.
        addVoteCallback = this;
        doneOrUndoneCallback = this;
        blockFeedCallback = this;
        submitScoreCallback = this;
        feedReminderCallback = this;
        blockUserCallback = this;
        getReportReasonsCallback = this;
        addReportCallback = this;
        followUnFollowFeedCallback = this;
        updateFeedCallback = this;
        mHandler = new Handler();
        mediaPlayer = new MediaPlayer();

        // Stores the page id and sets global defaults that later new posts read. Page id "0" or
        // null means the post is not on a page, and a null id also sets the parent id to "0".
        if (page != null) {
            values.edit().putString(Statics.PAGE_ID, page.getPage_id()).commit();
            if ("0".equals(page.getPage_id())) {
                mahanApplicationGlobal.newPostOnpage = "0";
            } else {
                mahanApplicationGlobal.newPostOnpage = "1";
            }

            // This check runs after the "0" test so that a null id always ends with newPostOnpage
            // = "0".
            if (page.getPage_id() == null) {
                mahanApplicationGlobal.newPostParentId = "0";
                mahanApplicationGlobal.newPostOnpage = "0";
            } else {
                mahanApplicationGlobal.newPostParentId = page.getPage_id();
            }
        }
        this.posts = posts;
        // commit() writes synchronously on the calling thread, which is the UI thread here.
        values.edit().putBoolean("fab", true).commit();
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(recyclerList.getContext());
        recyclerList.setLayoutManager(mLayoutManager);
        // With a NestedScrollView the RecyclerView is not scrolled itself, so paging has to watch
        // the outer view. Without one, the RecyclerView's own scroll listener is used.
        if (nestedScrollView != null) {
            nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Fires only when the scroll position reaches the bottom of the nested list,
                    // meaning its measured height minus the viewport height.
                    if (scrollY >= (recyclerList.getMeasuredHeight() - v.getMeasuredHeight()))
                        if (scrollY + 1000 > oldScrollY) {
                            visibleItemCount = recyclerList.getChildCount();
                            totalItemCount = mLayoutManager.getItemCount();
                            firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
                            // loading stays true until the item count grows past previousTotal, so
                            // only one AsyncLoadPosts runs at a time. If a load adds no items,
                            // loading never clears and paging stops for this adapter.
                            if (loading) {
                                if (totalItemCount > previousTotal) {
                                    loading = false;
                                    previousTotal = totalItemCount;
                                }
                            }
                            // Loads the next page once the user is within visibleThreshold (5)
                            // items of the end. Example: 40 items in total, 6 attached children
                            // and the first visible at 30 gives 40 - 6 = 34 <= 30 + 5, so a load
                            // starts.
                            if (!loading && (totalItemCount - visibleItemCount)
                                    <= (firstVisibleItem + visibleThreshold)) {
                                // A null userId loads the feed for the page; otherwise the page is
                                // passed as null and the posts of that user are loaded.
                                if (userId == null) {
                                    new AsyncLoadPosts(context, recyclerList, posts_adapter, null, textViewNoting, Statics.GET_FROM_DATABASE, page, null, posts, index, Statics.NO_ANIMATION, floatingActionButton, feedType, feedSort, moduleId, mProgressbar).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                } else {
                                    new AsyncLoadPosts(context, recyclerList, posts_adapter, null, textViewNoting, Statics.GET_FROM_DATABASE, null, userId, posts, index, Statics.NO_ANIMATION, floatingActionButton, feedType, feedSort, moduleId, mProgressbar).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                }
                                // Set right after starting the task so that further scroll events
                                // cannot start a second load before the first one has added items.
                                loading = true;
                            }
                        }

                }
            });
        } else {
            recyclerList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // Only downward scrolls (positive dy) are checked; upward scrolls and layout
                    // passes with dy == 0 never start a load.
                    if (dy > 0) {
                        visibleItemCount = recyclerList.getChildCount();
                        totalItemCount = mLayoutManager.getItemCount();
                        firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
                        if (loading) {
                            if (totalItemCount > previousTotal) {
                                loading = false;
                                previousTotal = totalItemCount;
                            }
                        }
                        if (!loading && (totalItemCount - visibleItemCount)
                                <= (firstVisibleItem + visibleThreshold)) {
                            if (userId == null) {
                                new AsyncLoadPosts(context, recyclerList, posts_adapter, null, textViewNoting, Statics.GET_FROM_DATABASE, page, null, posts, index, Statics.NO_ANIMATION, floatingActionButton, feedType, feedSort, moduleId, mProgressbar).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            } else {
                                new AsyncLoadPosts(context, recyclerList, posts_adapter, null, textViewNoting, Statics.GET_FROM_DATABASE, null, userId, posts, index, Statics.NO_ANIMATION, floatingActionButton, feedType, feedSort, moduleId, mProgressbar).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            }
                            loading = true;
                        }
                    }
                }
            });
        }
        // The first load uses Statics.ANIMATION, while later pages use NO_ANIMATION. The page
        // branch is taken only while index is 0.
        if (index == 0 && userId == null) {
            new AsyncLoadPosts(context, recyclerList, posts_adapter, null, textViewNoting, Statics.GET_FROM_DATABASE, page, null, posts, index, Statics.ANIMATION, floatingActionButton, feedType, feedSort, moduleId, mProgressbar).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            new AsyncLoadPosts(context, recyclerList, posts_adapter, null, textViewNoting, Statics.GET_FROM_DATABASE, null, userId, posts, index, Statics.ANIMATION, floatingActionButton, feedType, feedSort, moduleId, mProgressbar).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * The int index is passed as its JSON form under "Opposite_side", so the profile screen has to
     * parse it as JSON.
     */
    public static void goToProfile(Context context, int indexPost) {
        Intent ii = new Intent(context, MyProfileActivity.class);

        ii.putExtra("Opposite_side", new Gson().toJson(indexPost));
        context.startActivity(ii);
    }

    public static void hideKeyboardFrom(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Handles the result of activities started from a feed item. position and the *_global views
     * must refer to that item before the activity starts, because this method updates them in
     * place.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1 is a comment/like screen. The "changeC", "changeLT" and "changeLF" flags in
        // preferences report what changed there.
        if (requestCode == 1) {
            Activity a = (Activity) context;
            if (resultCode == Activity.RESULT_OK) {
                if (values.getBoolean("changeC", false)) {
                    // Total_comment is a numeric string. Integer.valueOf throws on null or on text
                    // that is not a number, for example "12" becomes "13".
                    posts.getItems().get(position).setTotal_comment(String.valueOf(Integer.valueOf(posts.getItems().get(position).getTotal_comment()) + 1));
                    tvCommentUnique.setText(posts.getItems().get(position).getTotal_comment());

                    // Reads the newest comment from the result so the preview row under the post
                    // can show it.
                    Comment commentObj = (Comment) data.getSerializableExtra("commentItem");
                    tvDate_comment_global.setText(commentObj.getPost_convert_time());
                    tvCaption_comment_global.setText(commentObj.getText());
                    tvTitle_comment_global.setText(commentObj.getFull_name());
                    Common.getUserImageAndFill(null, context, commentObj.getUser_image(), postPic_comment_global);

                    if (posts.getItems().get(position).getTotal_comment().equals("0") || posts.getItems().get(position).getTotal_comment() == null) {
                        commentLayoutAll_global.setVisibility(View.GONE);
                    } else if (posts.getItems().get(position).getTotal_comment().equals("1")) {
                        commentLayoutAll_global.setVisibility(View.VISIBLE);
                        commentLayoutFirst_global.setVisibility(View.VISIBLE);
                    } else {
                        commentLayoutAll_global.setVisibility(View.VISIBLE);
                        commentLayoutFirst_global.setVisibility(View.VISIBLE);
                    }
                }
                // A like ("changeLT") takes priority. "changeLF" is checked only when no like was
                // recorded, and it decrements the count and clears the liked flag.
                if (values.getBoolean("changeLT", false)) {
                    posts.getItems().get(position).setFeed_total_like("" + (Integer.valueOf(posts.getItems().get(position).getFeed_total_like()) + 1));
                    posts.getItems().get(position).setFeed_is_liked_b(true);
                    tvLikeUnique.setText(posts.getItems().get(position).getFeed_total_like());
                } else if (values.getBoolean("changeLF", false)) {

                    posts.getItems().get(position).setFeed_total_like("" + (Integer.valueOf(posts.getItems().get(position).getFeed_total_like()) - 1));
                    tvLikeUnique.setText(posts.getItems().get(position).getFeed_total_like());
                    posts.getItems().get(position).setFeed_is_liked_b(false);
                }

            }
        }

        // Requests 3 and 4 return a picked image Uri. It is turned into a file path and uploaded
        // as the user photo (3) or the cover photo (4).
        if (requestCode == 750 && resultCode == Activity.RESULT_OK) {
            // nothing to do for this request
        } else if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            Uri selectedImage = data.getData();
            path = new getPath().getPath(context, selectedImage);
            new AsyncInsertUserImage().execute(path);
        } else if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
            Uri selectedImage = data.getData();
            path = new getPath().getPath(context, selectedImage);
            new AsyncInsertCoverImage().execute(path);
        }
    }

    /**
     * Draws the source bitmap scaled into a 300x300 bitmap clipped to a circle. The centre is
     * (149.5, 149.5) and the radius is 150. Source images that are not square get stretched.
     */
    public Bitmap getRoundedShape(Bitmap scaleBitmapImage) {
        final int targetWidth = 300;
        final int targetHeight = 300;
        Bitmap targetBitmap = Bitmap.createBitmap(targetWidth,
                targetHeight, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(targetBitmap);
        Path path = new Path();
        path.addCircle(((float) targetWidth - 1) / 2,
                ((float) targetHeight - 1) / 2,
                (Math.min(((float) targetWidth),
                        ((float) targetHeight)) / 2),
                Path.Direction.CCW);

        canvas.clipPath(path);
        Bitmap sourceBitmap = scaleBitmapImage;
        canvas.drawBitmap(sourceBitmap,
                new Rect(0, 0, sourceBitmap.getWidth(),
                        sourceBitmap.getHeight()),
                new Rect(0, 0, targetWidth,
                        targetHeight), null);
        return targetBitmap;
    }

    Handler mHandler;
    MediaPlayer mediaPlayer;


    /**
     * The view type picks the layout: 10 for a main post, 11 for news, 12 for a task. Any other
     * type returns null, and RecyclerView rejects a null holder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // The Picasso instance is fetched here so it is ready before any bind uses it.
        picasso = PicassoCache.getPicassoInstance(context);
        RecyclerView.ViewHolder postItem = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 10) {
            View v = inflater.inflate(R.layout.item_news, parent, false);
            postItem = new Main_Item_Feed(v);
        } else if (viewType == 11) {
            View v = inflater.inflate(R.layout.news_item_layout, parent, false);
            postItem = new News_Item_Feed(v);
        } else if (viewType == 12) {
            View v = inflater.inflate(R.layout.task_item_layout, parent, false);
            postItem = new Task_Item_Feed(v);
        }
        return postItem;
    }

    @Override
    public void onViewDetachedFromWindow(final RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.itemView.clearAnimation();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each branch casts the holder to the class created for the same view type in
        // onCreateViewHolder, so both methods must use the same type numbers.
        if (holder.getItemViewType() == 10) {
            // Marks the global adapter type as 1 whenever a main feed item is bound.
            mahanApplicationGlobal.adapterType = 1;
            Main_Item_Feed viewHolder = (Main_Item_Feed) holder;
            postTypeMainFeed(viewHolder, position);
        } else if (holder.getItemViewType() == 11) {
            News_Item_Feed viewHolder = (News_Item_Feed) holder;
            postTypeNewsFeed(viewHolder, position);
        } else if (holder.getItemViewType() == 12) {
            Task_Item_Feed viewHolder = (Task_Item_Feed) holder;
            postTypeTaskFeed(viewHolder, position);
        }
    }

    @Override
    public int getItemCount() {
        return posts.getItems().size();
    }

}
