/*
 * Binds a paged list of feed posts into a RecyclerView and connects each row's actions to
 * background tasks. Those actions are like, comment, follow, reminder, score, done, block, report,
 * delete, poll vote, media download and share. The constructor stores the shared Posts list and
 * attaches a paging scroll listener, which goes on the NestedScrollView when one is given and on
 * the RecyclerView otherwise. It then starts the first AsyncLoadPosts itself. getItemViewType maps
 * each post's type_id to layout 10, 11 or 12, onCreateViewHolder inflates that layout, and
 * onBindViewHolder hands the holder to postTypeMainFeed, postTypeNewsFeed or postTypeTaskFeed,
 * which capture the row index in their click listeners. Results come back through the callback
 * interfaces this adapter implements. Shared fields such as position, tvLikeUnique and the
 * *_global views remember the row last acted on, so onActivityResult and the loaders update that
 * row.
 */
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
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;
import cn.pedant.SweetAlert.SweetAlertDialog;
import com.mojtaba.materialdatetimepicker.date.DatePickerDialog;
import com.mojtaba.materialdatetimepicker.utils.PersianCalendar;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import ir.soldafen.mahansocial.Activity.AttachmentsActivity;
import ir.soldafen.mahansocial.Activity.LikeList;
import ir.soldafen.mahansocial.Activity.ListActivity;
import ir.soldafen.mahansocial.Activity.MainActivityWithFragment;
import ir.soldafen.mahansocial.Activity.ThanksActivity;
import ir.soldafen.mahansocial.AsyncTasks.AsyncBlockFeed;
import ir.soldafen.mahansocial.AsyncTasks.AsyncBlockUser;
import ir.soldafen.mahansocial.AsyncTasks.AsyncDislikeFeed;
import ir.soldafen.mahansocial.AsyncTasks.AsyncRemoveReminder;
import ir.soldafen.mahansocial.AsyncTasks.AsyncSendScore;
import ir.soldafen.mahansocial.AsyncTasks.AsyncSetReminder;
import ir.soldafen.mahansocial.AsyncTasks.AsyncSetToDone;
import ir.soldafen.mahansocial.AsyncTasks.AsyncSetToFollow;
import ir.soldafen.mahansocial.AsyncTasks.AsyncSetToUnDone;
import ir.soldafen.mahansocial.AsyncTasks.AsyncSetToUnFollow;
import ir.soldafen.mahansocial.Class.JalaliCalendar;
import ir.soldafen.mahansocial.Model.Post;
import ir.soldafen.mahansocial.Utilities.FormatHelper;
import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import ir.soldafen.mahansocial.Class.CircleTransform;
import android.app.ProgressDialog;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import ir.soldafen.mahansocial.AsyncTasks.DownloadTaskImageForView;
import ir.soldafen.mahansocial.Class.DownloadFileCallback;
import ir.soldafen.mahansocial.Event.Activity.EventGustesActivity;
import ir.soldafen.mahansocial.Poll.Activity.PollResultsActivity;
import ir.soldafen.mahansocial.Quiz.Activity.AnswerQuizActivity;
import ir.soldafen.mahansocial.Quiz.Activity.QuizResultsActivity;
import ir.soldafen.mahansocial.Utilities.FileOpen;
import ir.soldafen.mahansocial.Utilities.VolleySingleton;
import java.io.File;
import java.io.IOException;
import java.util.Locale;
import android.util.DisplayMetrics;
import android.widget.ArrayAdapter;
import ir.soldafen.mahansocial.Common.AsyncLikePost;
import java.util.ArrayList;
import android.app.ActivityManager;
import ir.soldafen.mahansocial.Poll.Model.Answer;
import ir.soldafen.mahansocial.Model.Comments;
import ir.soldafen.mahansocial.Model.Response.ServerResponse;
import ir.soldafen.mahansocial.Utilities.DOMParser;
import ir.soldafen.mahansocial.web.HttpsClient;
import android.graphics.BitmapFactory;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import com.like.LikeButton;
import ir.soldafen.mahansocial.Common.AsyncGetCurrentUserInfo;

public class Posts_Adapter extends RecyclerView.Adapter implements DoneOrUndonePostCallback, BlockFeedCallback, SubmitScoreCallback, FeedReminderCallback, BlockUserCallback, GetReportReasonsCallback, AddReportCallback, FollowUnFollowFeedCallback, UpdateFeedCallback, AddVoteCallback {
    /**
     * Scratch counters refreshed by the scroll listeners on every qualifying scroll event and
     * compared against previousTotal and visibleThreshold to decide whether another page should be
     * requested. They carry no meaning between events and are not read anywhere else in this
     * class.
     */
    int totalItemCount, visibleItemCount, firstVisibleItem;
    public ImageLoader imageLoader;
    /**
     * Paging index handed to every AsyncLoadPosts this adapter starts. It is public and starts at
     * 0, and nothing in this class writes it afterwards, so the constructor's first load always
     * sees 0. Any later value comes from code that holds this adapter and sets the field.
     */
    public int index = 0;
    private final Context context;
    /**
     * Page whose posts are listed, or null for a user's own feed. Its id decides the global
     * new-post targets in the constructor and which value AsyncLoadComment records as the parent
     * user id. It is also passed unchanged to every page load and to the replacement adapter built
     * in blockUserCompleted.
     */
    private final Page page;
    /**
     * Views of the row last opened through goToComments. onActivityResult writes the new comment's
     * author, text, date and picture and the visibility of the preview area into them. They
     * therefore describe only the most recent call, and a second goToComments before a result
     * arrives retargets them to the newer row.
     */
    LinearLayout commentLayoutAll_global;
    LinearLayout commentLayoutFirst_global;
    TextView tvCommentUnique;
    TextView tvLikeUnique;
    ImageView postPic_comment_global;
    TextView tvTitle_comment_global;
    TextView tvDate_comment_global;
    TextView tvCaption_comment_global;
    /**
     * Static, so it survives across adapter instances. The type-0 branch of PostViewHolder assigns
     * it, meaning the last such holder built wins. AsyncInsertCoverImage sets the freshly uploaded
     * cover bitmap on it, so it must refer to a live view before a cover upload finishes.
     */
    public static ImageView coverPic;
    private ViewPager mainViewPager;
    FileDescriptor fd;
    boolean animationAvalable = false;
    /**
     * Item id and type id of the post being deleted. AsyncDelete.doInBackground stores them from
     * its parameters and onPostExecute reads them to find and remove any remaining matching entry.
     * Both tasks share these fields, so a second deletion started before the first finishes
     * overwrites them.
     */
    String deletedItemID = null;
    String deletedTypeID = null;
    /**
     * The database helper is the shared instance from getInstance, while a new VolleyFunctions is
     * built per adapter. Both are initialised from mahanApplicationGlobal's context before the
     * constructor body runs, so the bind methods and listeners can use them at once.
     */
    HamsooDBHelper databaseHelper = HamsooDBHelper.getInstance(mahanApplicationGlobal.getmContext());
    VolleyFunctions volleyFunctions = new VolleyFunctions(mahanApplicationGlobal.getmContext());
    /**
     * Spinner of the report dialog built most recently. Each report click replaces it with the new
     * dialog's spinner, and getReportReasons fills whatever spinner this field holds when the
     * reasons arrive. Reasons therefore land in the newest dialog, and reporting is blocked until
     * they do.
     */
    private Spinner spinnerReportReasons;
    TextView likeUnique;
    int voteCount;
    /**
     * Like the callback fields that follow it, this field is set to this adapter in the
     * constructor. Async tasks and VolleyFunctions receive it, so every result comes back into the
     * matching interface method implemented further down.
     */
    private AddVoteCallback addVoteCallback;
    RecyclerView nestedRecycler;

    /**
     * Static image view that AsyncInsertUserImage fills with the rounded new profile picture after
     * a successful upload. Nothing in this class assigns it, so it must already point at a view
     * when that task's onPostExecute runs.
     */
    public static ImageView btPosterPic;
    /**
     * Report id whose message matches the spinner's current selection, resolved by the spinner
     * listener. It keeps the value from any earlier dialog until a selection event fires in the
     * new one. btnYes sends whatever it holds at that moment.
     */
    private String selectedReporteId;
    /**
     * Copy of the last reason list received in getReportReasons. The spinner listeners scan it to
     * turn a selected message back into its report id. While it is null no id can be resolved.
     */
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
    /**
     * Picasso instance fetched from PicassoCache in onCreateViewHolder. Every holder is created
     * before it is bound, so this field is set by the time the news binder uses it.
     */
    private Picasso picasso;
    private TextView fullName;
    private TextView location;
    /**
     * Results of the last date chosen in any reminder dialog of this adapter. dt is the Gregorian
     * Date, unixTime its epoch seconds and dateSeperatedBySlash the picked Jalali y/m/d text. The
     * setup buttons send whatever these hold when they are tapped, not values tied to their own
     * dialog.
     */
    private Date dt;
    private Long unixTime;
    String dateSeperatedBySlash;
    private String scoreAverage;
    /**
     * File path of the image chosen in onActivityResult. The two upload tasks receive it as their
     * parameter and also decode it again in onPostExecute to show the new picture, so it must
     * still name the uploaded file when they finish.
     */
    private String path;
    /**
     * Nested adapters for thanks, labels and attachments. Each bind that needs one replaces the
     * field with a new adapter for that row, so these always refer to the most recently bound row
     * rather than to a particular post.
     */
    private FeedThanksAdapter feedThanksAdapter;
    private ChooseLabelsAdapter chooseLabelsAdapter;
    private FilesAdapter filesAdapter;
    /**
     * Endless-scroll state shared by both scroll listeners. loading starts true and is cleared
     * once the layout manager's item count grows past previousTotal, which shows that the
     * requested page arrived. A new page is requested when no more than visibleThreshold (5) items
     * lie beyond the visible ones.
     */
    private int previousTotal = 0;
    private boolean loading = true;
    private int visibleThreshold = 5;
    /**
     * Id of the user whose posts are listed, or null for a page feed. The constructor's initial
     * load uses it to choose between loading by user and loading by page. goToComments later
     * overwrites the field with the post owner's id, which AsyncLoadComment records as the parent
     * user id.
     */
    String userId;
    private String moduleId;

    private ProgressBar mProgressbar;

    /**
     * Reference to this adapter that the anonymous scroll listeners pass to AsyncLoadPosts, since
     * inside those listeners this names the listener.
     */
    Posts_Adapter posts_adapter;
    NestedScrollView nestedScrollView;
    private RecyclerView recyclerList;
    private SwipeRefreshLayout mSwipeRefreshLayout_list;
    private String feedSort;
    private String feedType;
    /**
     * Dialog returned by show_dialog. AsyncInsertBasicInfo dismisses it after a successful save,
     * and AsyncDelete dismisses it when it is non-null.
     */
    AlertDialog show;
    /**
     * Preferences taken from mahanApplicationGlobal.values in the constructor.
     * AsyncInsertUserImage later replaces the field with the Statics.MAHAN preferences file, so
     * reads after that use that file.
     */
    SharedPreferences values;
    /**
     * The list that every bind, callback and task works on. Rows are identified by their index
     * into posts.getItems(), so removals must be followed by the matching notify call to keep
     * positions and data in step.
     */
    Posts posts;
    /**
     * Index of the row last acted on through like, comments or delete. onActivityResult and
     * AsyncLoadComment read it later, and AsyncDelete copies it when the task is created. A second
     * action before a result arrives therefore retargets the pending update.
     */
    int position = 0;


    /**
     * Stores the views and filters and writes the page id to preferences. For a non-null page it
     * also sets the global newPostOnpage and newPostParentId. It then installs the paging listener
     * and starts the first AsyncLoadPosts with animation. textViewNoting and floatingActionButton
     * are not kept as fields; they are only passed through to the loaders.
     */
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

        // Declares stable ids. getItemId supplies the row position as the id.
        setHasStableIds(true);
        values = mahanApplicationGlobal.values;
        // Every callback field points at this adapter, so all async results are handled by the
        // interface methods implemented below. Nothing else is registered.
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

        // Only a non-null page touches the global new-post targets, so building an adapter for a
        // user feed leaves newPostOnpage and newPostParentId as the previous adapter set them.
        if (page != null) {
            // commit writes synchronously, so the page id is stored before any load started below
            // can read preferences.
            values.edit().putString(Statics.PAGE_ID, page.getPage_id()).commit();
            // A page id of "0" gives newPostOnpage "0" and any other id gives "1". The null check
            // below then overrides both. For example, id "12" ends as onpage "1" with parent "12",
            // id "0" ends as onpage "0" with parent "0", and null ends as onpage "0" with parent
            // "0".
            if ("0".equals(page.getPage_id())) {
                mahanApplicationGlobal.newPostOnpage = "0";
            } else {
                mahanApplicationGlobal.newPostOnpage = "1";
            }

            if (page.getPage_id() == null) {
                mahanApplicationGlobal.newPostParentId = "0";
                mahanApplicationGlobal.newPostOnpage = "0";
            } else {
                mahanApplicationGlobal.newPostParentId = page.getPage_id();
            }
        }
        this.posts = posts;
        // The fab flag is reset to true each time an adapter is built, with a synchronous commit.
        values.edit().putBoolean("fab", true).commit();
        // A vertical LinearLayoutManager is installed on the list here. Both scroll listeners
        // capture it to read the item count and the first visible position.
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(recyclerList.getContext());
        recyclerList.setLayoutManager(mLayoutManager);
        // When a NestedScrollView wraps the list, its scroll events drive paging; otherwise the
        // RecyclerView's own scroll events are used. Only one of the two listeners is ever
        // installed.
        if (nestedScrollView != null) {
            nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Reacts only once the scroll reaches the bottom, that is when scrollY is at
                    // least the list's measured height minus the viewport's. For a 5000 px list
                    // inside a 1500 px scroll view this means scrollY >= 3500.
                    if (scrollY >= (recyclerList.getMeasuredHeight() - v.getMeasuredHeight()))
                        if (scrollY + 1000 > oldScrollY) {
                            // The counts are read fresh on each event, because they are shared
                            // fields that other events also overwrite.
                            visibleItemCount = recyclerList.getChildCount();
                            totalItemCount = mLayoutManager.getItemCount();
                            firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
                            // While a load is pending, the listener waits for the item count to
                            // exceed previousTotal. Only then is loading cleared and the new total
                            // remembered. With 20 items before and 40 now, loading becomes false
                            // and previousTotal becomes 40.
                            if (loading) {
                                if (totalItemCount > previousTotal) {
                                    loading = false;
                                    previousTotal = totalItemCount;
                                }
                            }
                            // A page is requested when total minus visible is at most first
                            // visible plus 5. With 40 items, 6 visible and the first visible at
                            // 30, the test is 34 <= 35, so a load starts. With the first visible
                            // at 20 it is 34 <= 25, so nothing happens.
                            if (!loading && (totalItemCount - visibleItemCount)
                                    <= (firstVisibleItem + visibleThreshold)) {
                                // This userId is the constructor parameter captured by the
                                // listener, not the field. A null value loads by page, and a
                                // non-null value loads by user with page passed as null. Both load
                                // from Statics.GET_FROM_DATABASE without animation and with the
                                // current index.
                                if (userId == null) {
                                    new AsyncLoadPosts(context, recyclerList, posts_adapter, null, textViewNoting, Statics.GET_FROM_DATABASE, page, null, posts, index, Statics.NO_ANIMATION, floatingActionButton, feedType, feedSort, moduleId, mProgressbar).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                } else {
                                    new AsyncLoadPosts(context, recyclerList, posts_adapter, null, textViewNoting, Statics.GET_FROM_DATABASE, null, userId, posts, index, Statics.NO_ANIMATION, floatingActionButton, feedType, feedSort, moduleId, mProgressbar).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                }
                                // Set straight away, so further scroll events do nothing until the
                                // item count grows past previousTotal again. Without this a fast
                                // fling would start several loads for the same page.
                                loading = true;
                            }
                        }

                }
            });
        } else {
            // Fallback listener used when no NestedScrollView is given. It applies the same
            // threshold rule to the RecyclerView's own scroll events.
            recyclerList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // Only downward scrolls (dy > 0) are considered. Upward scrolls and layout
                    // passes with dy 0 never request a page.
                    if (dy > 0) {
                        visibleItemCount = recyclerList.getChildCount();
                        totalItemCount = mLayoutManager.getItemCount();
                        firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
                        // Same arrival check as the nested-scroll listener: loading clears only
                        // once the item count exceeds the remembered total.
                        if (loading) {
                            if (totalItemCount > previousTotal) {
                                loading = false;
                                previousTotal = totalItemCount;
                            }
                        }
                        // Same rule as above. For example, 30 items, 5 visible and the first
                        // visible at 21 gives 25 <= 26, so the next page loads.
                        if (!loading && (totalItemCount - visibleItemCount)
                                <= (firstVisibleItem + visibleThreshold)) {
                            // Chooses the user or page variant from the captured constructor
                            // parameter, exactly as the nested-scroll listener does.
                            if (userId == null) {
                                new AsyncLoadPosts(context, recyclerList, posts_adapter, null, textViewNoting, Statics.GET_FROM_DATABASE, page, null, posts, index, Statics.NO_ANIMATION, floatingActionButton, feedType, feedSort, moduleId, mProgressbar).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            } else {
                                new AsyncLoadPosts(context, recyclerList, posts_adapter, null, textViewNoting, Statics.GET_FROM_DATABASE, null, userId, posts, index, Statics.NO_ANIMATION, floatingActionButton, feedType, feedSort, moduleId, mProgressbar).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            }
                            // Blocks further requests until the new page raises the item count.
                            loading = true;
                        }
                    }
                }
            });
        }
        // index is still 0 at this point, so the condition reduces to userId being null, which
        // selects the page load. Either branch asks for animation, unlike the scroll-triggered
        // loads.
        if (index == 0 && userId == null) {
            new AsyncLoadPosts(context, recyclerList, posts_adapter, null, textViewNoting, Statics.GET_FROM_DATABASE, page, null, posts, index, Statics.ANIMATION, floatingActionButton, feedType, feedSort, moduleId, mProgressbar).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            new AsyncLoadPosts(context, recyclerList, posts_adapter, null, textViewNoting, Statics.GET_FROM_DATABASE, null, userId, posts, index, Statics.ANIMATION, floatingActionButton, feedType, feedSort, moduleId, mProgressbar).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Opens MyProfileActivity for one user. Callers get the id with Integer.parseInt on user_id,
     * so a null or non-numeric id throws before this method runs.
     */
    public static void goToProfile(Context context, int indexPost) {
        Intent ii = new Intent(context, MyProfileActivity.class);

        // Gson turns the int into its JSON text, so 42 is sent as the string "42" under
        // "Opposite_side".
        ii.putExtra("Opposite_side", new Gson().toJson(indexPost));
        context.startActivity(ii);
    }

    /**
     * Hides the soft keyboard using the window token of any view in the current window. It is
     * called after a score is sent from the post menu.
     */
    public static void hideKeyboardFrom(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * This is not an Activity override, so the hosting screen has to forward its results here.
     * Request 1 applies changes made in the comment screen to the row remembered by goToComments.
     * Requests 3 and 4 upload a chosen picture, and any other request code is ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request 1 the change flags are read from preferences, not from the intent.
        // goToComments removes them before opening, so only changes from that visit count.
        if (requestCode == 1) {
            Activity a = (Activity) context;
            if (resultCode == Activity.RESULT_OK) {
                // changeC means a comment was added. The stored total is parsed, incremented and
                // written back as text, so "4" becomes "5", and the comment carried by the result
                // intent fills the preview views.
                if (values.getBoolean("changeC", false)) {
                    // Integer.valueOf needs the stored total to be whole-number text at this
                    // point.
                    posts.getItems().get(position).setTotal_comment(String.valueOf(Integer.valueOf(posts.getItems().get(position).getTotal_comment()) + 1));
                    tvCommentUnique.setText(posts.getItems().get(position).getTotal_comment());

                    // The result intent must carry a Serializable Comment under "commentItem"
                    // whenever changeC is set, because its fields fill the preview directly.
                    Comment commentObj = (Comment) data.getSerializableExtra("commentItem");
                    tvDate_comment_global.setText(commentObj.getPost_convert_time());
                    tvCaption_comment_global.setText(commentObj.getText());
                    tvTitle_comment_global.setText(commentObj.getFull_name());
                    Common.getUserImageAndFill(null, context, commentObj.getUser_image(), postPic_comment_global);

                    // Decides the preview's visibility from the just-updated total. Any total
                    // other than "0" shows both the outer and the first-comment layout.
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
                // changeLT takes priority over changeLF. changeLT marks the post liked and adds
                // one to the like total, for example "7" becomes "8", while changeLF clears the
                // liked flag and subtracts one. The count view saved by goToComments shows the new
                // total.
                if (values.getBoolean("changeLT", false)) {
                    posts.getItems().get(position).setFeed_total_like("" + (Integer.valueOf(posts.getItems().get(position).getFeed_total_like()) + 1));
                    posts.getItems().get(position).setFeed_is_liked_b(true);
                    tvLikeUnique.setText(posts.getItems().get(position).getFeed_total_like());
                } else if (values.getBoolean("changeLF", false)) {

                    // Decrement mirror of the branch above: "8" becomes "7", and the post's liked
                    // flag is cleared after the text is updated.
                    posts.getItems().get(position).setFeed_total_like("" + (Integer.valueOf(posts.getItems().get(position).getFeed_total_like()) - 1));
                    tvLikeUnique.setText(posts.getItems().get(position).getFeed_total_like());
                    posts.getItems().get(position).setFeed_is_liked_b(false);
                }

            }
        }

        if (requestCode == 750 && resultCode == Activity.RESULT_OK) {
            // nothing to do for this request
        } else if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            // The chosen content Uri is turned into a file path with getPath and kept in the path
            // field. Request 3 then uploads it as the profile picture, and request 4 below uploads
            // it as the cover.
            Uri selectedImage = data.getData();
            path = new getPath().getPath(context, selectedImage);
            // execute runs the upload on AsyncTask's default serial executor.
            new AsyncInsertUserImage().execute(path);
        } else if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
            // Cover variant. The same path field is written, so a profile and a cover upload
            // running at once would both decode the later path when they finish.
            Uri selectedImage = data.getData();
            path = new getPath().getPath(context, selectedImage);
            new AsyncInsertCoverImage().execute(path);
        }
    }

    /**
     * Draws the source bitmap scaled onto a 300x300 ARGB_8888 bitmap through a circular clip. The
     * area outside the circle stays transparent. Non-square sources are stretched to fill the
     * square rather than cropped.
     */
    public Bitmap getRoundedShape(Bitmap scaleBitmapImage) {
        final int targetWidth = 300;
        final int targetHeight = 300;
        // A new ARGB_8888 bitmap starts fully transparent, which is what leaves the corners empty
        // after clipping.
        Bitmap targetBitmap = Bitmap.createBitmap(targetWidth,
                targetHeight, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(targetBitmap);
        Path path = new Path();
        // The circle is centred at (149.5, 149.5) with radius 150, half of min(300, 300), so it
        // touches all four edges of the target.
        path.addCircle(((float) targetWidth - 1) / 2,
                ((float) targetHeight - 1) / 2,
                (Math.min(((float) targetWidth),
                        ((float) targetHeight)) / 2),
                Path.Direction.CCW);

        // Clipping before drawing keeps every pixel of the source outside the circle off the
        // canvas.
        canvas.clipPath(path);
        Bitmap sourceBitmap = scaleBitmapImage;
        // The source rectangle covers the whole input and the destination the whole target. For
        // example, a 600x400 image is squeezed to 300x300.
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
     * Inflates one of three layouts by view type: 10 is item_news as Main_Item_Feed, 11 is
     * news_item_layout as News_Item_Feed, and 12 is task_item_layout as Task_Item_Feed.
     * getItemViewType returns only these three values, so the null fallback is not reached through
     * it.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // The Picasso field is set here, so it exists before postTypeNewsFeed first uses it.
        picasso = PicassoCache.getPicassoInstance(context);
        RecyclerView.ViewHolder postItem = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The parent's own context is used for inflation, so layouts pick up the RecyclerView's
        // theme.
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

    /**
     * Clears any animation still running on a row that leaves the screen, so a recycled view does
     * not resume it when it comes back.
     */
    @Override
    public void onViewDetachedFromWindow(final RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // clearAnimation affects only the item view itself, not its children.
        holder.itemView.clearAnimation();
    }


    /**
     * Dispatches on the holder's view type. Each cast matches the class onCreateViewHolder created
     * for that type.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == 10) {
            // Binding a main-feed row also sets the global adapterType to 1 each time.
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

    /**
     * Size of the shared list. Every addition or removal elsewhere must be followed by a notify
     * call so that RecyclerView's idea of the count stays in step.
     */
    @Override
    public int getItemCount() {
        return posts.getItems().size();
    }



    /**
     * Fills a task row from custom_data_cache: project, task list, description, task name,
     * priority and the date range. It then fills labels, category, follow, done, score and
     * reminder state and attaches handlers for opening the post, reminders, follow, likes,
     * comments and the settings menu. Views that a missing value hides are shown again when the
     * value is present, because holders are recycled.
     */
    private void postTypeTaskFeed(final Task_Item_Feed holder, final int pos) {
        // Without custom_data_cache none of the task fields below are touched, so they keep
        // whatever the recycled holder showed last.
        if (posts.getItems().get(pos).getCustom_data_cache() != null) {

            if (posts.getItems().get(pos).getCustom_data_cache().getProject_name() != null) {
                holder.tvProjectTitle.setText("پروژه : " + posts.getItems().get(pos).getCustom_data_cache().getProject_name());
                // Shown again here, since a recycled holder may come from a row that hid it.
                holder.tvProjectTitle.setVisibility(View.VISIBLE);
            } else {
                holder.tvProjectTitle.setVisibility(View.GONE);
            }


            // The task-list name is prefixed with a fixed label. A null name hides the view
            // entirely.
            if (posts.getItems().get(pos).getCustom_data_cache().getTask_list_name() != null) {
                holder.tvTaskListName.setText("لیست کار : " + posts.getItems().get(pos).getCustom_data_cache().getTask_list_name());
                holder.tvTaskListName.setVisibility(View.VISIBLE);
            } else {
                holder.tvTaskListName.setVisibility(View.GONE);
            }
            // A null description hides the field, while an empty one shows a fixed placeholder
            // text instead of a blank line.
            if (posts.getItems().get(pos).getCustom_data_cache().getProject_description() != null) {
                holder.tvTaskDescription.setVisibility(View.VISIBLE);
                if (posts.getItems().get(pos).getCustom_data_cache().getProject_description().equals("")) {
                    holder.tvTaskDescription.setText("پروژه توضیحات ندارد");
                } else {
                    holder.tvTaskDescription.setText(posts.getItems().get(pos).getCustom_data_cache().getProject_description());
                }
            } else {
                holder.tvTaskDescription.setVisibility(View.GONE);
            }

            // The done checkbox is tied to the task name: both show or hide together.
            if (posts.getItems().get(pos).getCustom_data_cache().getTask_name() != null) {
                holder.tvTaskTitle.setText(posts.getItems().get(pos).getCustom_data_cache().getTask_name());
                holder.chBoxDoneTask.setVisibility(View.VISIBLE);
                holder.tvTaskTitle.setVisibility(View.VISIBLE);
            } else {
                holder.chBoxDoneTask.setVisibility(View.GONE);
                holder.tvTaskTitle.setVisibility(View.GONE);
            }
            // Priority is shown with a fixed prefix only when priority_title is non-null.
            if (posts.getItems().get(pos).getCustom_data_cache().getPriority_title() != null) {
                holder.tvTaskPriority.setText("اولویت : " + posts.getItems().get(pos).getCustom_data_cache().getPriority_title());
                holder.tvTaskPriority.setVisibility(View.VISIBLE);
            } else {

                holder.tvTaskPriority.setVisibility(View.GONE);
            }

            // Start and end dates are Unix seconds stored as text, and multiplying by 1000 gives
            // Date milliseconds, so "1700000000" becomes 1,700,000,000,000 ms. A non-numeric value
            // throws NumberFormatException, which is caught below and skips the rest of the range
            // text.
            try {

                Date dateStart = null;
                Date dateEnd = null;

                // Either end may be missing. Each missing end leaves its Date null, and its
                // formatted text then stays null.
                if (posts.getItems().get(pos).getCustom_data_cache().getStart_date() != null)
                    dateStart = new Date(Long.valueOf(posts.getItems().get(pos).getCustom_data_cache().getStart_date()) * 1000L);

                if (posts.getItems().get(pos).getCustom_data_cache().getEnd_date() != null)
                    dateEnd = new Date(Long.valueOf(posts.getItems().get(pos).getCustom_data_cache().getEnd_date()) * 1000L);
                String jDateStart = null;
                String jDateEnd = null;
                String s = null;
                String e = null;
                // getJalaliDate yields slash-separated parts. Each part is converted to Persian
                // digits on its own and rejoined with "/", which assumes exactly three parts; a
                // shorter result throws and is caught below.
                if (dateStart != null)
                    jDateStart = JalaliCalendar.getJalaliDate(dateStart);

                if (jDateStart != null) {
                    // With parts [y, m, d] the result is y/m/d in Persian digits. Converting each
                    // part separately keeps the slashes unchanged.
                    String[] stringStart = jDateStart.split("/");

                    s = FormatHelper.toPersianNumber(stringStart[0]) + "/" + FormatHelper.toPersianNumber(stringStart[1]) + "/" + FormatHelper.toPersianNumber(stringStart[2]);
                }
                if (dateEnd != null)
                    jDateEnd = JalaliCalendar.getJalaliDate(dateEnd);

                if (jDateEnd != null) {
                    String[] stringEnd = jDateEnd.split("/");
                    e = FormatHelper.toPersianNumber(stringEnd[0]) + "/" + FormatHelper.toPersianNumber(stringEnd[1]) + "/" + FormatHelper.toPersianNumber(stringEnd[2]);
                }

                // The range is shown only when both ends are known. A task with only a start or
                // only an end date shows no range (not the one of the row this holder showed before).
                if (s != null && e != null)
                    holder.tvTaskTime.setText(s + '-' + e);
                else
                    holder.tvTaskTime.setText("");

            } catch (Exception e) {
                // Any parse or conversion failure is only logged, and the rest of the row still
                // binds.
                e.printStackTrace();
            }


        }

        if (posts.getItems().get(pos).getLabels() != null && posts.getItems().get(pos).getLabels().size() > 0) {
            // Each row gets its own label adapter with this post's labels (the layout gives the
            // list no layout manager, so one is set here as for the attachment lists).
            holder.rlLables.setVisibility(View.VISIBLE);
            // Horizontal and reversed (reverseLayout true), so items are laid out starting from
            // the end side of the list.
            holder.rcLablesList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true));
            // A new adapter is made for every bind of a row with labels, and the field keeps only
            // the latest one.
            chooseLabelsAdapter = new ChooseLabelsAdapter(context, posts.getItems().get(pos).getLabels(), null, 1);
            holder.rcLablesList.setAdapter(chooseLabelsAdapter);
        } else {
            holder.rlLables.setVisibility(View.GONE);
        }
        if (posts.getItems().get(pos).getCategory_data() != null) {
            // The arrow and group icon are shown again, since a recycled holder may come from a
            // row without category. Both names must be present to fill the category texts.
            // Otherwise the texts keep their previous values.
            holder.imgViewCategoryArrow.setVisibility(View.VISIBLE);
            holder.imgViewGroup.setVisibility(View.VISIBLE);
            if (posts.getItems().get(pos).getCategory_data().getType_name() != null && posts.getItems().get(pos).getCategory_data().getCategory_name() != null) {
                holder.tvCategory.setText(posts.getItems().get(pos).getCategory_data().getType_name());
                holder.tvSubCategory.setText(posts.getItems().get(pos).getCategory_data().getCategory_name());

            }

        } else {
            // Without category data the arrow and group icon are hidden and both texts cleared, so
            // a recycled row does not show the previous post's category.
            holder.imgViewCategoryArrow.setVisibility(View.GONE);
            holder.imgViewGroup.setVisibility(View.GONE);
            holder.tvCategory.setText("");
            holder.tvSubCategory.setText("");
        }
        if (holder.main != null) {
            // Opening the post screen follows one pattern used throughout this class.
            // ListActivity.index is reset to 0, a Bundle carries listType 100015, the row index,
            // this post and the whole list as Gson JSON plus ListActivity's static title text when
            // one exists, and SINGLE_TOP is set.
            holder.main.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The target is always ListActivity, and the listType value selects what it
                    // shows.
                    Intent intent = new Intent(context, ListActivity.class);
                    ListActivity.index = 0;
                    Bundle bundle = new Bundle();
                    bundle.putInt("listType", 100015);
                    // pos is the index captured at bind time. If rows are removed above this one
                    // without a rebind, it points at a different post.
                    bundle.putInt("postPosition", pos);
                    bundle.putString("Post", new Gson().toJson(posts.getItems().get(pos)));
                    // The whole list is serialised on every tap, so the cost grows with the number
                    // of loaded posts.
                    bundle.putString("allPost", new Gson().toJson(posts));
                    // The title is read from ListActivity's static view when one exists, otherwise
                    // it is empty.
                    if (ListActivity.textViewTitle != null) {
                        bundle.putString("Title", ListActivity.textViewTitle.getText().toString());
                    } else {
                        bundle.putString("Title", "");
                    }
                    intent.putExtras(bundle);
                    // SINGLE_TOP reuses a ListActivity instance already at the top of the task
                    // instead of stacking another.
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    context.startActivity(intent);


                }
            });
        }
        // Tapping the arrow toggles the sub-category text between VISIBLE and GONE. The state
        // lives on the view, so a recycled row keeps its last toggle.
        holder.imgViewCategoryArrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.tvSubCategory.getVisibility() == View.GONE) {
                    holder.tvSubCategory.setVisibility(View.VISIBLE);
                } else {
                    holder.tvSubCategory.setVisibility(View.GONE);
                }
            }
        });
        // Opens the poster's profile. user_id must be numeric text, because it goes through
        // Integer.parseInt.
        holder.posterPic.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                goToProfile(context, Integer.parseInt(posts.getItems().get(pos).getUser_id()));
            }
        });

        // is_followed equal to 1 shows the follow icon, whose tap unfollows; any other value shows
        // the unfollow icon, whose tap follows. The null checks allow layouts without these icons.
        if (posts.getItems().get(pos).getIs_followed() == 1) {
            if (holder.imgViewFollow != null)
                holder.imgViewFollow.setVisibility(View.VISIBLE);
            if (holder.imgViewUnfollow != null)
                holder.imgViewUnfollow.setVisibility(View.GONE);
        } else {
            if (holder.imgViewFollow != null)
                holder.imgViewFollow.setVisibility(View.GONE);
            if (holder.imgViewUnfollow != null)
                holder.imgViewUnfollow.setVisibility(View.VISIBLE);

        }

        // Done posts get a light grey background and others white. donePostCompleted applies the
        // same two colours after the server answers, so the two places must agree.
        if (posts.getItems().get(pos).getIs_done() == 1) {
            holder.rl_MainPostLay.setBackgroundColor(context.getResources().getColor(R.color.gray_light));
        } else {
            holder.rl_MainPostLay.setBackgroundColor(context.getResources().getColor(R.color.white));
        }

        // String.valueOf accepts the score values whether they are numbers or text, before
        // conversion to Persian digits.
        holder.tvScoreAverage.setText(FormatHelper.toPersianNumber(String.valueOf(posts.getItems().get(pos).getScore_average())));
        holder.tvVoteCount.setText(FormatHelper.toPersianNumber(String.valueOf(posts.getItems().get(pos).getScore_count())));

        // The reminder label is bold in the likedPost colour when is_reminded is 1 and normal in
        // the dislikedPost colour otherwise. setOrDeleteReminderOnFeedCompleted uses the same
        // scheme.
        if (posts.getItems().get(pos).getIs_reminded() == 1) {
            int colorInt = ContextCompat.getColor(mahanApplicationGlobal.getmContext(), R.color.likedPost);
            holder.tvRemindeLabel.setTextColor(colorInt);
            holder.tvRemindeLabel.setTypeface(holder.tvRemindeLabel.getTypeface(), Typeface.BOLD);

        } else {
            int colorInt = ContextCompat.getColor(mahanApplicationGlobal.getmContext(), R.color.dislikedPost);
            holder.tvRemindeLabel.setTextColor(colorInt);
            holder.tvRemindeLabel.setTypeface(holder.tvRemindeLabel.getTypeface(), Typeface.NORMAL);

        }
        // Task-row reminder dialog. It reads the reminded state from the local database with
        // getRemindStatus, whereas the main-feed dialog reads the post's is_reminded field. Status
        // 0 offers setup; any other status shows the stored date and only the delete button.
        holder.llRemindeLabel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // This value is read once per tap, so a change made elsewhere is seen the next
                // time the dialog opens.
                int remindStatus = databaseHelper.getRemindStatus(posts.getItems().get(pos).getFeed_id());

                // The dialog is non-cancelable, so it closes only through cancel, a successful set
                // or a successful delete.
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.set_remind_on_posts_dialog);
                final TextView tvremindDate = (TextView) dialog.findViewById(R.id.tvremindDate);
                Button btnSetup = (Button) dialog.findViewById(R.id.btnSetup);
                Button btnDeleteReminder = (Button) dialog.findViewById(R.id.btnDeleteReminder);
                Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
                final ProgressBar dialogProgressBar = (ProgressBar) dialog.findViewById(R.id.progressBar);
                TextView title = (TextView) dialog.findViewById(R.id.tv_title);
                final PersianCalendar persianCalendarDate = new PersianCalendar();


                // A new reminder starts with an empty date field. The setup button checks that it
                // is non-empty before sending.
                if (remindStatus == 0) {
                    btnSetup.setVisibility(View.VISIBLE);
                    btnDeleteReminder.setVisibility(View.GONE);

                } else {
                    title.setText("حذف یادآوری");
                    String currentDate = null;

                    // getRemindDateByFeedId must return numeric seconds text for a reminded post.
                    // Long.valueOf is not wrapped in the try below.
                    long unixStamp = Long.valueOf(databaseHelper.getRemindDateByFeedId(posts.getItems().get(pos).getFeed_id()));
                    Date date1 = new Date(unixStamp * 1000L); // *1000 is to convert seconds to milliseconds

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

                    String formattedDate = sdf.format(date1);
                    try {
                        // getJalaliDate failures are caught, and the date field then stays as the
                        // layout provides it.
                        currentDate = JalaliCalendar.getJalaliDate(date1);

                        if (currentDate != null) {
                            tvremindDate.setText(FormatHelper.toPersianNumber(String.valueOf(currentDate)));
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Disabling the field blocks the date picker, so an existing reminder can only
                    // be deleted, not re-dated.
                    tvremindDate.setEnabled(false);
                    btnDeleteReminder.setVisibility(View.VISIBLE);
                    btnSetup.setVisibility(View.GONE);


                }


                // Cancel only dismisses the dialog; no database or server state changes.
                btnCancel.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                tvremindDate.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        // The context is cast to MainActivityWithFragment both for the picker's
                        // listener and for its fragment manager. This task-row dialog therefore
                        // needs that activity as host, while the main-feed version falls back to
                        // ListActivity.
                        DatePickerDialog datepickerdialog = DatePickerDialog.newInstance(
                                (MainActivityWithFragment) context,
                                persianCalendarDate.getPersianYear(),
                                persianCalendarDate.getPersianMonth(),
                                persianCalendarDate.getPersianDay());
                        // The picker is shown before its listener is replaced on the next line.
                        // Both happen in the same click, before the user can pick.
                        datepickerdialog.show(((MainActivityWithFragment) context).getFragmentManager(), "Datepickerdialog");
                        datepickerdialog.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePickerDialog dialog, int year, int month, int day) {


                                // The picker's month is zero-based, so one is added: month index 0
                                // becomes 1 and index 11 becomes 12.
                                int m = month + 1;
                                dateSeperatedBySlash = year + "/" + m + "/" + day;

                                // The picked Jalali text is converted to a Gregorian Date, and its
                                // epoch seconds go to unixTime, which the setup button sends.
                                dt = JalaliCalendar.getGregorianDate(dateSeperatedBySlash);

                                String jalali = JalaliCalendar.getJalaliDate(dt);

                                // Dividing by 1000 turns milliseconds into seconds, so
                                // 1,700,000,000,000 ms becomes 1,700,000,000.
                                unixTime = dt.getTime() / 1000L;

                                // The shown text is the picked date with Persian digits, while the
                                // stored unixTime stays numeric.
                                String dateToshow = FormatHelper.toPersianNumber(dateSeperatedBySlash);

                                String input_date = day + "-" + m + "-" + year;
                                DateFormat format1 = new SimpleDateFormat("dd-MM-yyyy");
                                Date mDate = null;

                                try {
                                    mDate = format1.parse(input_date);
                                    long timeInMilliseconds = mDate.getTime();

                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                if (input_date != null) {
                                    // The date field text is what the setup button checks for
                                    // emptiness.
                                    tvremindDate.setText(FormatHelper.toPersianNumber(String.valueOf(dateToshow)));
                                }
                            }
                        });

                    }
                });

                // Setup needs some date text in the field. It sends unixTime and
                // dateSeperatedBySlash from the most recent pick made through this adapter, plus
                // the feed id, label view, dialog and row index, so the callback can update that
                // row.
                btnSetup.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (tvremindDate.getText() != null) {
                            if (tvremindDate.getText().toString().trim().length() > 0) {
                                // The reminder task gets the label view and the dialog.
                                // setOrDeleteReminderOnFeedCompleted restyles the label and closes
                                // the dialog.
                                AsyncSetReminder setReminder = new AsyncSetReminder(context,
                                        String.valueOf(unixTime), posts.getItems().get(pos).getFeed_id(),
                                        dialogProgressBar,
                                        feedReminderCallback, holder.tvRemindeLabel, dialog, pos, dateSeperatedBySlash);
                                setReminder.execute();
                            } else {
                                Toast.makeText(context, "تاریخ یادآوری را تعیین کنید", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(context, "ابتدا تاریخ را انتخاب نمایید.", Toast.LENGTH_SHORT).show();
                        }


                    }
                });

                // Delete sends only the feed id. The callback stores the empty date string on the
                // post and clears its reminded flag.
                btnDeleteReminder.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AsyncRemoveReminder removeReminder = new AsyncRemoveReminder(context, posts.getItems().get(pos).getFeed_id(),
                                dialogProgressBar, feedReminderCallback, holder.tvRemindeLabel, dialog, pos, "");//add "" for no date string when delete is called!
                        removeReminder.execute();
                    }
                });
                dialog.show();
            }
        });

        // Follow and unfollow tasks receive both icons, the row's progress bar, its index and this
        // adapter as callback. followUnfollowFeed records the new state in the post, so the next
        // bind shows the right icon.
        holder.imgViewUnfollow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new AsyncSetToFollow(context, posts.getItems().get(pos).getFeed_id(),
                        holder.mProgressBar, holder.imgViewFollow, holder.imgViewUnfollow, pos, followUnFollowFeedCallback).execute();
            }
        });
        // The follow icon is the visible one while following, so tapping it unfollows.
        holder.imgViewFollow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new AsyncSetToUnFollow(context, posts.getItems().get(pos).getFeed_id(),
                        holder.mProgressBar, holder.imgViewFollow, holder.imgViewUnfollow, pos, followUnFollowFeedCallback).execute();
            }
        });

        if (holder.main != null) {
            // The task area opens the same post screen as the main area above, using the identical
            // bundle.
            holder.rlTasks.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ListActivity.class);
                    ListActivity.index = 0;
                    Bundle bundle = new Bundle();
                    bundle.putInt("listType", 100015);
                    bundle.putInt("postPosition", pos);
                    bundle.putString("Post", new Gson().toJson(posts.getItems().get(pos)));
                    bundle.putString("allPost", new Gson().toJson(posts));
                    if (ListActivity.textViewTitle != null) {
                        bundle.putString("Title", ListActivity.textViewTitle.getText().toString());
                    } else {
                        bundle.putString("Title", "");
                    }
                    intent.putExtras(bundle);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    context.startActivity(intent);

                }
            });
        }

        // A like total other than the text "0" opens LikeList with the post as a Serializable
        // extra. A total of "0" shows a warning dialog instead.
        if (holder.showLikeList != null) {
            holder.showLikeList.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The comparison is on text, so only exactly "0" counts as no likes.
                    if (!posts.getItems().get(pos).getFeed_total_like().equals("0")) {
                        if (context != null) {
                            context.startActivity(new Intent(context, LikeList.class)
                                    .putExtra("post", (Serializable) posts.getItems().get(pos))
                                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                        }
                    } else {
                        // Warning dialog built from string resources with a fixed title.
                        new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText("اخطار").setConfirmText(context.getResources().getString(R.string.OK)).setContentText(context.getString(R.string.likeListIsZero)).show();

                    }
                }
            });
        }


        if (posts.getItems().get(pos).getComments() != null) {

            // The commenter name on the preview opens that commenter's profile (the second's when
            // exactly two are shown). Like the poster, their user_id must be numeric.
            if (posts.getItems().get(pos).getComments().size() >= 1) {
                holder.tvTitle_comment1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goToProfile(context, Integer.parseInt(posts.getItems().get(pos).getComments().get(posts.getItems().get(pos).getComments().size() == 2 ? 1 : 0).getUser_id()));
                    }
                });
            }
        }

        if (holder.feedSettingLay != null) {
            // The settings menu is built as a fresh DialogPlus on each tap, and its controls are
            // looked up after show.
            holder.feedSettingLay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // setCancelable(true) lets a tap outside close the menu without any action.
                    final DialogPlus alertDialog = DialogPlus.newDialog(context)
                            .setContentHolder(new ViewHolder(R.layout.post_menu))
                            .setCancelable(true)
                            .setMargin(0, 0, 0, 0)
                            .create();

                    alertDialog.show();
                    // The done state is read from the local database once, when the menu opens,
                    // and both the label and the toggle below use this captured value.
                    final int res = databaseHelper.getDoneStatus(posts.getItems().get(pos).getFeed_id());

                    final ImageView action_submitScore = (ImageView) alertDialog.findViewById(R.id.imgView_submitScore);
                    final EditText et_score = (EditText) alertDialog.findViewById(R.id.tv_score);
                    final ProgressBar menuProgressBar = (ProgressBar) alertDialog.findViewById(R.id.menuProgressBar);
                    final TextView action_signPostAsDone = (TextView) alertDialog.findViewById(R.id.tv_signPostAsDone);
                    final TextView action_dislike = (TextView) alertDialog.findViewById(R.id.tv_dislikePost);
                    final TextView action_appriciatePost = (TextView) alertDialog.findViewById(R.id.tv_appriciatePost);
                    final TextView action_addAttachments = (TextView) alertDialog.findViewById(R.id.tv_addAttachments);
                    final RelativeLayout action_deletePost = (RelativeLayout) alertDialog.findViewById(R.id.rl_deletePost);
                    final TextView tv_deleteMetting = (TextView) alertDialog.findViewById(R.id.tv_deleteMeetting);
                    final TextView tv_hidePostsOfUse = (TextView) alertDialog.findViewById(R.id.tv_hidePostsOfUser);
                    final TextView action_blockFeed = (TextView) alertDialog.findViewById(R.id.tv_block_feed);
                    final TextView action_report = (TextView) alertDialog.findViewById(R.id.tvReport);
                    final RelativeLayout rl_appriciatePost = (RelativeLayout) alertDialog.findViewById(R.id.rl_appriciatePost);
                    final RelativeLayout rl_hidePostsOfUser = (RelativeLayout) alertDialog.findViewById(R.id.rl_hidePostsOfUser);
                    final RelativeLayout report = (RelativeLayout) alertDialog.findViewById(R.id.report);


                    // The owner sees delete but not thanks, hide-user or report; everyone else
                    // never sees delete. Ids are compared as strings against getCurrentUser.
                    if (posts.getItems().get(pos).getUser_id().equals(mahanApplicationGlobal.getCurrentUser().getUser_id())) {
                        action_deletePost.setVisibility(View.VISIBLE);

                        rl_appriciatePost.setVisibility(View.GONE);
                        rl_hidePostsOfUser.setVisibility(View.GONE);
                        report.setVisibility(View.GONE);


                    } else {
                        action_deletePost.setVisibility(View.GONE);

                    }

                    // Delete asks for confirmation first. A post whose time_stamp is exactly
                    // "999999999999" is removed only from the local database by its content and
                    // from the list at once. Any other post needs a network connection and is
                    // deleted on the server by AsyncDelete.
                    tv_deleteMetting.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                            new AlertDialog.Builder(context)
                                    .setTitle("سوال")
                                    .setMessage("آیا میخواهید پست را حذف کنید ؟")
                                    .setPositiveButton("بلی", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The comparison is a plain string match on
                                            // time_stamp, which must be non-null here.
                                            if (posts.getItems().get(pos).getTime_stamp().equals("999999999999")) {
                                                // DeleteOfflinePost is keyed by the post's content.
                                                // A result above -1 counts as success.
                                                if (databaseHelper.DeleteOfflinePost(posts.getItems().get(pos).getContent()) > -1) {
                                                    posts.getItems().remove(pos);
                                                    // notifyItemRemoved shifts later rows up without
                                                    // rebinding them, so their captured pos values stay
                                                    // as they were bound.
                                                    notifyItemRemoved(pos);
                                                    new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE).setTitleText("موفق").setConfirmText(context.getResources().getString(R.string.OK)).setContentText(context.getString(R.string.POST_DETELED)).show();

                                                } else {

                                                    new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE).setTitleText("خطا").setConfirmText(context.getResources().getString(R.string.OK)).setContentText("خطا در حذف").show();
                                                }
                                            } else if (mahanApplicationGlobal.isNetworkConnected())

                                            {
                                                // The row index goes into the shared position field
                                                // just before AsyncDelete is created, because the
                                                // task copies it at construction.
                                                position = pos;
                                                new AsyncDelete().execute(posts.getItems().get(pos).getFeed_id(), posts.getItems().get(pos).getType_id(), posts.getItems().get(pos).getItem_id());
                                            } else {
                                                // Without a network connection nothing is deleted,
                                                // and only a warning is shown.
                                                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText("اخطار").setConfirmText(context.getResources().getString(R.string.OK)).setContentText(context.getString(R.string.offlineDeletePostMessage)).show();
                                            }

                                        }
                                    })
                                    .setNegativeButton("انصراف", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.cancel();
                                        }
                                    })
                                    .show();


                        }
                    });

                    // Attachments closes the menu and opens AttachmentsActivity with no extras, so
                    // the post itself is not passed.
                    action_addAttachments.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                            Intent i = new Intent(context,AttachmentsActivity.class);
                            context.startActivity(i);

                        }
                    });

                    // A database status of 0 gets one label and anything else the other, and the
                    // toggle below uses the same res value.
                    if (res == 0) {
                        action_signPostAsDone.setText("انجام شده");

                    } else {
                        action_signPostAsDone.setText("انجام نشده");
                    }

                    action_blockFeed.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The row's current position is passed to the task so the blocked
                            // post's row can be identified in the callback.
                            int currentPos = holder.getAdapterPosition();
                            // NO_POSITION means the holder is no longer bound to an item, for
                            // example during a removal animation, so the tap is ignored rather
                            // than acting on a wrong index.
                            if (currentPos == RecyclerView.NO_POSITION)
                                return;
                            // The block task reports back through blockFeedCompleted with this
                            // index, which removes exactly that row.
                            AsyncBlockFeed asyncBlockFeed = new AsyncBlockFeed(context, posts.getItems().get(currentPos).getFeed_id(), menuProgressBar, alertDialog, blockFeedCallback, currentPos);
                            asyncBlockFeed.execute();

                        }
                    });
                    // Hiding a user's posts goes through AsyncBlockUser. blockUserCompleted then
                    // rebuilds the whole feed instead of removing single rows.
                    tv_hidePostsOfUse.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AsyncBlockUser asyncBlockUser = new AsyncBlockUser(context, posts.getItems().get(pos).getUser_id(),
                                    menuProgressBar, alertDialog, blockUserCallback);
                            asyncBlockUser.execute();

                        }
                    });

                    // The toggle uses res captured when the menu opened, not a fresh read. The
                    // task gets the row layout to recolour, the menu dialog and the index for
                    // donePostCompleted.
                    action_signPostAsDone.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // With res 0 the post is marked done, otherwise undone. The label is
                            // changed here before the server answers.
                            if (res == 0) {
                                action_signPostAsDone.setText("انجام شده");
                                AsyncSetToDone asyncSetToDone = new AsyncSetToDone(context, posts.getItems().get(pos).getFeed_id(),
                                        menuProgressBar, alertDialog, doneOrUndoneCallback, holder.rl_MainPostLay, pos);
                                asyncSetToDone.execute();
                            } else {

                                action_signPostAsDone.setText("انجام نشده");
                                AsyncSetToUnDone asyncSetToUnDone = new AsyncSetToUnDone(context, posts.getItems().get(pos).getFeed_id(),
                                        menuProgressBar, alertDialog, doneOrUndoneCallback, holder.rl_MainPostLay, pos);
                                asyncSetToUnDone.execute();
                            }


                        }
                    });

                    // The score must be an integer from 1 to 10. For example "10" is sent, while
                    // "0" or "11" only shows a toast, and empty text shows another toast.
                    action_submitScore.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!et_score.getText().toString().trim().isEmpty()) {
                                // Integer.parseInt needs whole-number text from the score field.
                                int score = Integer.parseInt(et_score.getText().toString().trim());
                                // Both bounds are inclusive.
                                if (1 <= score && score <= 10) {
                                    AsyncSendScore asyncSendScore = new AsyncSendScore(context, String.valueOf(score), posts.getItems().get(pos).getFeed_id(),
                                            menuProgressBar, alertDialog, submitScoreCallback, holder.tvVoteCount, holder.tvScoreAverage);
                                    asyncSendScore.execute();
                                    // The keyboard is hidden using the clicked view's window token
                                    // after the request starts.
                                    hideKeyboardFrom(context, v);

                                } else {
                                    Toast.makeText(context, "امتیاز باید بین 1 تا 10 باشد.", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(context, "امتیاز خود را وارد کنید", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    // Dislike is sent with item id and type id, not the feed id. No callback is
                    // passed, so this adapter is not told about the result.
                    action_dislike.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AsyncDislikeFeed asyncDislikeFeed = new AsyncDislikeFeed(context,
                                    posts.getItems().get(pos).getItem_id(),
                                    posts.getItems().get(pos).getType_id(), menuProgressBar);
                            asyncDislikeFeed.execute();
                        }
                    });
                    // Opens ThanksActivity with the feed id. In this task menu the menu itself
                    // stays open.
                    action_appriciatePost.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, ThanksActivity.class);
                            intent.putExtra("feedId", posts.getItems().get(pos).getFeed_id());
                            context.startActivity(intent);

                        }
                    });

                    // Report flow. The menu closes and a non-cancelable report dialog opens, and
                    // reasons are fetched only when the reason icon is tapped. Sending needs a
                    // selected reason, non-empty text and a second confirmation.
                    action_report.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                            final Dialog dialog = new Dialog(context);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            // Non-cancelable, so only cancel or a confirmed report closes it.
                            dialog.setCancelable(false);
                            dialog.setContentView(R.layout.report_layout);
                            dialog.show();
                            Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
                            Button btnReport = (Button) dialog.findViewById(R.id.btnReport);
                            final ProgressBar progressBar = (ProgressBar) dialog.findViewById(R.id.progressBar);
                            // The shared field now points at this dialog's spinner, which is where
                            // getReportReasons will put the reasons.
                            spinnerReportReasons = (Spinner) dialog.findViewById(R.id.spinnerReportReasons);
                            ImageView imgView = (ImageView) dialog.findViewById(R.id.imgViewReportReasons);
                            final EditText etReportText = (EditText) dialog.findViewById(R.id.etReportText);


                            // Maps the selected message back to its id by scanning
                            // reportReasonList. With duplicate messages the last match wins.
                            spinnerReportReasons.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    if (reportReasonList != null) {
                                        String selectedReporte = spinnerReportReasons.getSelectedItem().toString();
                                        // Compares on message text, not position, so the spinner
                                        // order does not have to match the list.
                                        for (int i = 0; i < reportReasonList.size(); i++) {
                                            if (selectedReporte.equals(reportReasonList.get(i).getMessage())) {
                                                selectedReporteId = reportReasonList.get(i).getReport_id();

                                            }
                                        }

                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {
                                }
                            });


                            imgView.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Opens the spinner and starts the reason request together.
                                    // getReportReasons later replaces the spinner's adapter with
                                    // the fetched messages.
                                    spinnerReportReasons.performClick();
                                    // The request is scoped to this post's type and item id.
                                    volleyFunctions.getReportReasons(progressBar,
                                            posts.getItems().get(pos).getType_id(), posts.getItems().get(pos).getItem_id(),
                                            getReportReasonsCallback);
                                }
                            });

                            btnCancel.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });

                            btnReport.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // getSelectedItem stays null until reasons have been loaded
                                    // into the spinner, so reporting is blocked until then.
                                    if (spinnerReportReasons.getSelectedItem() != null) {
                                        // Whitespace-only text counts as empty.
                                        if (etReportText.getText().toString().trim().length() > 0) {

                                            // A second non-cancelable dialog asks for
                                            // confirmation, and No only closes that second dialog.
                                            final Dialog mDialog = new Dialog(context);
                                            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                            mDialog.setCancelable(false);
                                            mDialog.setContentView(R.layout.confirm_report);
                                            mDialog.show();
                                            Button btnNo = (Button) mDialog.findViewById(R.id.btn_no);
                                            Button btnYes = (Button) mDialog.findViewById(R.id.btn_yes);
                                            btnNo.setOnClickListener(new OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    mDialog.dismiss();
                                                }
                                            });
                                            // Yes closes the report dialog and sends
                                            // selectedReporteId with the trimmed text. The confirm
                                            // dialog goes to addReport, which dismisses it when
                                            // the result arrives.
                                            btnYes.setOnClickListener(new OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // The text is checked again after the report dialog
                                                    // closes; the view still holds its text.
                                                    dialog.dismiss();
                                                    if (etReportText.getText().toString().trim().length() > 0) {
                                                        // The progress bar belongs to the report dialog that
                                                        // was just dismissed.
                                                        volleyFunctions.addReport(selectedReporteId, etReportText.getText().toString().trim(),
                                                                posts.getItems().get(pos).getType_id(), posts.getItems().get(pos).getItem_id(),
                                                                progressBar, addReportCallback, mDialog);

                                                    } else {
                                                        Toast.makeText(context, "متن گزارش را وارد کنید.", Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                            });

                                        } else {
                                            Toast.makeText(context, "متن گزارش را وارد کنید.", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        Toast.makeText(context, "ابتدا علت را مشخص کنید", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });

                        }
                    });

                }
            });

        }


        // The poster image is filled through Common.getUserImageAndFill with no extra first
        // argument.
        if (holder.posterPic != null) {
            Common.getUserImageAndFill(null, context, posts.getItems().get(pos).getUser_image(), holder.posterPic);
        }
        if (holder.commentLayoutAll != null) {
            // A new ViewCommentsOnClickListener carrying this row's index is attached on every
            // bind.
            holder.commentLayoutAll.setOnClickListener(new ViewCommentsOnClickListener(pos));
        }
        if (holder.tvDate != null) {
            // The date text is converted to Persian digits.
            holder.tvDate.setText(FormatHelper.toPersianNumber(posts.getItems().get(pos).getDate()));

        }
        if (holder.tvTitle != null) {
            holder.tvTitle.setText(posts.getItems().get(pos).getFull_name());
        }
        // The name opens the same profile as the picture and needs a numeric user_id.
        holder.tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToProfile(context, Integer.parseInt(posts.getItems().get(pos).getUser_id()));
            }
        });
        // The like goes through PrepareAsyncLikePost with the task holder in the last argument,
        // which matches view type 12. That method records this row as the current position.
        holder.likePostTv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                PrepareAsyncLikePost(pos, true, null, null, holder);
            }

        });
        // The like text style comes from feed_is_liked_b: bold likedPost colour when liked, normal
        // dislikedPost colour otherwise.
        if (holder.likePostTv != null) {
            if (posts.getItems().get(pos).getFeed_is_liked_b()) {
                int colorInt = ContextCompat.getColor(mahanApplicationGlobal.getmContext(), R.color.likedPost);
                holder.likePostTv.setTextColor(colorInt);
                holder.likePostTv.setTypeface(holder.likePostTv.getTypeface(), Typeface.BOLD);

            } else {//Regular Style: State if postLike is false
                int colorInt = ContextCompat.getColor(mahanApplicationGlobal.getmContext(), R.color.dislikedPost);
                holder.likePostTv.setTextColor(colorInt);
                holder.likePostTv.setTypeface(holder.likePostTv.getTypeface(), Typeface.NORMAL);
            }
        }


        // Adding a comment opens the same post screen as the other areas.
        holder.insertCommentTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ListActivity.class);
                ListActivity.index = 0;
                Bundle bundle = new Bundle();
                bundle.putInt("listType", 100015);
                bundle.putInt("postPosition", pos);
                bundle.putString("Post", new Gson().toJson(posts.getItems().get(pos)));
                bundle.putString("allPost", new Gson().toJson(posts));
                if (ListActivity.textViewTitle != null) {
                    bundle.putString("Title", ListActivity.textViewTitle.getText().toString());
                } else {
                    bundle.putString("Title", "");
                }
                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);


            }
        });
        // Like, dislike and comment counts are shown with Persian digits and are not null-checked
        // in this row type.
        if (holder.tvLike != null) {
            holder.tvLike.setText(FormatHelper.toPersianNumber(posts.getItems().get(pos).getFeed_total_like()));
        }
        if (holder.dislikeTX != null) {
            holder.dislikeTX.setText(FormatHelper.toPersianNumber(posts.getItems().get(pos).getFeed_total_dislike()));
        }
        if (holder.tvComment != null) {
            holder.tvComment.setText(FormatHelper.toPersianNumber(posts.getItems().get(pos).getTotal_comment()));
        }
        if (holder.commentLayoutAll != null) {
            if (posts.getItems().get(pos).getComments() != null) {


                // total_comment must be a numeric string or null, or parseInt throws. A count of 0
                // hides the comment area even when preview comments are present.
                if (posts.getItems().get(pos).getTotal_comment() != null && Integer.parseInt(posts.getItems().get(pos).getTotal_comment()) == 0) {
                    // A total of "0" hides the whole preview even when preview comments are
                    // present.
                    holder.commentLayoutAll.setVisibility(View.GONE);
                } else if (posts.getItems().get(pos).getTotal_comment() != null && Integer.parseInt(posts.getItems().get(pos).getTotal_comment()) >= 1 && posts.getItems().get(pos).getComments().size() >= 1 && posts.getItems().get(pos).getComments().get(0) != null) {
                    // A total of at least 1 with a non-null first comment shows the single preview
                    // slot filled from comment 0.
                    holder.commentLayoutAll.setVisibility(View.VISIBLE);
                    holder.commentLayoutFirst.setVisibility(View.VISIBLE);
                    // Name and text are set only when present, so a recycled holder may keep an
                    // older name or text when these are null.
                    if (posts.getItems().get(pos).getComments().get(0).getFull_name() != null) {
                        holder.tvTitle_comment1.setText(posts.getItems().get(pos).getComments().get(0).getFull_name());
                    }
                    if (posts.getItems().get(pos).getComments().get(0).getText() != null) {
                        // getCommentAndFill renders the comment text into the caption view.
                        Common.getCommentAndFill(posts.getItems().get(pos).getComments().get(0), holder.tvCaption_comment1);
                    }

                } else {
                    // Any other state, such as a positive total with an empty list, hides the
                    // preview.
                    holder.commentLayoutAll.setVisibility(View.GONE);
                }

                // With exactly two preview comments and a total of at least 2, comment 1
                // overwrites comment 0 in the single slot. For example, total "5" with comments
                // [a, b] shows b, which matches the profile the name opens.
                if (posts.getItems().get(pos).getTotal_comment() != null && Integer.parseInt(posts.getItems().get(pos).getTotal_comment()) >= 2 && posts.getItems().get(pos).getComments().size() == 2 && posts.getItems().get(pos).getComments().get(1) != null) {
                    holder.commentLayoutAll.setVisibility(View.VISIBLE);
                    holder.commentLayoutFirst.setVisibility(View.VISIBLE);
                    if (posts.getItems().get(pos).getComments().get(1).getFull_name() != null) {
                        holder.tvTitle_comment1.setText(posts.getItems().get(pos).getComments().get(1).getFull_name());
                    }
                    if (posts.getItems().get(pos).getComments().get(1).getText() != null) {
                        Common.getCommentAndFill(posts.getItems().get(pos).getComments().get(1), holder.tvCaption_comment1);
                    }

                }

            } else {
                // A null comment list hides the preview regardless of the total.
                holder.commentLayoutAll.setVisibility(View.GONE);

            }

        }
    }


    /**
     * Click listener that opens the post screen for a row index fixed when the listener was
     * created.
     */
    private class ViewCommentsOnClickListener implements OnClickListener {
        private final int pos;

        public ViewCommentsOnClickListener(int pos) {
            // The index is final, so removals elsewhere do not update it until the row is rebound
            // with a new listener.
            this.pos = pos;
        }

        @Override
        public void onClick(View v) {
            // Same bundle as the inline openers, built at click time so the JSON reflects the list
            // as it is then.
            Intent intent = new Intent(context, ListActivity.class);
            ListActivity.index = 0;
            Bundle bundle = new Bundle();
            bundle.putInt("listType", 100015);
            bundle.putInt("postPosition", pos);
            bundle.putString("Post", new Gson().toJson(posts.getItems().get(pos)));
            bundle.putString("allPost", new Gson().toJson(posts));
            if (ListActivity.textViewTitle != null) {
                bundle.putString("Title", ListActivity.textViewTitle.getText().toString());
            } else {
                bundle.putString("Title", "");
            }
            intent.putExtras(bundle);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
        }
    }


    /**
     * Fills a news row: header, category, follow and done state, title, source, link, content,
     * picture, attachments and thanks. It also wires expand, follow, link and open-post taps. The
     * row menu icon is always hidden for news.
     */
    private void postTypeNewsFeed(News_Item_Feed holder, int pos) {
        // Hidden on every bind, so news rows never show the menu.
        if (holder.imgViewMenu != null) {
            holder.imgViewMenu.setVisibility(View.GONE);
        }

        // Date, picture and name are filled only when both the view and the value exist, so a
        // recycled holder keeps older values otherwise.
        if (holder.tvDate != null && posts.getItems().get(pos).getDate() != null) {
            holder.tvDate.setText(FormatHelper.toPersianNumber(posts.getItems().get(pos).getDate()));
        }


        if (holder.posterPic != null && posts.getItems().get(pos).getUser_image() != null) {
            Common.getUserImageAndFill(null, context, posts.getItems().get(pos).getUser_image(), holder.posterPic);
        }

        if (holder.tvTitle != null && posts.getItems().get(pos).getFull_name() != null) {
            holder.tvTitle.setText(posts.getItems().get(pos).getFull_name());

        }

        // The category texts are set only when both names exist. A missing category hides the
        // arrow and group icon and clears the texts.
        if (posts.getItems().get(pos).getCategory_data() != null) {
            if (posts.getItems().get(pos).getCategory_data().getType_name() != null &&
                    posts.getItems().get(pos).getCategory_data().getCategory_name() != null) {
                holder.tvCategory.setText(posts.getItems().get(pos).getCategory_data().getType_name());
                holder.tvSubCategory.setText(posts.getItems().get(pos).getCategory_data().getCategory_name());
            }
        } else {
            holder.imgViewCategoryArrow.setVisibility(View.GONE);
            holder.imgViewGroup.setVisibility(View.GONE);
            holder.tvCategory.setText("");
            holder.tvSubCategory.setText("");
        }

        // Same sub-category toggle as in the other row types.
        holder.imgViewCategoryArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.tvSubCategory.getVisibility() == View.GONE) {
                    holder.tvSubCategory.setVisibility(View.VISIBLE);
                } else {
                    holder.tvSubCategory.setVisibility(View.GONE);
                }
            }
        });

        holder.posterPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToProfile(context, Integer.parseInt(posts.getItems().get(pos).getUser_id()));
            }
        });



        // The follow icon shows for is_followed 1, otherwise the unfollow icon, with the same tap
        // behaviour as in the task row.
        if (posts.getItems().get(pos).getIs_followed() == 1) {
            if (holder.imgViewFollow != null) {
                holder.imgViewFollow.setVisibility(View.VISIBLE);
            }
            if (holder.imgViewUnfollow != null) {
                holder.imgViewUnfollow.setVisibility(View.GONE);
            }
        } else {
            if (holder.imgViewFollow != null) {
                holder.imgViewFollow.setVisibility(View.GONE);
            }
            if (holder.imgViewUnfollow != null) {
                holder.imgViewUnfollow.setVisibility(View.VISIBLE);
            }
        }

        // Same done colouring as the other row types.
        if (posts.getItems().get(pos).getIs_done() == 1) {
            holder.rl_MainPostLay.setBackgroundColor(context.getResources().getColor(R.color.gray_light));
        } else {
            holder.rl_MainPostLay.setBackgroundColor(context.getResources().getColor(R.color.white));
        }

        // Expanding shows the details area with the full news_text rendered from HTML and builds
        // the attachment and thanks lists. Collapsing hides details and restores the short text
        // with clickable links.
        holder.imgViewExpandNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.rlNewsDetails.getVisibility() == View.GONE) {
                    holder.rlNewsDetails.setVisibility(View.VISIBLE);
                    // Html.fromHtml turns the stored markup into styled text, so tags are not
                    // shown as raw text.
                    holder.tvNewsContent.setText(Html.fromHtml(posts.getItems().get(pos).getNews_text()));
                    // Attachments and thanks are rebuilt on each expand with fresh adapters, and
                    // the lists are hidden when empty.
                    if (posts.getItems().get(pos).getFiles() != null && posts.getItems().get(pos).getFiles().size() != 0) {
                        holder.rcAttachments.setVisibility(View.VISIBLE);
                        // Horizontal and reversed, like the other attachment lists.
                        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true);
                        holder.rcAttachments.setLayoutManager(manager);
                        filesAdapter = new FilesAdapter(context, posts.getItems().get(pos).getFiles(), 1);
                        holder.rcAttachments.setAdapter(filesAdapter);
                    } else {
                        holder.rcAttachments.setVisibility(View.GONE);
                    }
                    // The thanks list follows the same show or hide rule as the attachments.
                    if (posts.getItems().get(pos).getThanks() != null && posts.getItems().get(pos).getThanks().size() != 0) {
                        holder.rcThanksList.setVisibility(View.VISIBLE);
                        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true);
                        holder.rcThanksList.setLayoutManager(manager);
                        feedThanksAdapter = new FeedThanksAdapter(context, posts.getItems().get(pos).getThanks());
                        holder.rcThanksList.setAdapter(feedThanksAdapter);
                    } else {
                        holder.rcThanksList.setVisibility(View.GONE);
                    }
                } else if (holder.rlNewsDetails.getVisibility() == View.VISIBLE) {
                    // Collapsing hides the details area and restores the short content text
                    // through getTextAndFill.
                    holder.rlNewsDetails.setVisibility(View.GONE);
                    // getTextAndFill rewrites the text, and the movement method then makes its
                    // links tappable again.
                    Common.getTextAndFill(posts.getItems().get(pos), holder.tvNewsContent);
                    holder.tvNewsContent.setMovementMethod(LinkMovementMethod.getInstance());
                }
            }
        });

        // Follow and unfollow taps behave as in the task row.
        holder.imgViewUnfollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AsyncSetToFollow(context, posts.getItems().get(pos).getFeed_id(), holder.mProgressBar, holder.imgViewFollow, holder.imgViewUnfollow, pos, followUnFollowFeedCallback).execute();
            }
        });

        holder.imgViewFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AsyncSetToUnFollow(context, posts.getItems().get(pos).getFeed_id(), holder.mProgressBar, holder.imgViewFollow, holder.imgViewUnfollow, pos, followUnFollowFeedCallback).execute();
            }
        });

        // The title is shown only when present.
        if (posts.getItems().get(pos).getNews_title() != null) {
            holder.tvNewsTitle.setVisibility(View.VISIBLE);
            holder.tvNewsTitle.setText(posts.getItems().get(pos).getNews_title());
        }

        // The link view is shown with empty text, so it acts as a tap target that opens news_link
        // in a browser.
        if (posts.getItems().get(pos).getNews_link() != null) {
            holder.tvNewsLink.setVisibility(View.VISIBLE);
            // The text is cleared, so only the view's own styling marks the tap area.
            holder.tvNewsLink.setText("");
        }

        // The source is shown only when present.
        if (posts.getItems().get(pos).getNews_source() != null) {
            holder.tvNewsSource.setVisibility(View.VISIBLE);
            holder.tvNewsSource.setText(posts.getItems().get(pos).getNews_source());
        }
        // getTextAndFill fills the content text, and LinkMovementMethod makes its links clickable.
        if (holder.tvNewsContent != null) {
            Common.getTextAndFill(posts.getItems().get(pos), holder.tvNewsContent);
            holder.tvNewsContent.setMovementMethod(LinkMovementMethod.getInstance());
        }
        // The first attempt reads only from Picasso's cache (NetworkPolicy.OFFLINE). On a miss it
        // loads normally with the news icon as error image, and if that also fails it shows the
        // icon through CircleTransform.
        if (holder.imgViewNewsPic != null && posts.getItems().get(pos).getNews_image() != null) {
            // Calling with on the instance returns Picasso's singleton.
            picasso.with(context).load(posts.getItems().get(pos).getNews_image()).networkPolicy(NetworkPolicy.OFFLINE).into(holder.imgViewNewsPic, new Callback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError() {
                    // Second try, network allowed, with the news icon as fallback.
                    picasso.with(context).load(posts.getItems().get(pos).getNews_image()).error(R.drawable.ic_post_news).into(holder.imgViewNewsPic, new Callback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError() {
                            // Last fallback: the bundled icon cropped to a circle.
                            picasso.with(context).load(R.drawable.ic_post_news).transform(new CircleTransform()).into(holder.imgViewNewsPic);
                        }
                    });
                }
            });
        }

        // Hides the picture only when news_image and index_picture are both non-null and both
        // contain the text "null".
        if (posts.getItems().get(pos).getNews_image() != null &&
                posts.getItems().get(pos).getNews_image().contains("null") &&
                posts.getItems().get(pos).getIndex_picture() != null &&
                posts.getItems().get(pos).getIndex_picture().contains("null")) {
            holder.imgViewNewsPic.setVisibility(View.GONE);
        }

        // index_picture is loaded into the same view after news_image with the same fallbacks.
        // When both exist, Picasso cancels the earlier request on that target, so the index
        // picture is shown.
        if (holder.imgViewNewsPic != null && posts.getItems().get(pos).getIndex_picture() != null) {
            picasso.with(context).load(posts.getItems().get(pos).getIndex_picture()).networkPolicy(NetworkPolicy.OFFLINE).into(holder.imgViewNewsPic, new Callback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError() {
                    picasso.with(context).load(posts.getItems().get(pos).getIndex_picture()).error(R.drawable.ic_post_news).into(holder.imgViewNewsPic, new Callback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError() {
                            picasso.with(context).load(R.drawable.ic_post_news).transform(new CircleTransform()).into(holder.imgViewNewsPic);
                        }
                    });
                }
            });
        }

        holder.tvNewsLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = posts.getItems().get(pos).getNews_link();
                if (url != null) {
                    // Only the two lowercase prefixes are recognised.
                    if (!url.startsWith("http://") && !url.startsWith("https://"))
                        url = "http://" + posts.getItems().get(pos).getNews_link();
                    // ACTION_VIEW lets the system pick an app that can open the Uri.
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    context.startActivity(browserIntent);
                }
            }
        });

        // Tapping the content opens the post screen with the standard bundle.
        holder.tvNewsContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ListActivity.class);
                ListActivity.index = 0;
                Bundle bundle = new Bundle();
                bundle.putInt("listType", 100015);
                bundle.putInt("postPosition", pos);
                bundle.putString("Post", new Gson().toJson(posts.getItems().get(pos)));
                bundle.putString("allPost", new Gson().toJson(posts));
                if (ListActivity.textViewTitle != null) {
                    bundle.putString("Title", ListActivity.textViewTitle.getText().toString());
                } else {
                    bundle.putString("Title", "");
                }
                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);
            }
        });

        // The whole news area opens the post screen as well.
        holder.rlNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ListActivity.class);
                ListActivity.index = 0;
                Bundle bundle = new Bundle();
                bundle.putInt("listType", 100015);
                bundle.putInt("postPosition", pos);
                bundle.putString("Post", new Gson().toJson(posts.getItems().get(pos)));
                bundle.putString("allPost", new Gson().toJson(posts));
                if (ListActivity.textViewTitle != null) {
                    bundle.putString("Title", ListActivity.textViewTitle.getText().toString());
                } else {
                    bundle.putString("Title", "");
                }
                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);
            }
        });

        // Attachments and thanks are also built on every bind, not only when expanded, each with a
        // fresh adapter.
        if (posts.getItems().get(pos).getFiles() != null && posts.getItems().get(pos).getFiles().size() != 0) {
            holder.rcAttachments.setVisibility(View.VISIBLE);
            LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true);
            holder.rcAttachments.setLayoutManager(manager);
            filesAdapter = new FilesAdapter(context, posts.getItems().get(pos).getFiles(), 1);
            holder.rcAttachments.setAdapter(filesAdapter);
        } else {
            holder.rcAttachments.setVisibility(View.GONE);
        }

        // An empty or null thanks list hides the view.
        if (posts.getItems().get(pos).getThanks() != null && posts.getItems().get(pos).getThanks().size() != 0) {
            holder.rcThanksList.setVisibility(View.VISIBLE);
            LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true);
            holder.rcThanksList.setLayoutManager(manager);
            feedThanksAdapter = new FeedThanksAdapter(context, posts.getItems().get(pos).getThanks());
            holder.rcThanksList.setAdapter(feedThanksAdapter);
        } else {
            holder.rcThanksList.setVisibility(View.GONE);
        }
    }


    /**
     * Fills a main-feed row by type_id. quiz, event, lessonlearned, poll, blog, link, video and
     * voice_song each show their own section, and any other id, including null, is treated as a
     * photo post. Each branch sets the shared sections' visibility itself because holders are
     * recycled across types. The common header, category, follow, done, score, reminder,
     * attachments, thanks, menu, media, share, caption, likes and comment preview are bound after
     * the type part.
     */
    private void postTypeMainFeed(final Main_Item_Feed holder, final int pos) {

        //<---------------------------------- Quiz Post ------------------------------------------>
        if (posts.getItems().get(pos).getType_id() != null &&
                posts.getItems().get(pos).getType_id().equals("quiz")) {
            // Every branch resets the same list of sections. Here only main, caption and the quiz
            // block stay visible.
            holder.rlVoice_video.setVisibility(View.GONE);
            holder.rlVideo.setVisibility(View.GONE);
            holder.main.setVisibility(View.VISIBLE);
            holder.tvVideoContent.setVisibility(View.GONE);
            holder.rlVoice.setVisibility(View.GONE);
            holder.tvVoiceContent.setVisibility(View.GONE);
            holder.rlLink.setVisibility(View.GONE);
            holder.horizontalScrollView.setVisibility(View.GONE);
            holder.tvBlogTitle.setVisibility(View.GONE);
            holder.tvPollQuestion.setVisibility(View.GONE);
            holder.llAnswers.setVisibility(View.GONE);
            holder.tvCaption.setVisibility(View.VISIBLE);
            holder.tvLessonLearnedTitle.setVisibility(View.GONE);
            holder.llEvent.setVisibility(View.GONE);
            // The quiz block is the one section specific to this branch.
            holder.llQuiz.setVisibility(View.VISIBLE);

            // Quiz fields are set only when present, so a recycled holder may keep an older title
            // or description.
            if (posts.getItems().get(pos).getCustom_data_cache() != null) {
                if (posts.getItems().get(pos).getCustom_data_cache().getTitle() != null) {
                    holder.tvQuizTitle.setText(posts.getItems().get(pos).getCustom_data_cache().getTitle());
                }
                if (posts.getItems().get(pos).getCustom_data_cache().getDescription() != null) {
                    holder.tvQuizDescription.setText(posts.getItems().get(pos).getCustom_data_cache().getDescription());
                }
                // The quiz picture is shown only when image_path exists. Its visibility is not
                // reset otherwise.
                if (posts.getItems().get(pos).getCustom_data_cache().getImage_path() != null) {
                    holder.imgViewQuizPic.setVisibility(View.VISIBLE);
                    // Picasso loads it asynchronously into the row's view.
                    Picasso.with(context).load(posts.getItems().get(pos).getCustom_data_cache().getImage_path()).into(holder.imgViewQuizPic);

                }
                // The answered state comes from is_answered when it is present, otherwise from the
                // numeric quiz_is_answered (1 answered, 0 not). An answered quiz shows the results
                // block and hides the answer block.
                if (posts.getItems().get(pos).getCustom_data_cache().getIs_answered() != null){
                    if (posts.getItems().get(pos).getCustom_data_cache().getIs_answered()){
                        holder.llAnswerQuiz.setVisibility(View.GONE);
                        holder.llViewQuizResults.setVisibility(View.VISIBLE);
                        // A total_percentage of -1 leaves the correct-answer text as it was,
                        // otherwise the text reports the percentage in Persian digits.
                        if (posts.getItems().get(pos).getCustom_data_cache().getTotal_percentage()!=-1)
                        holder.tvCorrectAnswers.setText("شما به " + FormatHelper.toPersianNumber(String.valueOf(posts.getItems().get(pos).getCustom_data_cache().getTotal_percentage())) + " درصد از سوالات پرسشنامه پاسخ صحیح داده اید.");

                    }
                    else{
                        holder.llViewQuizResults.setVisibility(View.GONE);
                        holder.llAnswerQuiz.setVisibility(View.VISIBLE);
                    }
                }

                else {
                    // Numeric fallback, where 1 means answered.
                    if (posts.getItems().get(pos).getCustom_data_cache().getQuiz_is_answered() == 1){
                        holder.llViewQuizResults.setVisibility(View.VISIBLE);
                        holder.llAnswerQuiz.setVisibility(View.GONE);
                        if (posts.getItems().get(pos).getCustom_data_cache().getTotal_percentage()!=-1)
                        holder.tvCorrectAnswers.setText("شما به " + FormatHelper.toPersianNumber(String.valueOf(posts.getItems().get(pos).getCustom_data_cache().getTotal_percentage())) + " درصد از سوالات پرسشنامه پاسخ صحیح داده اید.");
                    }
                    else if (posts.getItems().get(pos).getCustom_data_cache().getQuiz_is_answered() == 0){
                        // 0 means not answered yet, so the answer button is offered.
                        holder.llAnswerQuiz.setVisibility(View.VISIBLE);
                        holder.llViewQuizResults.setVisibility(View.GONE);
                    }
                }

            }
        }

        //<---------------------------------- Event Post ------------------------------------------>
        else if (posts.getItems().get(pos).getType_id() != null && posts.getItems().get(pos).getType_id().equals("event")) {
            // The event branch hides the quiz block and shows the event block.
            holder.rlVoice_video.setVisibility(View.GONE);
            holder.rlVideo.setVisibility(View.GONE);
            holder.main.setVisibility(View.VISIBLE);
            holder.tvVideoContent.setVisibility(View.GONE);
            holder.rlVoice.setVisibility(View.GONE);
            holder.tvVoiceContent.setVisibility(View.GONE);
            holder.rlLink.setVisibility(View.GONE);
            holder.horizontalScrollView.setVisibility(View.GONE);
            holder.tvBlogTitle.setVisibility(View.GONE);
            holder.tvPollQuestion.setVisibility(View.GONE);
            holder.llAnswers.setVisibility(View.GONE);
            holder.tvCaption.setVisibility(View.VISIBLE);
            holder.tvLessonLearnedTitle.setVisibility(View.GONE);
            holder.llQuiz.setVisibility(View.GONE);
            // The event section is the one made visible here.
            holder.llEvent.setVisibility(View.VISIBLE);

            if (posts.getItems().get(pos).getCustom_data_cache() != null) {
                // Location, city and address default to empty strings and are always joined with
                // commas. For example, "Hall", null and "Street 5" show as "Hall,,Street 5".
                String location = "", city = "", address = "";
                if (posts.getItems().get(pos).getCustom_data_cache().getTitle() != null) {
                    holder.tvEventTitle.setText(posts.getItems().get(pos).getCustom_data_cache().getTitle());
                }
                if (posts.getItems().get(pos).getCustom_data_cache().getDescription_parsed() != null) {
                    // The description is stored as HTML and rendered with Html.fromHtml.
                    holder.tvEventDescription.setText(Html.fromHtml(posts.getItems().get(pos).getCustom_data_cache().getDescription_parsed()));
                }
                if (posts.getItems().get(pos).getCustom_data_cache().getLocation() != null) {
                    location = posts.getItems().get(pos).getCustom_data_cache().getLocation();
                }
                if (posts.getItems().get(pos).getCustom_data_cache().getCity() != null) {
                    city = posts.getItems().get(pos).getCustom_data_cache().getCity();
                }
                if (posts.getItems().get(pos).getCustom_data_cache().getAddress() != null) {
                    address = posts.getItems().get(pos).getCustom_data_cache().getAddress();
                }
                // Always set, even when all three parts are empty, which shows ",,".
                holder.tvEventLocation.setText(location + "," + city + "," + address);
                if (posts.getItems().get(pos).getCustom_data_cache().getCategory_name() != null) {
                    holder.tvEventCategory.setText(posts.getItems().get(pos).getCustom_data_cache().getCategory_name());
                }
                // start_time is Unix seconds as text. The date part comes from getJalaliDate with
                // Persian digits and the time part from a separate format below.
                if (posts.getItems().get(pos).getCustom_data_cache().getStart_time()!=null){
                    String time="",date="";
                    Date date1 = null;

                    try {
                        // Long.valueOf needs numeric text, and a failure is caught and logged.
                        Long unixSeconds = Long.valueOf(posts.getItems().get(pos).getCustom_data_cache().getStart_time());
                        // Seconds times 1000 gives milliseconds for Date.
                        date1 = new Date(unixSeconds * 1000L);
                        String dateTemp = JalaliCalendar.getJalaliDate(date1);
                        if (dateTemp != null) {
                            // The Jalali text is split on "/" and each of the three parts is
                            // converted separately.
                            String[] dateArray = dateTemp.split("/");
                            date = FormatHelper.toPersianNumber(dateArray[0]) + "/" + FormatHelper.toPersianNumber(dateArray[1]) + "/" + FormatHelper.toPersianNumber(dateArray[2]);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A 24-hour pattern with the AM/PM marker stripped. 14:05 becomes
                    // "14:05:00" and 02:05 "02:05:00", so the half of day shows in the hour.
                    SimpleDateFormat sfd = new SimpleDateFormat("HH:mm:ss a", Locale.ENGLISH);
                    // The formatting uses the device's default time zone.
                    String str = sfd.format(date1);

                    // In the ENGLISH locale the marker is " AM" or " PM", so removing it leaves
                    // "HH:mm:ss".
                    if (str.contains(" AM")) {
                        str = str.replace(" AM", "");
                    }
                    else {
                        str = str.replace(" PM", "");
                    }

                    // "14:05:00" splits into [14, 05, 00]. The shown text puts the minute first,
                    // then " : ", then the hour.
                    String[] timeArray = str.split(":");

                    try {
                        // Indexes 0 and 1 always exist after a successful format.
                        time = FormatHelper.toPersianNumber(timeArray[1]) +
                                " : " +
                                FormatHelper.toPersianNumber(timeArray[0]);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    // The label combines a fixed prefix, the Jalali date and the time.
                    holder.tvEventStartTime.setText("تاریخ شروع " + date + " ساعت " + time);
                }
                // An end time earlier than now, compared in seconds, shows the disabled label and
                // otherwise the enabled one. For example, now 1,000,500 and end 1,000,000 gives
                // disabled.
                if (posts.getItems().get(pos).getCustom_data_cache().getEnd_time()!=null){
                    // currentTimeMillis / 1000 converts milliseconds to seconds before comparing.
                    if ((System.currentTimeMillis()/1000L)>Long.valueOf(posts.getItems().get(pos).getCustom_data_cache().getEnd_time())){
                        holder.tvEventDisable.setVisibility(View.VISIBLE);
                        holder.tvEventEnable.setVisibility(View.GONE);
                    }
                    else{
                        holder.tvEventEnable.setVisibility(View.VISIBLE);
                        holder.tvEventDisable.setVisibility(View.GONE);
                    }
                    // The end time is formatted exactly like the start time above.
                    String time="",date="";
                    Date date1 = null;

                    try {
                        Long unixSeconds = Long.valueOf(posts.getItems().get(pos).getCustom_data_cache().getEnd_time());
                        date1 = new Date(unixSeconds * 1000L);
                        String dateTemp = JalaliCalendar.getJalaliDate(date1);
                        if (dateTemp != null) {
                            String[] dateArray = dateTemp.split("/");
                            date = FormatHelper.toPersianNumber(dateArray[0]) + "/" + FormatHelper.toPersianNumber(dateArray[1]) + "/" + FormatHelper.toPersianNumber(dateArray[2]);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    SimpleDateFormat sfd = new SimpleDateFormat("HH:mm:ss a", Locale.ENGLISH);
                    String str = sfd.format(date1);

                    if (str.contains(" AM")) {
                        str = str.replace(" AM", "");
                    }
                    else {
                        str = str.replace(" PM", "");
                    }

                    String[] timeArray = str.split(":");

                    try {
                        time = FormatHelper.toPersianNumber(timeArray[1]) +
                                " : " +
                                FormatHelper.toPersianNumber(timeArray[0]);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    // Label with the end prefix, Jalali date and time.
                    holder.tvEventEndTime.setText("تاریخ پایان " + date + " ساعت " + time);

                }
                // The event picture is shown when image_path exists and hidden otherwise, so
                // recycled rows are reset.
                if (posts.getItems().get(pos).getCustom_data_cache().getImage_path() != null) {
                    holder.imgViewEventPic.setVisibility(View.VISIBLE);
                    Picasso.with(context).load(posts.getItems().get(pos).getCustom_data_cache().getImage_path()).into(holder.imgViewEventPic);

                }
                else{
                    holder.imgViewEventPic.setVisibility(View.GONE);
                }

            }
        }
        //<---------------------------------- Lesson Lerned ------------------------------------------>

        else if (posts.getItems().get(pos).getType_id() != null && posts.getItems().get(pos).getType_id().equals("lessonlearned")) {
            // The lesson-learned branch shows its title above the caption and hides the other
            // sections.
            holder.rlVoice_video.setVisibility(View.GONE);
            holder.rlVideo.setVisibility(View.GONE);
            holder.main.setVisibility(View.VISIBLE);
            holder.tvVideoContent.setVisibility(View.GONE);
            holder.rlVoice.setVisibility(View.GONE);
            holder.tvVoiceContent.setVisibility(View.GONE);
            holder.rlLink.setVisibility(View.GONE);
            holder.horizontalScrollView.setVisibility(View.GONE);
            holder.tvBlogTitle.setVisibility(View.GONE);
            holder.tvPollQuestion.setVisibility(View.GONE);
            holder.llAnswers.setVisibility(View.GONE);
            holder.tvCaption.setVisibility(View.VISIBLE);
            holder.llQuiz.setVisibility(View.GONE);
            holder.llEvent.setVisibility(View.GONE);
            holder.tvLessonLearnedTitle.setVisibility(View.VISIBLE);
            // The title is set only when present.
            if (posts.getItems().get(pos).getCustom_data_cache() != null){
                if (posts.getItems().get(pos).getCustom_data_cache().getTitle() != null){
                    holder.tvLessonLearnedTitle.setText(posts.getItems().get(pos).getCustom_data_cache().getTitle());
                }
            }


        }

        //<---------------------------------- Poll Post ------------------------------------------>
        else if (posts.getItems().get(pos).getType_id() != null && posts.getItems().get(pos).getType_id().equals("poll")) {

            // The poll branch hides the caption and shows the question and the answer area.
            holder.rlVoice_video.setVisibility(View.GONE);
            holder.rlVideo.setVisibility(View.GONE);
            holder.main.setVisibility(View.VISIBLE);
            holder.tvVideoContent.setVisibility(View.GONE);
            holder.rlVoice.setVisibility(View.GONE);
            holder.tvVoiceContent.setVisibility(View.GONE);
            holder.rlLink.setVisibility(View.GONE);
            holder.horizontalScrollView.setVisibility(View.GONE);
            holder.tvBlogTitle.setVisibility(View.GONE);
            holder.tvLessonLearnedTitle.setVisibility(View.GONE);
            holder.llQuiz.setVisibility(View.GONE);
            holder.llEvent.setVisibility(View.GONE);
            // The question view and the answer rows are the visible parts.
            holder.tvPollQuestion.setVisibility(View.VISIBLE);
            holder.llAnswers.setVisibility(View.VISIBLE);
            // The caption is hidden for polls, unlike the other branches.
            holder.tvCaption.setVisibility(View.GONE);

            // Poll details are filled only with custom_data_cache present.
            if (posts.getItems().get(pos).getCustom_data_cache() != null) {

                // A null question keeps the recycled text.
                if (posts.getItems().get(pos).getCustom_data_cache().getQuestion() != null)
                    holder.tvPollQuestion.setText(posts.getItems().get(pos).getCustom_data_cache().getQuestion());
                // Answers are rendered only when the voted state is known: user_voted_this_poll
                // present, or user_voted_poll equal to 0 or 1.
                if (posts.getItems().get(pos).getCustom_data_cache().getUser_voted_this_poll() != null || posts.getItems().get(pos).getCustom_data_cache().getUser_voted_poll() == 0 || posts.getItems().get(pos).getCustom_data_cache().getUser_voted_poll() == 1) {
                    // A recycled holder may come from a voted poll, so the radio buttons are shown
                    // and the percentage rows hidden until a vote is found below.
                    holder.showPollAnswers();
                    if (posts.getItems().get(pos).getCustom_data_cache().getUser_voted_this_poll() != null) {
                        // Having voted swaps all five radio buttons for the five percentage rows.
                        if (posts.getItems().get(pos).getCustom_data_cache().getUser_voted_this_poll()) {
                            holder.rbFirstAnswer.setVisibility(View.GONE);
                            holder.rbSecondAnswer.setVisibility(View.GONE);
                            holder.rbThirdAnswer.setVisibility(View.GONE);
                            holder.rbForthAnswer.setVisibility(View.GONE);
                            holder.rbFifthAnswer.setVisibility(View.GONE);
                            holder.rlFirstAnwerPercentage.setVisibility(View.VISIBLE);
                            holder.rlSecondAnwerPercentage.setVisibility(View.VISIBLE);
                            holder.rlThirdAnwerPercentage.setVisibility(View.VISIBLE);
                            holder.rlForthAnwerPercentage.setVisibility(View.VISIBLE);
                            holder.rlFifthAnwerPercentage.setVisibility(View.VISIBLE);
                        }
                    } else if (posts.getItems().get(pos).getCustom_data_cache().getUser_voted_poll() == 1) {

                        // Numeric fallback: user_voted_poll 1 also switches to the percentage
                        // view.
                        holder.rbFirstAnswer.setVisibility(View.GONE);
                        holder.rbSecondAnswer.setVisibility(View.GONE);
                        holder.rbThirdAnswer.setVisibility(View.GONE);
                        holder.rbForthAnswer.setVisibility(View.GONE);
                        holder.rbFifthAnswer.setVisibility(View.GONE);
                        holder.rlFirstAnwerPercentage.setVisibility(View.VISIBLE);
                        holder.rlSecondAnwerPercentage.setVisibility(View.VISIBLE);
                        holder.rlThirdAnwerPercentage.setVisibility(View.VISIBLE);
                        holder.rlForthAnwerPercentage.setVisibility(View.VISIBLE);
                        holder.rlFifthAnwerPercentage.setVisibility(View.VISIBLE);

                    }
                    // Runs after the visibility choice above and before the answers are written.
                    holder.clearPollAnswers();
                    if (posts.getItems().get(pos).getCustom_data_cache().getAnswer() != null && posts.getItems().get(pos).getCustom_data_cache().getAnswer().size() > 0) {
                        // Only answer counts 1 to 5 are rendered. Sizes 3, 4 and 5 also reveal the
                        // third, fourth and fifth rows, which clearPollAnswers hid above for
                        // smaller polls.
                        if (posts.getItems().get(pos).getCustom_data_cache().getAnswer().size() == 1) {

                            // Each answer's text, vote count and percentage are set only when
                            // non-null.
                            if (posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(0).getAnswer() != null) {
                                holder.tvFirstAnswer.setText(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(0).getAnswer());
                            }
                            // The vote count is shown with Persian digits.
                            if (posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(0).getTotal_votes() != null) {
                                holder.tvFirstAnswerVote.setText(FormatHelper.toPersianNumber(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(0).getTotal_votes()));
                            }
                            if (posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(0).getVote_percentage() != null) {
                                // The "%" is appended before digit conversion.
                                holder.tvFirstAnswerPercentage.setText(FormatHelper.toPersianNumber(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(0).getVote_percentage() + "%"));
                                // A percentage of "0" leaves the bar at the zero width set above.
                                // Others set width = screen width * percent / 100. For example
                                // 1080 px at 40 gives 432 px.
                                if (!(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(0).getVote_percentage().equals("0"))) {
                                    // vote_percentage must be whole-number text here, because
                                    // Integer.valueOf parses it.
                                    int minus = Integer.valueOf(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(0).getVote_percentage());
                                    // Multiplying before dividing keeps precision: 1080 * 33 / 100
                                    // = 356, whereas 33 / 100 first would give 0.
                                    holder.llFirstColorfulAnswer.getLayoutParams().width = ((Posts_Adapter.getScreenWidth(context) * minus) / 100);
                                }
                            }


                        }
                        // For two answers the first is filled as above and the second follows the
                        // same pattern with its own bar.
                        if (posts.getItems().get(pos).getCustom_data_cache().getAnswer().size() == 2) {

                            if (posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(0).getAnswer() != null) {
                                holder.tvFirstAnswer.setText(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(0).getAnswer());
                            }
                            if (posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(0).getTotal_votes() != null) {
                                holder.tvFirstAnswerVote.setText(FormatHelper.toPersianNumber(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(0).getTotal_votes()));
                            }
                            if (posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(0).getVote_percentage() != null) {
                                holder.tvFirstAnswerPercentage.setText(FormatHelper.toPersianNumber(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(0).getVote_percentage() + "%"));
                                if (!(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(0).getVote_percentage().equals("0"))) {
                                    int minus = Integer.valueOf(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(0).getVote_percentage());
                                    holder.llFirstColorfulAnswer.getLayoutParams().width = ((Posts_Adapter.getScreenWidth(context) * minus) / 100);
                                }
                            }
                            // Second answer text, set only when present.
                            if (posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(1).getAnswer() != null)
                                holder.tvSecondAnswer.setText(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(1).getAnswer());
                            if (posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(1).getTotal_votes() != null)
                                holder.tvSecondAnswerVote.setText(FormatHelper.toPersianNumber(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(1).getTotal_votes()));

                            if (posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(1).getVote_percentage() != null) {
                                holder.tvSecondAnswerPercentage.setText(FormatHelper.toPersianNumber(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(1).getVote_percentage() + "%"));
                                if (!(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(1).getVote_percentage().equals("0"))) {
                                    int minus = Integer.valueOf(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(1).getVote_percentage());
                                    holder.llSecondColorfulAnswer.getLayoutParams().width = ((Posts_Adapter.getScreenWidth(context) * minus) / 100);
                                }
                            }

                        }
                        // Three answers: the third row is shown, then answers 0 to 2 are filled.
                        if (posts.getItems().get(pos).getCustom_data_cache().getAnswer().size() == 3) {
                            // Rows four and five stay as clearPollAnswers left them.
                            holder.rlThirdAnswer.setVisibility(View.VISIBLE);

                            if (posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(0).getAnswer() != null) {
                                holder.tvFirstAnswer.setText(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(0).getAnswer());
                            }
                            if (posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(0).getTotal_votes() != null) {
                                holder.tvFirstAnswerVote.setText(FormatHelper.toPersianNumber(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(0).getTotal_votes()));
                            }
                            if (posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(0).getVote_percentage() != null) {
                                holder.tvFirstAnswerPercentage.setText(FormatHelper.toPersianNumber(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(0).getVote_percentage() + "%"));
                                if (!(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(0).getVote_percentage().equals("0"))) {
                                    int minus = Integer.valueOf(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(0).getVote_percentage());
                                    holder.llFirstColorfulAnswer.getLayoutParams().width = ((Posts_Adapter.getScreenWidth(context) * minus) / 100);
                                }
                            }
                            if (posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(1).getAnswer() != null)
                                holder.tvSecondAnswer.setText(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(1).getAnswer());
                            if (posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(1).getTotal_votes() != null)
                                holder.tvSecondAnswerVote.setText(FormatHelper.toPersianNumber(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(1).getTotal_votes()));
                            if (posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(1).getVote_percentage() != null) {
                                holder.tvSecondAnswerPercentage.setText(FormatHelper.toPersianNumber(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(1).getVote_percentage() + "%"));
                                if (!(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(1).getVote_percentage().equals("0"))) {
                                    int minus = Integer.valueOf(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(1).getVote_percentage());
                                    holder.llSecondColorfulAnswer.getLayoutParams().width = ((Posts_Adapter.getScreenWidth(context) * minus) / 100);
                                }
                            }
                            if (posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(2).getAnswer() != null)
                                holder.tvThirdAnswer.setText(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(2).getAnswer());
                            if (posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(2).getTotal_votes() != null)
                                holder.tvThirdAnswerVote.setText(FormatHelper.toPersianNumber(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(2).getTotal_votes()));
                            if (posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(2).getVote_percentage() != null) {
                                holder.tvThirdAnswerPercentage.setText(FormatHelper.toPersianNumber(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(2).getVote_percentage() + "%"));
                                if (!(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(2).getVote_percentage().equals("0"))) {
                                    int minus = Integer.valueOf(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(2).getVote_percentage());
                                    holder.llThirdColorfulAnswer.getLayoutParams().width = ((Posts_Adapter.getScreenWidth(context) * minus) / 100);
                                }
                            }
                        } else if (posts.getItems().get(pos).getCustom_data_cache().getAnswer().size() == 4) {
                            // Four answers show rows three and four.
                            holder.rlThirdAnswer.setVisibility(View.VISIBLE);
                            holder.rlForthAnswer.setVisibility(View.VISIBLE);

                            if (posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(0).getAnswer() != null) {
                                holder.tvFirstAnswer.setText(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(0).getAnswer());
                            }
                            if (posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(0).getTotal_votes() != null) {
                                holder.tvFirstAnswerVote.setText(FormatHelper.toPersianNumber(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(0).getTotal_votes()));
                            }
                            if (posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(0).getVote_percentage() != null) {
                                holder.tvFirstAnswerPercentage.setText(FormatHelper.toPersianNumber(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(0).getVote_percentage() + "%"));
                                if (!(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(0).getVote_percentage().equals("0"))) {
                                    int minus = Integer.valueOf(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(0).getVote_percentage());
                                    holder.llFirstColorfulAnswer.getLayoutParams().width = ((Posts_Adapter.getScreenWidth(context) * minus) / 100);
                                }
                            }
                            if (posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(1).getAnswer() != null)
                                holder.tvSecondAnswer.setText(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(1).getAnswer());
                            if (posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(1).getTotal_votes() != null)
                                holder.tvSecondAnswerVote.setText(FormatHelper.toPersianNumber(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(1).getTotal_votes()));
                            if (posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(1).getVote_percentage() != null) {
                                holder.tvSecondAnswerPercentage.setText(FormatHelper.toPersianNumber(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(1).getVote_percentage() + "%"));
                                if (!(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(1).getVote_percentage().equals("0"))) {
                                    int minus = Integer.valueOf(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(1).getVote_percentage());
                                    holder.llSecondColorfulAnswer.getLayoutParams().width = ((Posts_Adapter.getScreenWidth(context) * minus) / 100);
                                }
                            }
                            if (posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(2).getAnswer() != null)
                                holder.tvThirdAnswer.setText(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(2).getAnswer());
                            if (posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(2).getTotal_votes() != null)
                                holder.tvThirdAnswerVote.setText(FormatHelper.toPersianNumber(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(2).getTotal_votes()));
                            if (posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(2).getVote_percentage() != null) {
                                holder.tvThirdAnswerPercentage.setText(FormatHelper.toPersianNumber(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(2).getVote_percentage() + "%"));
                                if (!(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(2).getVote_percentage().equals("0"))) {
                                    int minus = Integer.valueOf(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(2).getVote_percentage());
                                    holder.llThirdColorfulAnswer.getLayoutParams().width = ((Posts_Adapter.getScreenWidth(context) * minus) / 100);
                                }
                            }
                            if (posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(3).getAnswer() != null)
                                holder.tvForthAnswer.setText(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(3).getAnswer());
                            if (posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(3).getTotal_votes() != null)
                                holder.tvForthAnswerVote.setText(FormatHelper.toPersianNumber(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(3).getTotal_votes()));
                            if (posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(3).getVote_percentage() != null) {
                                holder.tvForthAnswerPercentage.setText(FormatHelper.toPersianNumber(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(3).getVote_percentage() + "%"));
                                if (!(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(3).getVote_percentage().equals("0"))) {
                                    int minus = Integer.valueOf(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(3).getVote_percentage());
                                    holder.llForthColorfulAnswer.getLayoutParams().width = ((Posts_Adapter.getScreenWidth(context) * minus) / 100);
                                }
                            }
                        } else if (posts.getItems().get(pos).getCustom_data_cache().getAnswer().size() == 5) {
                            // Five answers show rows three to five. More than five answers are not
                            // shown.
                            holder.rlThirdAnswer.setVisibility(View.VISIBLE);
                            holder.rlForthAnswer.setVisibility(View.VISIBLE);
                            holder.rlFifthAnswer.setVisibility(View.VISIBLE);

                            if (posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(0).getAnswer() != null) {
                                holder.tvFirstAnswer.setText(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(0).getAnswer());
                            }
                            if (posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(0).getTotal_votes() != null) {
                                holder.tvFirstAnswerVote.setText(FormatHelper.toPersianNumber(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(0).getTotal_votes()));
                            }
                            if (posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(0).getVote_percentage() != null) {
                                holder.tvFirstAnswerPercentage.setText(FormatHelper.toPersianNumber(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(0).getVote_percentage() + "%"));
                                if (!(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(0).getVote_percentage().equals("0"))) {
                                    int minus = Integer.valueOf(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(0).getVote_percentage());
                                    holder.llFirstColorfulAnswer.getLayoutParams().width = ((Posts_Adapter.getScreenWidth(context) * minus) / 100);
                                }
                            }
                            if (posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(1).getAnswer() != null)
                                holder.tvSecondAnswer.setText(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(1).getAnswer());
                            if (posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(1).getTotal_votes() != null)
                                holder.tvSecondAnswerVote.setText(FormatHelper.toPersianNumber(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(1).getTotal_votes()));
                            if (posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(1).getVote_percentage() != null) {
                                holder.tvSecondAnswerPercentage.setText(FormatHelper.toPersianNumber(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(1).getVote_percentage() + "%"));
                                if (!(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(1).getVote_percentage().equals("0"))) {
                                    int minus = Integer.valueOf(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(1).getVote_percentage());
                                    holder.llSecondColorfulAnswer.getLayoutParams().width = ((Posts_Adapter.getScreenWidth(context) * minus) / 100);
                                }
                            }
                            if (posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(2).getAnswer() != null)
                                holder.tvThirdAnswer.setText(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(2).getAnswer());
                            if (posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(2).getTotal_votes() != null)
                                holder.tvThirdAnswerVote.setText(FormatHelper.toPersianNumber(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(2).getTotal_votes()));
                            if (posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(2).getVote_percentage() != null) {
                                holder.tvThirdAnswerPercentage.setText(FormatHelper.toPersianNumber(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(2).getVote_percentage() + "%"));
                                if (!(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(2).getVote_percentage().equals("0"))) {
                                    int minus = Integer.valueOf(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(2).getVote_percentage());
                                    holder.llThirdColorfulAnswer.getLayoutParams().width = ((Posts_Adapter.getScreenWidth(context) * minus) / 100);
                                }
                            }
                            if (posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(3).getAnswer() != null)
                                holder.tvForthAnswer.setText(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(3).getAnswer());
                            if (posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(3).getTotal_votes() != null)
                                holder.tvForthAnswerVote.setText(FormatHelper.toPersianNumber(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(3).getTotal_votes()));
                            if (posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(3).getVote_percentage() != null) {
                                holder.tvForthAnswerPercentage.setText(FormatHelper.toPersianNumber(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(3).getVote_percentage() + "%"));
                                if (!(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(3).getVote_percentage().equals("0"))) {
                                    int minus = Integer.valueOf(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(3).getVote_percentage());
                                    holder.llForthColorfulAnswer.getLayoutParams().width = ((Posts_Adapter.getScreenWidth(context) * minus) / 100);
                                }
                            }
                            // The fifth answer is filled only in the five-answer case.
                            if (posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(4).getAnswer() != null)
                                holder.tvFifthAnswer.setText(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(4).getAnswer());
                            if (posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(4).getTotal_votes() != null)
                                holder.tvFifthAnswerVote.setText(FormatHelper.toPersianNumber(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(4).getTotal_votes()));
                            if (posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(4).getVote_percentage() != null) {
                                holder.tvFifthAnswerPercentage.setText(FormatHelper.toPersianNumber(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(4).getVote_percentage() + "%"));
                                if (!(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(4).getVote_percentage().equals("0"))) {
                                    int minus = Integer.valueOf(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(4).getVote_percentage());
                                    holder.llFifthColorfulAnswer.getLayoutParams().width = ((Posts_Adapter.getScreenWidth(context) * minus) / 100);
                                }
                            }
                        }
                    }
                }
            }

            // The poll picture is the first feed image when any exist, and the view is hidden
            // otherwise.
            if (posts.getItems().get(pos).getFeed_image() != null && posts.getItems().get(pos).getFeed_image().size() != 0){
                holder.imgViewPollPic.setVisibility(View.VISIBLE);
                // Only index 0 is used, even when the list holds several images.
                Picasso.with(context).load(posts.getItems().get(pos).getFeed_image().get(0)).into(holder.imgViewPollPic);
            }else{
                holder.imgViewPollPic.setVisibility(View.GONE);
            }
        }

        //<---------------------------------- Blog Post ------------------------------------------>

        else if ((posts.getItems().get(pos).getType_id() != null && posts.getItems().get(pos).getType_id().equals("blog"))) {
            // The blog branch shows the blog title above the caption.
            holder.rlVoice_video.setVisibility(View.GONE);
            holder.rlVideo.setVisibility(View.GONE);
            holder.main.setVisibility(View.VISIBLE);
            holder.tvVideoContent.setVisibility(View.GONE);
            holder.rlVoice.setVisibility(View.GONE);
            holder.tvVoiceContent.setVisibility(View.GONE);
            holder.rlLink.setVisibility(View.GONE);
            holder.horizontalScrollView.setVisibility(View.GONE);
            holder.tvPollQuestion.setVisibility(View.GONE);
            holder.llAnswers.setVisibility(View.GONE);
            holder.tvCaption.setVisibility(View.VISIBLE);
            holder.tvLessonLearnedTitle.setVisibility(View.GONE);
            holder.llQuiz.setVisibility(View.GONE);
            holder.llEvent.setVisibility(View.GONE);
            holder.tvBlogTitle.setVisibility(View.VISIBLE);
            // The title comes from custom_data_cache, and a null title keeps the recycled text.
            if (posts.getItems().get(pos).getCustom_data_cache() != null){
                if (posts.getItems().get(pos).getCustom_data_cache().getTitle()!=null)
                    holder.tvBlogTitle.setText(posts.getItems().get(pos).getCustom_data_cache().getTitle());
            }

        }

        //<---------------------------------- Link Post ------------------------------------------>

        else if (posts.getItems().get(pos).getType_id() != null && posts.getItems().get(pos).getType_id().equals("link")) {
            // The link branch shows the link preview block and hides the image strip.
            holder.rlVoice_video.setVisibility(View.GONE);
            holder.rlVideo.setVisibility(View.GONE);
            holder.main.setVisibility(View.VISIBLE);
            holder.tvVideoContent.setVisibility(View.GONE);
            holder.rlVoice.setVisibility(View.GONE);
            holder.tvVoiceContent.setVisibility(View.GONE);
            holder.tvBlogTitle.setVisibility(View.GONE);
            holder.tvPollQuestion.setVisibility(View.GONE);
            holder.llAnswers.setVisibility(View.GONE);
            holder.tvCaption.setVisibility(View.VISIBLE);
            holder.tvLessonLearnedTitle.setVisibility(View.GONE);
            holder.llQuiz.setVisibility(View.GONE);
            holder.llEvent.setVisibility(View.GONE);
            // The link block is visible only for this type.
            holder.rlLink.setVisibility(View.VISIBLE);
            holder.horizontalScrollView.setVisibility(View.GONE);

            // Each link part (image, link, description, title) is shown only when it is non-null
            // and non-empty.
            if (posts.getItems().get(pos).getCustom_data_cache() != null) {
                // An empty image text counts as missing, so the view is hidden instead of
                // attempting a load.
                if (posts.getItems().get(pos).getCustom_data_cache().getImage() != null && !posts.getItems().get(pos).getCustom_data_cache().getImage().equals("")) {
                    holder.imgViewLink.setVisibility(View.VISIBLE);
                    Picasso.with(context).load(posts.getItems().get(pos).getCustom_data_cache().getImage()).into(holder.imgViewLink);
                } else {
                    holder.imgViewLink.setVisibility(View.GONE);

                }

                // The link text is displayed as plain text here; tapping the block opens the post
                // screen.
                if (posts.getItems().get(pos).getCustom_data_cache().getLink() != null && !posts.getItems().get(pos).getCustom_data_cache().getLink().equals("")) {
                    holder.tvLink.setVisibility(View.VISIBLE);
                    holder.tvLink.setText(posts.getItems().get(pos).getCustom_data_cache().getLink());
                } else {
                    holder.tvLink.setVisibility(View.GONE);

                }

                if (posts.getItems().get(pos).getCustom_data_cache().getDescription() != null && !posts.getItems().get(pos).getCustom_data_cache().getDescription().equals("")) {
                    holder.tvLinkDescription.setVisibility(View.VISIBLE);
                    holder.tvLinkDescription.setText(posts.getItems().get(pos).getCustom_data_cache().getDescription());
                } else {
                    holder.tvLinkDescription.setVisibility(View.GONE);

                }

                if (posts.getItems().get(pos).getCustom_data_cache().getTitle() != null && !posts.getItems().get(pos).getCustom_data_cache().getTitle().equals("")) {
                    holder.tvLinkTitle.setVisibility(View.VISIBLE);
                    holder.tvLinkTitle.setText(posts.getItems().get(pos).getCustom_data_cache().getTitle());
                } else {
                    holder.tvLinkTitle.setVisibility(View.GONE);

                }
            }

        }

        //<---------------------------------- Video Post ------------------------------------------>
        else if (posts.getItems().get(pos).getType_id() != null && posts.getItems().get(pos).getType_id().equals("video")) {
            // The video branch hides main and shows the media block and video area.
            holder.rlVoice.setVisibility(View.GONE);
            holder.tvVoiceContent.setVisibility(View.GONE);
            holder.rlLink.setVisibility(View.GONE);
            holder.horizontalScrollView.setVisibility(View.GONE);
            holder.rlLink.setVisibility(View.GONE);
            holder.horizontalScrollView.setVisibility(View.VISIBLE);
            holder.tvBlogTitle.setVisibility(View.GONE);
            holder.tvPollQuestion.setVisibility(View.GONE);
            holder.llAnswers.setVisibility(View.GONE);
            holder.tvCaption.setVisibility(View.VISIBLE);
            holder.tvLessonLearnedTitle.setVisibility(View.GONE);
            holder.llQuiz.setVisibility(View.GONE);
            holder.llEvent.setVisibility(View.GONE);
            // The shared media block holds both the video and voice areas.
            holder.rlVoice_video.setVisibility(View.VISIBLE);
            holder.rlVideo.setVisibility(View.VISIBLE);
            // main is hidden for video, so its click handlers do not apply.
            holder.main.setVisibility(View.GONE);
            holder.tvVideoContent.setVisibility(View.VISIBLE);
            // Title, thumbnail, duration and description are taken from custom_data_cache.
            if (posts.getItems().get(pos).getCustom_data_cache() != null) {
                if (posts.getItems().get(pos).getCustom_data_cache().getTitle() != null && !posts.getItems().get(pos).getCustom_data_cache().getTitle().equals("")) {
                    holder.tvVoice_videoTitle.setVisibility(View.VISIBLE);
                    holder.tvVoice_videoTitle.setText(posts.getItems().get(pos).getCustom_data_cache().getTitle());


                } else {
                    holder.tvVoice_videoTitle.setVisibility(View.GONE);

                }

                // A thumbnail is loaded from image_path when present.
                if (posts.getItems().get(pos).getCustom_data_cache().getImage_path() != null && !posts.getItems().get(pos).getCustom_data_cache().getImage_path().equals("")) {

                    Picasso.with(context).load(posts.getItems().get(pos).getCustom_data_cache().getImage_path()).into(holder.imgViewVideoThumbnail);
                }
                else{
                    // Without image_path the thumbnail view is hidden, and it is not shown again
                    // here for a later video that has one.
                    holder.imgViewVideoThumbnail.setVisibility(View.GONE);
                }

                // The duration is shown with Persian digits only when non-empty.
                if (posts.getItems().get(pos).getCustom_data_cache().getDuration() != null && !posts.getItems().get(pos).getCustom_data_cache().getDuration().equals("")) {
                    holder.tvVideoTime.setVisibility(View.VISIBLE);
                    // The duration text is converted as is, with no reformatting.
                    holder.tvVideoTime.setText(FormatHelper.toPersianNumber(posts.getItems().get(pos).getCustom_data_cache().getDuration()));
                } else {
                    holder.tvVideoTime.setVisibility(View.GONE);

                }

                // The description is set as plain text here, whereas the voice branch uses
                // Html.fromHtml.
                if (posts.getItems().get(pos).getCustom_data_cache().getDescription() != null) {
                    holder.tvVideoContent.setText(posts.getItems().get(pos).getCustom_data_cache().getDescription());
                }

                // With a download destination, the icon depends on whether the file already
                // exists. It shows play when found and the download icon otherwise.
                if (posts.getItems().get(pos).getCustom_data_cache().getDestination() != null) {
                    // The first location is /sdcard/ followed by the storage_name string resource
                    // and /All/, with the file name.
                    File file = new File("/sdcard/" + mahanApplicationGlobal.getmContext().getResources().getString(R.string.storage_name) + "/All/", posts.getItems().get(pos).getCustom_data_cache().getFile_name());
                    File root = Environment.getExternalStorageDirectory();
                    // The second location is the external storage root path concatenated directly
                    // with file_name.
                    File file1 = new File(root.getAbsolutePath() + posts.getItems().get(pos).getCustom_data_cache().getFile_name());
                    // The first location is checked before the second.
                    if (file.exists()) {

                        holder.imgViewPlayVideo.setImageResource(R.drawable.play_video);

                    } else if (file1.exists()) {

                        holder.imgViewPlayVideo.setImageResource(R.drawable.play_video);
                    } else {

                        // Neither file exists, so the row offers a download; the play button click
                        // handler starts it.
                        holder.imgViewPlayVideo.setImageResource(R.drawable.download_file);

                    }

                }


            }
            // When feed images exist, the first one is also loaded into the thumbnail view.
            // Picasso cancels the earlier image_path request on that view, so the feed image wins.
            if (posts.getItems().get(pos).getFeed_image() != null && posts.getItems().get(pos).getFeed_image().size() != 0){

                Picasso.with(context).load(posts.getItems().get(pos).getFeed_image().get(0)).into(holder.imgViewVideoThumbnail);
            }
        }

        //<---------------------------------- Voice Post ------------------------------------------>
        else if (posts.getItems().get(pos).getType_id() != null && posts.getItems().get(pos).getType_id().equals("voice_song")) {
            // The voice branch shows the media block with the voice area and hides main.
            holder.rlVoice_video.setVisibility(View.GONE);
            holder.rlVideo.setVisibility(View.GONE);
            holder.main.setVisibility(View.VISIBLE);
            holder.tvVideoContent.setVisibility(View.GONE);
            holder.rlLink.setVisibility(View.GONE);
            holder.horizontalScrollView.setVisibility(View.GONE);
            holder.tvBlogTitle.setVisibility(View.GONE);
            holder.tvPollQuestion.setVisibility(View.GONE);
            holder.llAnswers.setVisibility(View.GONE);
            holder.tvCaption.setVisibility(View.VISIBLE);
            holder.tvLessonLearnedTitle.setVisibility(View.GONE);
            holder.llQuiz.setVisibility(View.GONE);
            holder.llEvent.setVisibility(View.GONE);
            // Shown after the group above hid it, so the net state is visible.
            holder.rlVoice_video.setVisibility(View.VISIBLE);
            holder.rlVoice.setVisibility(View.VISIBLE);
            holder.tvVoiceContent.setVisibility(View.VISIBLE);
            holder.main.setVisibility(View.GONE);

            // Title, duration, file name and description come from custom_data_cache.
            if (posts.getItems().get(pos).getCustom_data_cache() != null) {
                if (posts.getItems().get(pos).getCustom_data_cache().getTitle() != null && !posts.getItems().get(pos).getCustom_data_cache().getTitle().equals("")) {
                    holder.tvVoice_videoTitle.setVisibility(View.VISIBLE);
                    holder.tvVoice_videoTitle.setText(posts.getItems().get(pos).getCustom_data_cache().getTitle());


                } else {
                    holder.tvVoice_videoTitle.setVisibility(View.GONE);


                }
                // The duration is shown only when non-empty, here without digit conversion.
                if (posts.getItems().get(pos).getCustom_data_cache().getDuration() != null && !posts.getItems().get(pos).getCustom_data_cache().getDuration().equals("")) {
                    holder.tvVoiceTime.setVisibility(View.VISIBLE);
                    // The duration text is displayed unchanged.
                    holder.tvVoiceTime.setText(posts.getItems().get(pos).getCustom_data_cache().getDuration());
                } else {
                    holder.tvVoiceTime.setVisibility(View.GONE);

                }
                // The file name is shown when present. The view is not hidden when it is missing.
                if (posts.getItems().get(pos).getCustom_data_cache().getFile_name() != null && !posts.getItems().get(pos).getCustom_data_cache().getFile_name().equals("")) {
                    holder.tvVoiceName.setVisibility(View.VISIBLE);
                    holder.tvVoiceName.setText(posts.getItems().get(pos).getCustom_data_cache().getFile_name());
                }
                if (posts.getItems().get(pos).getCustom_data_cache().getDescription() != null) {
                    // The voice description is rendered from HTML.
                    holder.tvVoiceContent.setText(Html.fromHtml(posts.getItems().get(pos).getCustom_data_cache().getDescription()));
                }
                // Same two file locations and icon choice as the video branch.
                if (posts.getItems().get(pos).getCustom_data_cache().getDestination() != null) {

                    File file = new File("/sdcard/" + mahanApplicationGlobal.getmContext().getResources().getString(R.string.storage_name) + "/All/", posts.getItems().get(pos).getCustom_data_cache().getFile_name());
                    File root = Environment.getExternalStorageDirectory();
                    File file1 = new File(root.getAbsolutePath() + posts.getItems().get(pos).getCustom_data_cache().getFile_name());
                    if (file.exists()) {

                        holder.imgViewPlaySound.setImageResource(R.drawable.play_video);

                    } else if (file1.exists()) {
                        holder.imgViewPlaySound.setImageResource(R.drawable.play_video);
                    } else {

                        holder.imgViewPlaySound.setImageResource(R.drawable.download_file);

                    }

                }
            }
        }

        //<---------------------------------- Photo Post ------------------------------------------>

        else {

            // Photo branch, also used for any unrecognised type_id. It shows main, the caption and
            // the image strip.
            holder.rlVoice_video.setVisibility(View.GONE);
            holder.rlVideo.setVisibility(View.GONE);
            holder.main.setVisibility(View.VISIBLE);
            holder.tvVideoContent.setVisibility(View.GONE);
            holder.rlVoice.setVisibility(View.GONE);
            holder.tvVoiceContent.setVisibility(View.GONE);
            holder.rlLink.setVisibility(View.GONE);
            // Shown here and settled again below by whether feed images exist.
            holder.horizontalScrollView.setVisibility(View.VISIBLE);
            holder.tvBlogTitle.setVisibility(View.GONE);
            holder.tvPollQuestion.setVisibility(View.GONE);
            holder.llAnswers.setVisibility(View.GONE);
            holder.tvCaption.setVisibility(View.VISIBLE);
            holder.tvLessonLearnedTitle.setVisibility(View.GONE);
            holder.llQuiz.setVisibility(View.GONE);
            holder.llEvent.setVisibility(View.GONE);

            // The strip is rebuilt on every bind: old ImageViews are removed and one CENTER_CROP
            // ImageView per feed_image path is added.
            if (posts.getItems().get(pos).getFeed_image() != null && posts.getItems().get(pos).getFeed_image().size() != 0) {
                // removeAllViews clears the images left by a previous post on this recycled
                // holder.
                holder.linearLayoutImage.removeAllViews();
                try {
                    int width = mahanApplicationGlobal.getmContext().getResources().getDisplayMetrics().widthPixels;
                } catch (Exception e) {
                    Log.d("ZZZZZZZZZZ", e.toString());
                    e.printStackTrace();

                    int width = mahanApplicationGlobal.getmContext().getResources().getDisplayMetrics().widthPixels;


                }
                // One LayoutParams object is shared by all the added images.
                LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

                // The images are added in list order.
                for (String imgPath : posts.getItems().get(pos).getFeed_image()) {
                    ImageView img = new ImageView(mahanApplicationGlobal.getmContext());
                    img.setPadding(0, 0, 0, 0);
                    // CENTER_CROP fills the view and crops the overflow.
                    img.setScaleType(ImageView.ScaleType.CENTER_CROP);


                    // Paths starting with "http" load through getPostImageAndFill.
                    if (imgPath.startsWith("http")) {
                        Common.getPostImageAndFill(mahanApplicationGlobal.getmContext(), imgPath, img);
                    } else {
                        // Any other path is treated as a local file.
                        File imgFile = new File(imgPath);


                        // A missing local file leaves an empty ImageView in the strip.
                        if (imgFile.exists()) {


                            Picasso.with(context).load(imgFile).into(img);
                        }
                    }
                    // Each image gets the shared match_parent params before being added.
                    img.setLayoutParams(layoutparams);
                    holder.linearLayoutImage.addView(img);

                }
                // The strip is visible when images were added.
                holder.horizontalScrollView.setVisibility(View.VISIBLE);
            } else {
                // No images hides the strip.
                holder.horizontalScrollView.setVisibility(View.GONE);
            }
        }
        //goto QuizResults
        holder.btnViewQuizResults.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The results screen gets quizId only when present; it is started either way.
                Intent intent = new Intent(context, QuizResultsActivity.class);
                // Both custom_data_cache and quiz_id are null-checked before use.
                if (posts.getItems().get(pos).getCustom_data_cache() != null)
                    if (posts.getItems().get(pos).getCustom_data_cache().getQuiz_id() != null)
                        intent.putExtra("quizId", posts.getItems().get(pos).getCustom_data_cache().getQuiz_id());
                context.startActivity(intent);
            }
        });
        //goto AnswerQuiz
        holder.btnStartAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The answer screen is started the same way as the results screen.
                Intent intent = new Intent(context, AnswerQuizActivity.class);
                if (posts.getItems().get(pos).getCustom_data_cache() != null)
                    if (posts.getItems().get(pos).getCustom_data_cache().getQuiz_id() != null)
                        intent.putExtra("quizId", posts.getItems().get(pos).getCustom_data_cache().getQuiz_id());
                context.startActivity(intent);
            }
        });
        //open the post with its comments
        holder.llQuiz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The quiz block opens the post screen with the standard bundle.
                Intent intent = new Intent(context, ListActivity.class);
                ListActivity.index = 0;
                Bundle bundle = new Bundle();
                bundle.putInt("listType", 100015);
                bundle.putInt("postPosition", pos);
                bundle.putString("Post", new Gson().toJson(posts.getItems().get(pos)));
                bundle.putString("allPost", new Gson().toJson(posts));
                if (ListActivity.textViewTitle != null) {
                    bundle.putString("Title", ListActivity.textViewTitle.getText().toString());
                } else {
                    bundle.putString("Title", "");
                }
                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);
            }
        });

        //show list of Guests of Event
        holder.tvViewGuests.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The guest list opens only when invitations exist; otherwise the tap does
                // nothing.
                if (posts.getItems().get(pos).getCustom_data_cache()!=null)
                    if (posts.getItems().get(pos).getCustom_data_cache().getInvitations()!=null){
                        Intent intent = new Intent(context, EventGustesActivity.class);
                        // The invitations are passed as a Serializable extra.
                        intent.putExtra("invitations",(Serializable)posts.getItems().get(pos).getCustom_data_cache().getInvitations());
                        context.startActivity(intent);
                    }
            }
        });
        // Each radio button votes for the answer at its own index, 0 to 4, of the cached answer
        // list. addVote passes the holder and row index so the callback can switch this row to the
        // percentage view.
        holder.rbFirstAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The poll id comes from custom_data_cache.
                String pollId = posts.getItems().get(pos).getCustom_data_cache().getPoll_id();
                String answerId = null;
                if (posts.getItems().get(pos).getCustom_data_cache() != null){
                    if (posts.getItems().get(pos).getCustom_data_cache().getAnswer()!=null ){
                        // Index 0 belongs to the first radio button, and the other buttons use 1
                        // to 4.
                        answerId = posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(0).getAnswer_id();
                    }
                }
                // The vote is sent only when both ids are known.
                if (pollId!=null&& answerId !=null)
                volleyFunctions.addVote(pollId,answerId,holder.mProgressBar,addVoteCallback,holder,null,pos);
            }
        });
        // Second answer, index 1.
        holder.rbSecondAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String pollId = posts.getItems().get(pos).getCustom_data_cache().getPoll_id();
                String answerId = null;
                if (posts.getItems().get(pos).getCustom_data_cache() != null){
                    if (posts.getItems().get(pos).getCustom_data_cache().getAnswer()!=null ){
                        answerId = posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(1).getAnswer_id();
                    }
                }
                if (pollId!=null&& answerId !=null)
                    volleyFunctions.addVote(pollId,answerId,holder.mProgressBar,addVoteCallback,holder,null,pos);
            }
        });
        holder.rbThirdAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String pollId = posts.getItems().get(pos).getCustom_data_cache().getPoll_id();
                String answerId = null;
                if (posts.getItems().get(pos).getCustom_data_cache() != null){
                    if (posts.getItems().get(pos).getCustom_data_cache().getAnswer()!=null ){
                        answerId = posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(2).getAnswer_id();
                    }
                }
                if (pollId!=null&& answerId !=null)
                    volleyFunctions.addVote(pollId,answerId,holder.mProgressBar,addVoteCallback,holder,null,pos);
            }
        });
        holder.rbForthAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String pollId = posts.getItems().get(pos).getCustom_data_cache().getPoll_id();
                String answerId = null;
                if (posts.getItems().get(pos).getCustom_data_cache() != null){
                    if (posts.getItems().get(pos).getCustom_data_cache().getAnswer()!=null ){
                        answerId = posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(3).getAnswer_id();
                    }
                }
                if (pollId!=null&& answerId !=null)
                    volleyFunctions.addVote(pollId,answerId,holder.mProgressBar,addVoteCallback,holder,null,pos);
            }
        });
        holder.rbFifthAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String pollId = posts.getItems().get(pos).getCustom_data_cache().getPoll_id();
                String answerId = null;
                if (posts.getItems().get(pos).getCustom_data_cache() != null){
                    if (posts.getItems().get(pos).getCustom_data_cache().getAnswer()!=null ){
                        answerId = posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(4).getAnswer_id();
                    }
                }
                if (pollId!=null&& answerId !=null)
                    volleyFunctions.addVote(pollId,answerId,holder.mProgressBar,addVoteCallback,holder,null,pos);
            }
        });
        // The results screen gets pollId when present.
        holder.tvPollResults.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Started even without a poll id.
                Intent intent = new Intent(context, PollResultsActivity.class);
                if (posts.getItems().get(pos).getCustom_data_cache() != null)
                    if (posts.getItems().get(pos).getCustom_data_cache().getPoll_id() != null)
                        intent.putExtra("pollId", posts.getItems().get(pos).getCustom_data_cache().getPoll_id());
                context.startActivity(intent);
            }
        });
        // The event block opens the post screen and hides the row's progress bar after one second.
        holder.llEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ListActivity.class);
                ListActivity.index = 0;
                Bundle bundle = new Bundle();
                bundle.putInt("listType", 100015);
                bundle.putInt("postPosition", pos);
                bundle.putString("Post", new Gson().toJson(posts.getItems().get(pos)));
                bundle.putString("allPost", new Gson().toJson(posts));
                if (ListActivity.textViewTitle != null) {
                    bundle.putString("Title", ListActivity.textViewTitle.getText().toString());
                } else {
                    bundle.putString("Title", "");
                }
                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);
                // A new Handler on the main thread runs the hide after 1000 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        holder.mProgressBar.setVisibility(View.GONE);
                    }
                }, 1000);
            }
        });
        // Tapping the poll answers area opens the post screen.
        holder.llAnswers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ListActivity.class);
                ListActivity.index = 0;
                Bundle bundle = new Bundle();
                bundle.putInt("listType", 100015);
                bundle.putInt("postPosition", pos);
                bundle.putString("Post", new Gson().toJson(posts.getItems().get(pos)));
                bundle.putString("allPost", new Gson().toJson(posts));
                if (ListActivity.textViewTitle != null) {
                    bundle.putString("Title", ListActivity.textViewTitle.getText().toString());
                } else {
                    bundle.putString("Title", "");
                }
                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);
            }
        });

        // For Statics.POST_TYPE_USER_PHOTO posts, the comment-list view is collapsed by setting
        // its layout width to 0. Other types keep whatever width the holder already had.
        if (posts.getItems().get(pos).getType_id() != null &&
                posts.getItems().get(pos).getType_id().equals(Statics.POST_TYPE_USER_PHOTO)) {
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0);
            // Changing the existing LayoutParams takes effect at the next layout pass.
            holder.show_comment_list.getLayoutParams().width = 0;
        }
        // Category texts are set only when both names exist.
        if (posts.getItems().get(pos).getCategory_data() != null) {
            if (posts.getItems().get(pos).getCategory_data().getType_name() != null &&
                    posts.getItems().get(pos).getCategory_data().getCategory_name() != null) {
                holder.tvCategory.setText(posts.getItems().get(pos).getCategory_data().getType_name());
                holder.tvSubCategory.setText(posts.getItems().get(pos).getCategory_data().getCategory_name());
            }
        } else {
            holder.imgViewCategoryArrow.setVisibility(View.GONE);
            holder.imgViewGroup.setVisibility(View.GONE);
            holder.tvCategory.setText("");
            holder.tvSubCategory.setText("");
        }
        // Same sub-category toggle as the other rows.
        holder.imgViewCategoryArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.tvSubCategory.getVisibility() == View.GONE) {
                    holder.tvSubCategory.setVisibility(View.VISIBLE);
                } else {
                    holder.tvSubCategory.setVisibility(View.GONE);
                }
            }
        });
        // The poster picture opens the profile only when user_id is non-null, and the id must be
        // numeric.
        holder.posterPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here a null id is skipped; the name tap below has no such check.
                if (posts.getItems().get(pos).getUser_id() != null) {
                    goToProfile(context, Integer.parseInt(posts.getItems().get(pos).getUser_id()));
                }
            }
        });


        // Follow icons follow is_followed as in the other rows.
        if (posts.getItems().get(pos).getIs_followed() == 1) {
            if (holder.imgViewFollow != null)
                holder.imgViewFollow.setVisibility(View.VISIBLE);
            if (holder.imgViewUnfollow != null)
                holder.imgViewUnfollow.setVisibility(View.GONE);
        } else {
            if (holder.imgViewFollow != null)
                holder.imgViewFollow.setVisibility(View.GONE);
            if (holder.imgViewUnfollow != null)
                holder.imgViewUnfollow.setVisibility(View.VISIBLE);

        }

        // Done posts get the grey background, matching donePostCompleted.
        if (posts.getItems().get(pos).getIs_done() == 1) {
            // change color
            holder.rl_MainPostLay.setBackgroundColor(context.getResources().getColor(R.color.gray_light));
        } else {
            // change color
            holder.rl_MainPostLay.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        // Score average and vote count are shown with Persian digits.
        holder.tvScoreAverage.setText(FormatHelper.toPersianNumber(String.valueOf(posts.getItems().get(pos).getScore_average())));
        holder.tvVoteCount.setText(FormatHelper.toPersianNumber(String.valueOf(posts.getItems().get(pos).getScore_count())));
        // The reminder label style follows is_reminded.
        if (posts.getItems().get(pos).getIs_reminded() == 1) {
            int colorLikeText = ContextCompat.getColor(mahanApplicationGlobal.getmContext(), R.color.likedPost);
            holder.tvRemindeLabel.setTextColor(colorLikeText);
            holder.tvRemindeLabel.setTypeface(holder.tvRemindeLabel.getTypeface(), Typeface.BOLD);
        } else {
            int colorDislikeText = ContextCompat.getColor(mahanApplicationGlobal.getmContext(), R.color.dislikedPost);
            holder.tvRemindeLabel.setTextColor(colorDislikeText);
            holder.tvRemindeLabel.setTypeface(holder.tvRemindeLabel.getTypeface(), Typeface.NORMAL);
        }
        // Attachments get a fresh reversed horizontal list when present and are hidden otherwise.
        if (posts.getItems().get(pos).getFiles() != null && posts.getItems().get(pos).getFiles().size() != 0) {
            holder.rcAttachments.setVisibility(View.VISIBLE);
            // reverseLayout true lays items out from the end side.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true);
            holder.rcAttachments.setLayoutManager(layoutManager);
            filesAdapter = new FilesAdapter(context, posts.getItems().get(pos).getFiles(), 1);
            holder.rcAttachments.setAdapter(filesAdapter);
        } else {
            holder.rcAttachments.setVisibility(View.GONE);
        }

        // The thanks list is handled the same way.
        if (posts.getItems().get(pos).getThanks() != null && posts.getItems().get(pos).getThanks().size() != 0) {
            holder.rcThanksList.setVisibility(View.VISIBLE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true);
            holder.rcThanksList.setLayoutManager(layoutManager);
            feedThanksAdapter = new FeedThanksAdapter(context, posts.getItems().get(pos).getThanks());
            holder.rcThanksList.setAdapter(feedThanksAdapter);
        } else {
            holder.rcThanksList.setVisibility(View.GONE);

        }
        // Main-feed reminder dialog. Setup versus delete is chosen from the post's is_reminded,
        // while the shown date comes from the database.
        holder.llRemindeLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // is_reminded is read from the list, so a successful set or delete that updated
                // the post changes the next dialog.
                int is_reminded = posts.getItems().get(pos).getIs_reminded();
                PersianCalendar persianCalendar = new PersianCalendar();
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.set_remind_on_posts_dialog);


                final TextView tvremindDate = (TextView) dialog.findViewById(R.id.tvremindDate);
                Button btnSetup = (Button) dialog.findViewById(R.id.btnSetup);
                Button btnDeleteReminder = (Button) dialog.findViewById(R.id.btnDeleteReminder);
                Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
                final ProgressBar progressBar = (ProgressBar) dialog.findViewById(R.id.progressBar);

                TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_title);

                // 0 offers setup. Any other value shows the stored date and only delete.
                if (is_reminded == 0) {
                    btnSetup.setVisibility(View.VISIBLE);
                    btnDeleteReminder.setVisibility(View.GONE);
                } else {

                    tvTitle.setText("حذف یادآوری");
                    // The stored remind date must be numeric seconds text for a reminded post.
                    long remindTime = Long.valueOf(databaseHelper.getRemindDateByFeedId(posts.getItems().get(pos).getFeed_id()));
                    Date d = new Date(remindTime * 1000L);
                    SimpleDateFormat df2 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                    String dateText = df2.format(d);

                    try {
                        // Jalali conversion failures are caught and leave the field empty.
                        String dateTemp = JalaliCalendar.getJalaliDate(d);
                        if (dateTemp != null) {
                            tvremindDate.setText(FormatHelper.toPersianNumber(String.valueOf(dateTemp)));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                    // Disabled, so an existing reminder cannot be re-dated from here.
                    tvremindDate.setEnabled(false);
                    btnDeleteReminder.setVisibility(View.VISIBLE);
                    btnSetup.setVisibility(View.GONE);

                }

                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // Tapping the date opens the Persian date picker, starting at today's Persian date
                // from PersianCalendar.
                tvremindDate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The context is cast to DatePickerDialog.OnDateSetListener for the
                        // initial listener, which the listener set below then replaces.
                        DatePickerDialog dpd = DatePickerDialog.newInstance(
                                (DatePickerDialog.OnDateSetListener) context,
                                persianCalendar.getPersianYear(),
                                persianCalendar.getPersianMonth(),
                                persianCalendar.getPersianDay()

                        );

                        // The picker is shown through MainActivityWithFragment's fragment manager.
                        // If the cast or show throws, it falls back to ListActivity's.
                        try {
                            dpd.show(((MainActivityWithFragment) context).getFragmentManager(), "Datepickerdialog");
                        } catch (Exception e) {
                            // In the fallback the context is assumed to be a ListActivity.
                            dpd.show(((ListActivity) context).getFragmentManager(), "Datepickerdialog");
                        }

                        // The listener writes the shared date fields that the setup button sends.
                        dpd.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
                                // The zero-based month becomes one-based, so index 0 becomes 1.
                                month += 1;
                                dateSeperatedBySlash = year + "/" + month + "/" + day;
                                // The Jalali y/m/d text is converted to a Gregorian Date.
                                dt = JalaliCalendar.getGregorianDate(dateSeperatedBySlash);
                                String jalaliDate = JalaliCalendar.getJalaliDate(dt);
                                // Epoch seconds of that Date are kept for the setup request.
                                unixTime = dt.getTime() / 1000L;
                                String persianDate = FormatHelper.toPersianNumber(dateSeperatedBySlash);
                                String date = day + "-" + month + "-" + year;
                                DateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
                                Date date2 = null;
                                try {
                                    date2 = formatter.parse(date);
                                    long time = date2.getTime();

                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }


                                // The date field shows the picked Jalali date in Persian digits.
                                if (date != null)
                                    tvremindDate.setText(FormatHelper.toPersianNumber(String.valueOf(persianDate)));
                            }
                        });
                    }
                });
                // Setup requires date text, then sends the shared unixTime and date text with this
                // row's feed id and index.
                btnSetup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (tvremindDate.getText() != null ){
                            if (tvremindDate.getText().toString().trim().length()>0){
                                // The reminder callback dismisses the dialog and restyles this
                                // row's label.
                                new AsyncSetReminder(context, String.valueOf(unixTime), posts.getItems().get(pos).getFeed_id(), progressBar, feedReminderCallback, holder.tvRemindeLabel, dialog, pos, dateSeperatedBySlash).execute();

                            }
                            else{
                                Toast.makeText(context, "تاریخ یادآوری را تعیین کنید", Toast.LENGTH_SHORT).show();
                            }
                        }
                        else{
                            Toast.makeText(context, "ابتدا تاریخ را انتخاب نمایید.", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                // Delete sends an empty date, which the callback stores on the post.
                btnDeleteReminder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The progress bar passed is the dialog's own.
                        new AsyncRemoveReminder(context, posts.getItems().get(pos).getFeed_id(), progressBar, feedReminderCallback, holder.tvRemindeLabel, dialog, pos,"").execute();
                    }
                });
                dialog.show();
            }
        });
        // Follow and unfollow taps behave as in the other rows.
        holder.imgViewUnfollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AsyncSetToFollow(context, posts.getItems().get(pos).getFeed_id(), holder.mProgressBar, holder.imgViewFollow, holder.imgViewUnfollow, pos, followUnFollowFeedCallback).execute();
            }
        });

        // The follow icon unfollows.
        holder.imgViewFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AsyncSetToUnFollow(context, posts.getItems().get(pos).getFeed_id(), holder.mProgressBar, holder.imgViewFollow, holder.imgViewUnfollow, pos, followUnFollowFeedCallback).execute();
            }
        });
        // External share. Photo posts download their first image with DownloadTaskImageForView
        // after storing shareInApp false. Other posts send the caption as plain text through
        // ACTION_SEND.
        if (holder.sharePost != null) {
            holder.sharePost.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is committed before the task starts.
                    values.edit().putBoolean("shareInApp", false).commit();
                    // Only the exact type id "photo" takes the image path.
                    if ("photo".equals(posts.getItems().get(pos).getType_id())) {

                        // The two boolean flags and the main pager are passed to the download
                        // task.
                        DownloadTaskImageForView downloadPicture = new DownloadTaskImageForView(context, true, false, mainViewPager);

                        try {
                            // From API 11 the download runs on the thread-pool executor, so it
                            // does not wait behind other AsyncTasks; older versions use execute.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                // The parameters are the first feed image and the cookie string,
                                // which joins Statics.COOKIES and cookies_login with a space.
                                downloadPicture.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, posts.getItems().get(pos).getFeed_image().get(0), values.getString(Statics.COOKIES, "") + " " + values.getString("cookies_login", ""));

                            } else {
                                downloadPicture.execute(posts.getItems().get(pos).getFeed_image().get(0), values.getString(Statics.COOKIES, "") + " " + values.getString("cookies_login", ""));

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Plain-text share of the caption as shown on the row.
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        // The caption's CharSequence is put in EXTRA_TEXT.
                        sendIntent.putExtra(Intent.EXTRA_TEXT, holder.tvCaption.getText());
                        sendIntent.setType("text/plain");
                        context.startActivity(sendIntent);
                    }
                }
            });
        }
        // In-app share. Photo posts download the image as above with shareInApp true. Other posts
        // store the caption and the isShare and isText flags in preferences and switch the main
        // pager to page 3.
        if (holder.tvSharePost != null) {
            holder.tvSharePost.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is committed before the download starts.
                    values.edit().putBoolean("shareInApp", true).commit();
                    if ("photo".equals(posts.getItems().get(pos).getType_id())) {
                        // The second boolean passed is true here, unlike the external share.
                        DownloadTaskImageForView downloadPicture = new DownloadTaskImageForView(context, true, true, mainViewPager);

                        try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                downloadPicture.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, posts.getItems().get(pos).getFeed_image().get(0), values.getString(Statics.COOKIES, "") + " " + values.getString("cookies_login", ""));

                            } else {
                                downloadPicture.execute(posts.getItems().get(pos).getFeed_image().get(0), values.getString(Statics.COOKIES, "") + " " + values.getString("cookies_login", ""));

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Each preference is written with its own commit.
                        values.edit().putString("ShareText", holder.tvCaption.getText().toString()).commit();
                        values.edit().putBoolean("isShare", true).commit();
                        values.edit().putBoolean("isText", true).commit();
                        // The page reached is whatever sits at index 3 in the main pager.
                        mainViewPager.setCurrentItem(3);
                    }
                }
            });
        }
        // The like list opens unless the total is the text "0", in which case a warning appears.
        if (holder.showLikeList != null) {
            holder.showLikeList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A plain text comparison against "0".
                    if (!posts.getItems().get(pos).getFeed_total_like().equals("0")) {
                        if (context != null) {
                            context.startActivity(new Intent(context, LikeList.class)
                                    .putExtra("post", (Serializable) posts.getItems().get(pos))
                                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));

                        }
                    } else {
                        // The warning has an empty title here.
                        new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText("")
                                .setConfirmText(context.getResources().getString(R.string.OK))
                                .setContentText(context.getString(R.string.likeListIsZero))
                                .show();

                    }
                }
            });
        }
        // The listener is attached only when at least one comment exists.
        if (posts.getItems().get(pos).getComments() != null && posts.getItems().get(pos).getComments().size() >= 1) {
            holder.tvTitle_comment1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the shown comment's author (the second when there are exactly two)
                    // opens that user's profile. The listener is attached only when at least one
                    // comment exists.
                    goToProfile(context, Integer.parseInt(posts.getItems().get(pos).getComments().get(posts.getItems().get(pos).getComments().size() == 2 ? 1 : 0).getUser_id()));

                }
            });
        }
        // Main-feed settings menu. It has the same controls and rules as the task-row menu, except
        // that the done label is not changed on tap and thanks closes the menu.
        if (holder.feedSettingLay != null) {
            holder.feedSettingLay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // A new DialogPlus is created on every tap.
                    final DialogPlus dialog = DialogPlus.newDialog(context)
                            .setContentHolder(new ViewHolder(R.layout.post_menu))
                            .setCancelable(true)
                            .setMargin(0, 0, 0, 0)
                            .create();

                    dialog.show();
                    // The done status is read from the database once per opening.
                    final int res = databaseHelper.getDoneStatus(posts.getItems().get(pos).getFeed_id());
                    final ImageView submitScoreImage = (ImageView) dialog.findViewById(R.id.imgView_submitScore);
                    final EditText et_score = (EditText) dialog.findViewById(R.id.tv_score);
                    final ProgressBar menuProgressBar = (ProgressBar) dialog.findViewById(R.id.menuProgressBar);

                    TextView tv_signAsDone = (TextView) dialog.findViewById(R.id.tv_signPostAsDone);
                    TextView tv_dislikePost = (TextView) dialog.findViewById(R.id.tv_dislikePost);
                    TextView tv_appriciatePost = (TextView) dialog.findViewById(R.id.tv_appriciatePost);
                    TextView tv_addAttachmentsPost = (TextView) dialog.findViewById(R.id.tv_addAttachments);

                    RelativeLayout rl_deletePost = (RelativeLayout) dialog.findViewById(R.id.rl_deletePost);
                    TextView tv_delete = (TextView) dialog.findViewById(R.id.tv_deleteMeetting);
                    RelativeLayout rl_appriciatePost = (RelativeLayout) dialog.findViewById(R.id.rl_appriciatePost);
                    RelativeLayout rl_hidePostsOfUser = (RelativeLayout) dialog.findViewById(R.id.rl_hidePostsOfUser);
                    RelativeLayout rl_report = (RelativeLayout) dialog.findViewById(R.id.report);
                    TextView tv_blocUser = (TextView) dialog.findViewById(R.id.tv_hidePostsOfUser);
                    TextView tv_blocFeed = (TextView) dialog.findViewById(R.id.tv_block_feed);
                    TextView tv_report = (TextView) dialog.findViewById(R.id.tvReport);


                    // The owner sees delete and not thanks, hide or report.
                    if (posts.getItems().get(pos).getUser_id().equals(mahanApplicationGlobal.getCurrentUser().getUser_id())) {
                        rl_deletePost.setVisibility(View.VISIBLE);
                        rl_appriciatePost.setVisibility(View.GONE);
                        rl_hidePostsOfUser.setVisibility(View.GONE);
                        rl_report.setVisibility(View.GONE);
                    } else {
                        rl_deletePost.setVisibility(View.GONE);
                    }

                    // Delete is confirmed first. The special time_stamp value removes only
                    // locally, and any other post needs a network connection and AsyncDelete.
                    tv_delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            AlertDialog alertDialog = new AlertDialog.Builder(context)
                                    .setTitle("سوال")
                                    .setMessage("آیا میخواهید پست را حذف کنید ؟")
                                    .setPositiveButton("بلی", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // An exact string match on time_stamp.
                                            if (posts.getItems().get(pos).getTime_stamp().equals("999999999999")) {
                                                if (databaseHelper.DeleteOfflinePost(posts.getItems().get(pos).getContent()) > -1) {
                                                    posts.getItems().remove(pos);
                                                    notifyItemRemoved(pos);
                                                    new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                                                            .setTitleText(" ")
                                                            .setConfirmText(context.getResources().getString(R.string.OK))
                                                            .setContentText(context.getString(R.string.POST_DETELED))
                                                            .show();

                                                } else {
                                                    new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                                                            .setTitleText("خطا")
                                                            .setConfirmText(context.getResources().getString(R.string.OK))
                                                            .setContentText("خطا در حذف")
                                                            .show();

                                                }
                                            } else {
                                                // Online deletion goes through AsyncDelete.
                                                if (mahanApplicationGlobal.isNetworkConnected()) {
                                                    // Stored just before the task is created, because
                                                    // the task copies it then.
                                                    position = pos;
                                                    new AsyncDelete().execute(posts.getItems().get(pos).getFeed_id(), posts.getItems().get(pos).getType_id(), posts.getItems().get(pos).getItem_id());

                                                } else {

                                                    new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                                                            .setTitleText("")
                                                            .setConfirmText(context.getResources().getString(R.string.OK))
                                                            .setContentText(context.getString(R.string.offlineDeletePostMessage))
                                                            .show();
                                                }
                                            }

                                        }
                                    })
                                    .setNegativeButton("انصراف", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.cancel();
                                        }
                                    }).show();
                        }
                    });
                    // Attachments closes the menu and opens AttachmentsActivity without extras.
                    tv_addAttachmentsPost.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            Intent intent = new Intent(context, AttachmentsActivity.class);
                            context.startActivity(intent);
                        }
                    });
                    // The label depends on the database status captured at open.
                    if (res == 0) {
                        tv_signAsDone.setText("انجام شده");
                    } else {
                        tv_signAsDone.setText("انجام نشده");
                    }
                    // Block uses the current adapter position, not the captured pos, and a stale
                    // holder is ignored.
                    tv_blocFeed.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // getAdapterPosition reflects pending adapter changes.
                            int currentPos = holder.getAdapterPosition();
                            if (currentPos == RecyclerView.NO_POSITION)
                                return;
                            new AsyncBlockFeed(context, posts.getItems().get(currentPos).getFeed_id(), menuProgressBar, dialog, blockFeedCallback, currentPos).execute();
                        }
                    });
                    // Blocking a user rebuilds the feed in blockUserCompleted.
                    tv_blocUser.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            new AsyncBlockUser(context, posts.getItems().get(pos).getUser_id(), menuProgressBar, dialog, blockUserCallback).execute();
                        }
                    });
                    // The done toggle relies on res captured at open, and the callback recolours
                    // this row.
                    tv_signAsDone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // 0 marks done, anything else undone.
                            if (res == 0) {
                                new AsyncSetToDone(context, posts.getItems().get(pos).getFeed_id(), menuProgressBar, dialog, doneOrUndoneCallback, holder.rl_MainPostLay, pos).execute();
                            } else {
                                new AsyncSetToUnDone(context, posts.getItems().get(pos).getFeed_id(), menuProgressBar, dialog, doneOrUndoneCallback, holder.rl_MainPostLay, pos).execute();
                            }
                        }
                    });
                    // The score must be an integer from 1 to 10 inclusive.
                    submitScoreImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!et_score.getText().toString().trim().isEmpty()) {
                                int score = Integer.parseInt(et_score.getText().toString().trim());
                                // For example, 7 is sent and 12 only shows a toast.
                                if (1 <= score && score <= 10) {
                                    new AsyncSendScore(context, String.valueOf(score), posts.getItems().get(pos).getFeed_id(), menuProgressBar, dialog, submitScoreCallback, holder.tvVoteCount, holder.tvScoreAverage).execute();
                                    hideKeyboardFrom(context, view);
                                } else {
                                    Toast.makeText(context, "امتیاز باید بین 1 تا 10 باشد.", Toast.LENGTH_SHORT).show();
                                }

                            } else {
                                Toast.makeText(context, "امتیاز خود را وارد کنید", Toast.LENGTH_SHORT).show();
                            }

                        }
                    });

                    // Dislike sends item and type id with no callback to this adapter.
                    tv_dislikePost.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            new AsyncDislikeFeed(context, posts.getItems().get(pos).getItem_id(), posts.getItems().get(pos).getType_id(), menuProgressBar).execute();
                        }
                    });

                    // Thanks closes the menu and opens ThanksActivity with the feed id.
                    tv_appriciatePost.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, ThanksActivity.class);
                            intent.putExtra("feedId", posts.getItems().get(pos).getFeed_id());
                            // The menu is dismissed before the new activity starts.
                            dialog.dismiss();
                            context.startActivity(intent);
                        }
                    });

                    // The report flow matches the task row: fetch reasons on icon tap, require a
                    // reason and text, then confirm.
                    tv_report.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The menu is closed first.
                            dialog.dismiss();
                            // This local dialog shadows the menu's dialog variable for the rest of
                            // the listener.
                            final Dialog dialog = new Dialog(context);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setCancelable(false);
                            dialog.setContentView(R.layout.report_layout);
                            dialog.show();
                            Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
                            Button btnReport = (Button) dialog.findViewById(R.id.btnReport);
                            ProgressBar progressBar = (ProgressBar) dialog.findViewById(R.id.progressBar);
                            // The shared spinner field now points at this dialog.
                            spinnerReportReasons = (Spinner) dialog.findViewById(R.id.spinnerReportReasons);
                            ImageView imgViewReportReason = (ImageView) dialog.findViewById(R.id.imgViewReportReasons);
                            final EditText etReportText = (EditText) dialog.findViewById(R.id.etReportText);

                            // Selected message to report id, where the last matching message wins.
                            spinnerReportReasons.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                    if (reportReasonList != null) {
                                        String reportSpinner = spinnerReportReasons.getSelectedItem().toString();
                                        for (int j = 0; j < reportReasonList.size(); j++) {
                                            if (reportSpinner.equals(reportReasonList.get(j).getMessage())) {
                                                selectedReporteId = reportReasonList.get(j).getReport_id();

                                            }
                                        }
                                    }

                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });

                            // Opens the spinner and requests reasons for this post's type and item
                            // id.
                            imgViewReportReason.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The spinner opens before the reasons arrive, so it may
                                    // briefly show the old or empty list.
                                    spinnerReportReasons.performClick();
                                    volleyFunctions.getReportReasons(progressBar, posts.getItems().get(pos).getType_id(), posts.getItems().get(pos).getItem_id(), getReportReasonsCallback);
                                }
                            });

                            btnCancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });
                            // Report needs a selected reason and non-empty text, then a
                            // confirmation.
                            btnReport.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {


                                    // No selection means the reasons were not loaded yet.
                                    if (spinnerReportReasons.getSelectedItem() != null) {

                                        if (etReportText.getText().toString().trim().length() > 0) {
                                            final Dialog mDialog = new Dialog(context);
                                            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                            mDialog.setCancelable(false);
                                            mDialog.setContentView(R.layout.confirm_report);
                                            mDialog.show();

                                            Button btnNo = (Button) mDialog.findViewById(R.id.btn_no);
                                            Button btnYes = (Button) mDialog.findViewById(R.id.btn_yes);
                                            btnNo.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    mDialog.dismiss();
                                                }
                                            });
                                            // Yes closes the report dialog and sends the report.
                                            btnYes.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    // The report dialog is closed before sending, and
                                                    // the confirm dialog closes in addReport.
                                                    dialog.dismiss();
                                                    if (etReportText.getText().toString().trim().length() > 0) {
                                                        // selectedReporteId is the value from the last
                                                        // spinner selection.
                                                        volleyFunctions.addReport(selectedReporteId, etReportText.getText().toString().trim(), posts.getItems().get(pos).getType_id(), posts.getItems().get(pos).getItem_id(), progressBar, addReportCallback, mDialog);
                                                    } else {
                                                        Toast.makeText(context, "متن گزارش را وارد کنید.", Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                            });


                                        } else {
                                            Toast.makeText(context, "متن گزارش را وارد کنید.", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        Toast.makeText(context, "ابتدا علت را مشخص کنید", Toast.LENGTH_SHORT).show();
                                    }

                                }
                            });
                        }
                    });
                }
            });
        }
        // The poster picture is loaded only when the URL is non-null.
        if (holder.posterPic != null && posts.getItems().get(pos).getUser_image() != null) {
            Common.getUserImageAndFill(null, context, posts.getItems().get(pos).getUser_image(), holder.posterPic);
        }


        // The voice area opens the post screen with the standard bundle.
        holder.rlVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ListActivity.class);
                ListActivity.index = 0;
                Bundle bundle = new Bundle();
                bundle.putInt("listType", 100015);
                bundle.putInt("postPosition", pos);
                bundle.putString("Post", new Gson().toJson(posts.getItems().get(pos)));
                bundle.putString("allPost", new Gson().toJson(posts));
                if (ListActivity.textViewTitle != null) {
                    bundle.putString("Title", ListActivity.textViewTitle.getText().toString());
                } else {
                    bundle.putString("Title", "");
                }
                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);
            }
        });

        // Play for a voice post: if the file exists in either location it is opened with FileOpen.
        // Otherwise a download starts through volleyFunctions, and its callback restores the play
        // icon.
        holder.imgViewPlaySound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without custom data or a destination the tap does nothing.
                if (posts.getItems().get(pos).getCustom_data_cache() != null) {
                    if (posts.getItems().get(pos).getCustom_data_cache().getDestination() != null) {
                        // The same two candidate locations as in the bind code.
                        File file = new File("/sdcard/" + mahanApplicationGlobal.getmContext().getResources().getString(R.string.storage_name) + "/All/", posts.getItems().get(pos).getCustom_data_cache().getFile_name());
                        File root = Environment.getExternalStorageDirectory();
                        File file1 = new File(root.getAbsolutePath() + posts.getItems().get(pos).getCustom_data_cache().getFile_name());
                        // An existing file is opened straight away, and the cancel icon and
                        // progress are hidden.
                        if (file.exists()) {
                            holder.imgViewPlaySound.setVisibility(View.VISIBLE);
                            holder.imgViewCancelDownloadVoice.setVisibility(View.GONE);

                            holder.imgViewPlaySound.setImageResource(R.drawable.play_video);
                            holder.progressBarCirculaVoice.setVisibility(View.GONE);
                            try {
                                // FileOpen failures are only logged.
                                FileOpen.openFile(context, file);


                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else if (file1.exists()) {
                            // The second location is handled the same way.
                            holder.imgViewPlaySound.setVisibility(View.VISIBLE);
                            holder.imgViewCancelDownloadVoice.setVisibility(View.GONE);

                            holder.imgViewPlaySound.setImageResource(R.drawable.play_video);
                            holder.progressBarCirculaVoice.setVisibility(View.GONE);
                            try {
                                FileOpen.openFile(context, file1);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                        } else {

                            // While downloading, play is replaced by the cancel icon.
                            holder.imgViewPlaySound.setVisibility(View.GONE);
                            holder.imgViewCancelDownloadVoice.setVisibility(View.VISIBLE);


                            try {

                                // The download is given the circular progress views, the
                                // destination URL and the file name.
                                volleyFunctions.downloadFile(holder.circleProgressVoice, holder.progressBarCirculaVoice, holder.mProgressBar, posts.getItems().get(pos).getCustom_data_cache().getDestination(), posts.getItems().get(pos).getCustom_data_cache().getFile_name(), new DownloadFileCallback() {
                                    @Override
                                    public void downloadFile(String path, String fileName) {
                                        // On completion the spinner is stopped and hidden, and the
                                        // play icon returns.
                                        if (holder.progressBarCirculaVoice != null) {
                                            holder.progressBarCirculaVoice.setVisibility(View.GONE);
                                            holder.progressBarCirculaVoice.stopRotation();
                                        }
                                        holder.imgViewPlaySound.setVisibility(View.VISIBLE);
                                        holder.imgViewCancelDownloadVoice.setVisibility(View.GONE);

                                        holder.circleProgressVoice.setVisibility(View.GONE);
                                        holder.imgViewPlaySound.setImageResource(R.drawable.play_video);
                                    }
                                });

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }
                }
            }
        });
        // Play for a video post, with the same structure as the voice handler and its own progress
        // and cancel views.
        holder.imgViewPlayVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (posts.getItems().get(pos).getCustom_data_cache() != null) {
                    if (posts.getItems().get(pos).getCustom_data_cache().getDestination() != null) {
                        File file = new File("/sdcard/" + mahanApplicationGlobal.getmContext().getResources().getString(R.string.storage_name) + "/All/", posts.getItems().get(pos).getCustom_data_cache().getFile_name());
                        File root = Environment.getExternalStorageDirectory();
                        File file1 = new File(root.getAbsolutePath() + posts.getItems().get(pos).getCustom_data_cache().getFile_name());
                        if (file.exists()) {
                            holder.imgViewPlayVideo.setVisibility(View.VISIBLE);
                            holder.imgViewCancelDownload.setVisibility(View.GONE);
                            holder.imgViewPlayVideo.setImageResource(R.drawable.play_video);
                            // This progress view is null-checked, since the layout may not include
                            // it.
                            if (holder.progressBarCircula != null)
                                holder.progressBarCircula.setVisibility(View.GONE);
                            try {
                                FileOpen.openFile(context, file);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else if (file1.exists()) {
                            holder.imgViewPlayVideo.setVisibility(View.VISIBLE);
                            holder.imgViewCancelDownload.setVisibility(View.GONE);
                            holder.imgViewPlayVideo.setImageResource(R.drawable.play_video);
                            if (holder.progressBarCircula != null)
                                holder.progressBarCircula.setVisibility(View.GONE);
                            try {
                                FileOpen.openFile(context, file1);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                        } else {

                            // A download in progress shows cancel instead of play.
                            holder.imgViewPlayVideo.setVisibility(View.GONE);
                            holder.imgViewCancelDownload.setVisibility(View.VISIBLE);
                            try {
                                // A ProgressDialog is created here but never shown.
                                ProgressDialog progress = new ProgressDialog(context);
                                // The callback resets the video views when the file has been
                                // saved.
                                volleyFunctions.downloadFile(holder.circleProgress, holder.progressBarCircula, holder.mProgressBar, posts.getItems().get(pos).getCustom_data_cache().getDestination(), posts.getItems().get(pos).getCustom_data_cache().getFile_name(), new DownloadFileCallback() {
                                    @Override
                                    public void downloadFile(String path, String fileName) {
                                        if (holder.progressBarCircula != null) {
                                            holder.progressBarCircula.setVisibility(View.GONE);
                                            holder.progressBarCircula.stopRotation();
                                        }
                                        holder.imgViewPlayVideo.setVisibility(View.VISIBLE);
                                        holder.imgViewCancelDownload.setVisibility(View.GONE);

                                        holder.circleProgress.setVisibility(View.GONE);
                                        holder.imgViewPlayVideo.setImageResource(R.drawable.play_video);
                                    }
                                });

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                    }
                }
            }
        });

        // Cancel cancels the Volley requests tagged "dowloadVideoOrVoice" in the shared queue,
        // then resets this row's icons and progress to the download state.
        holder.imgViewCancelDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancelAll by tag reaches every queued or running request carrying that tag.
                VolleySingleton.getInstance(context.getApplicationContext()).getRequestQueue().cancelAll("dowloadVideoOrVoice");


                // Play is shown again but with the download icon, so the next tap restarts the
                // download.
                holder.imgViewPlayVideo.setVisibility(View.VISIBLE);
                holder.imgViewPlayVideo.setImageResource(R.drawable.download_file);
                holder.imgViewCancelDownload.setVisibility(View.GONE);
                holder.progressBarCircula.setVisibility(View.GONE);
                holder.circleProgress.setVisibility(View.GONE);
                // The progress is reset to 0 for the next attempt.
                holder.circleProgress.setProgress(0);
            }
        });
        // Cancel for voice downloads uses the same tag.
        holder.imgViewCancelDownloadVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                VolleySingleton.getInstance(context.getApplicationContext()).getRequestQueue().cancelAll("dowloadVideoOrVoice");

                holder.imgViewPlaySound.setVisibility(View.VISIBLE);
                holder.imgViewPlaySound.setImageResource(R.drawable.download_file);

                holder.imgViewCancelDownloadVoice.setVisibility(View.GONE);

                holder.progressBarCirculaVoice.setVisibility(View.GONE);
                holder.progressBarCirculaVoice.setVisibility(View.GONE);
                // The voice progress is reset to 0.
                holder.progressBarCirculaVoice.setProgress(0);
            }
        });


        // getTextAndFill writes the caption, and LinkMovementMethod keeps its links tappable.
        if (holder.tvCaption != null) {
            Common.getTextAndFill(posts.getItems().get(pos), holder.tvCaption);
            // Without the movement method, links in the caption would not respond to taps.
            holder.tvCaption.setMovementMethod(LinkMovementMethod.getInstance());
        }
        // Tapping the caption opens the post screen with isReply "0" and shows the row's progress
        // bar for one second.
        holder.tvCaption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shown at once as feedback and hidden by the delayed runnable below.
                holder.mProgressBar.setVisibility(View.VISIBLE);
                Intent intent = new Intent(context, ListActivity.class);
                ListActivity.index = 0;
                Bundle bundle = new Bundle();
                bundle.putInt("listType", 100015);
                bundle.putInt("postPosition", pos);
                bundle.putString("Post", new Gson().toJson(posts.getItems().get(pos)));
                bundle.putString("allPost", new Gson().toJson(posts));
                // isReply "0" is added only by these media and caption openers.
                bundle.putString("isReply", "0");
                if (ListActivity.textViewTitle != null) {
                    bundle.putString("Title", ListActivity.textViewTitle.getText().toString());
                } else {
                    bundle.putString("Title", "");
                }
                intent.putExtras(bundle);
                // SINGLE_TOP is set only when not already inside ListActivity, so opening from
                // ListActivity stacks a new instance.
                if (!(context instanceof ListActivity)) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

                }
                context.startActivity(intent);
                // The hide is posted after 1000 ms on the main thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        holder.mProgressBar.setVisibility(View.GONE);
                    }
                }, 1000);
            }
        });
        // The link block opens the post screen the same way as the caption.
        holder.rlLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.mProgressBar.setVisibility(View.VISIBLE);
                Intent intent = new Intent(context, ListActivity.class);
                ListActivity.index = 0;
                Bundle bundle = new Bundle();
                bundle.putInt("listType", 100015);
                bundle.putInt("postPosition", pos);
                bundle.putString("Post", new Gson().toJson(posts.getItems().get(pos)));
                bundle.putString("allPost", new Gson().toJson(posts));
                bundle.putString("isReply", "0");
                if (ListActivity.textViewTitle != null) {
                    bundle.putString("Title", ListActivity.textViewTitle.getText().toString());
                } else {
                    bundle.putString("Title", "");
                }
                intent.putExtras(bundle);
                if (!(context instanceof ListActivity)) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

                }
                context.startActivity(intent);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        holder.mProgressBar.setVisibility(View.GONE);
                    }
                }, 1000);
            }
        });

        // The media block opens the post screen as well.
        holder.rlVoice_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.mProgressBar.setVisibility(View.VISIBLE);
                Intent intent = new Intent(context, ListActivity.class);
                ListActivity.index = 0;
                Bundle bundle = new Bundle();
                bundle.putInt("listType", 100015);
                bundle.putInt("postPosition", pos);
                bundle.putString("Post", new Gson().toJson(posts.getItems().get(pos)));
                bundle.putString("allPost", new Gson().toJson(posts));
                bundle.putString("isReply", "0");
                if (ListActivity.textViewTitle != null) {
                    bundle.putString("Title", ListActivity.textViewTitle.getText().toString());
                } else {
                    bundle.putString("Title", "");
                }
                intent.putExtras(bundle);
                if (!(context instanceof ListActivity)) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

                }
                context.startActivity(intent);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        holder.mProgressBar.setVisibility(View.GONE);
                    }
                }, 1000);
            }
        });

        // The blog title opens the post screen.
        holder.tvBlogTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.mProgressBar.setVisibility(View.VISIBLE);
                Intent intent = new Intent(context, ListActivity.class);
                ListActivity.index = 0;
                Bundle bundle = new Bundle();
                bundle.putInt("listType", 100015);
                bundle.putInt("postPosition", pos);
                bundle.putString("Post", new Gson().toJson(posts.getItems().get(pos)));
                bundle.putString("allPost", new Gson().toJson(posts));
                bundle.putString("isReply", "0");
                if (ListActivity.textViewTitle != null) {
                    bundle.putString("Title", ListActivity.textViewTitle.getText().toString());
                } else {
                    bundle.putString("Title", "");
                }
                intent.putExtras(bundle);
                if (!(context instanceof ListActivity)) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

                }
                context.startActivity(intent);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        holder.mProgressBar.setVisibility(View.GONE);
                    }
                }, 1000);
            }
        });
        // A new comments listener with this row's index is attached on each bind.
        if (holder.commentLayoutAll != null) {
            holder.commentLayoutAll.setOnClickListener(new ViewCommentsOnClickListener(pos));

        }

        // The date text is converted to Persian digits.
        if (holder.tvDate != null) {
            holder.tvDate.setText(FormatHelper.toPersianNumber(posts.getItems().get(pos).getDate()));
        }
        if (holder.tvTitle != null) {
            holder.tvTitle.setText(posts.getItems().get(pos).getFull_name());
        }
        // The name opens the profile and needs a numeric user_id.
        holder.tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToProfile(context, Integer.parseInt(posts.getItems().get(pos).getUser_id()));

            }
        });
        // The like goes through PrepareAsyncLikePost with the main holder in the third argument,
        // which matches view type 10.
        holder.likePostTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PrepareAsyncLikePost(pos, true, holder, null, null);
            }
        });
        // Bold likedPost colour when liked, normal dislikedPost colour otherwise.
        if (holder.likePostTv != null) {
            if (posts.getItems().get(pos).getFeed_is_liked_b()) {
                int colorLikeText = ContextCompat.getColor(mahanApplicationGlobal.getmContext(), R.color.likedPost);
                holder.likePostTv.setTextColor(colorLikeText);
                holder.likePostTv.setTypeface(holder.likePostTv.getTypeface(), Typeface.BOLD);
            } else {
                int colorDislikeText = ContextCompat.getColor(mahanApplicationGlobal.getmContext(), R.color.dislikedPost);
                holder.likePostTv.setTextColor(colorDislikeText);
                holder.likePostTv.setTypeface(holder.likePostTv.getTypeface(), Typeface.NORMAL);
            }
        }
        // Adding a comment opens the post screen.
        holder.insertCommentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ListActivity.class);
                ListActivity.index = 0;
                Bundle bundle = new Bundle();
                bundle.putInt("listType", 100015);
                bundle.putInt("postPosition", pos);
                bundle.putString("Post", new Gson().toJson(posts.getItems().get(pos)));
                bundle.putString("allPost", new Gson().toJson(posts));
                if (ListActivity.textViewTitle != null) {
                    bundle.putString("Title", ListActivity.textViewTitle.getText().toString());
                } else {
                    bundle.putString("Title", "");
                }
                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);

            }
        });


        // Counts are null-checked here before digit conversion.
        if (holder.tvLike != null) {
            if (posts.getItems().get(pos).getFeed_total_like() != null) {
                holder.tvLike.setText(
                        FormatHelper.toPersianNumber(posts.getItems().get(pos).getFeed_total_like())
                );
            }
        }
        if (holder.dislikeTX != null) {
            if (posts.getItems().get(pos).getFeed_total_dislike() != null) {
                holder.dislikeTX.setText(
                        FormatHelper.toPersianNumber(posts.getItems().get(pos).getFeed_total_dislike())
                );

            }
        }
        if (holder.tvComment != null) {
            if (posts.getItems().get(pos).getTotal_comment() != null) {
                holder.tvComment.setText(FormatHelper.toPersianNumber(posts.getItems().get(pos).getTotal_comment()));
            }
        }
        // The comment preview follows the same rules as in the task row.
        if (holder.commentLayoutAll != null) {
            if (posts.getItems().get(pos).getComments() != null) {
                // A comment total of 0 hides the block. total_comment must be an integer string or
                // null.
                if (posts.getItems().get(pos).getTotal_comment() != null && Integer.parseInt(posts.getItems().get(pos).getTotal_comment()) == 0) {
                    holder.commentLayoutAll.setVisibility(View.GONE);
                } else if (posts.getItems().get(pos).getTotal_comment() != null && Integer.parseInt(posts.getItems().get(pos).getTotal_comment()) >= 1 && posts.getItems().get(pos).getComments().size() >= 1 && posts.getItems().get(pos).getComments().get(0) != null) {
                    // A total of at least 1 with a first comment shows the single slot.
                    holder.commentLayoutAll.setVisibility(View.VISIBLE);
                    holder.commentLayoutFirst.setVisibility(View.VISIBLE);

                    if (posts.getItems().get(pos).getComments().get(0).getFull_name() != null)
                        holder.tvTitle_comment1.setText(posts.getItems().get(pos).getComments().get(0).getFull_name());
                    if (posts.getItems().get(pos).getComments().get(0).getText() != null)
                        Common.getCommentAndFill(posts.getItems().get(pos).getComments().get(0), holder.tvCaption_comment1);


                } else {
                    // Any other state hides the preview.
                    holder.commentLayoutAll.setVisibility(View.GONE);
                }
                // Exactly two preview comments with a total of at least 2 make comment 1 replace
                // comment 0 in the slot.
                if (posts.getItems().get(pos).getTotal_comment() != null && Integer.parseInt(posts.getItems().get(pos).getTotal_comment()) >= 2 && posts.getItems().get(pos).getComments().size() == 2 && posts.getItems().get(pos).getComments().get(1) != null) {
                    holder.commentLayoutAll.setVisibility(View.VISIBLE);
                    holder.commentLayoutFirst.setVisibility(View.VISIBLE);

                    if (posts.getItems().get(pos).getComments().get(1).getFull_name() != null)
                        holder.tvTitle_comment1.setText(posts.getItems().get(pos).getComments().get(1).getFull_name());
                    if (posts.getItems().get(pos).getComments().get(1).getText() != null)
                        Common.getCommentAndFill(posts.getItems().get(pos).getComments().get(1), holder.tvCaption_comment1);


                }
            } else {
                // A null comment list hides the preview.
                holder.commentLayoutAll.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Starts AsyncLikePost for the holder that matches the row's view type, and records the row in
     * position and its like views in tvLikeUnique and likeUnique. A holder of the wrong kind for
     * that type makes the call do nothing.
     */
    private void PrepareAsyncLikePost(int position, boolean canClick, Main_Item_Feed viewHolder, News_Item_Feed newsFeed, Task_Item_Feed viewHolderTask) {
        // Checking getItemViewType guards against a holder whose type no longer matches the post
        // at this index.
        if (viewHolder != null && getItemViewType(position) == 10) {
            // The same fields that onActivityResult updates after the comment screen.
            this.position = position;
            tvLikeUnique = viewHolder.tvLike;
            likeUnique = viewHolder.likePostTv;
            // AsyncLikePost receives the post and the two like views.
            new AsyncLikePost(posts.getItems().get(position), context, likeUnique, tvLikeUnique).execute();
        } else {
            // A news holder with view type 11.
            if (newsFeed != null && getItemViewType(position) == 11) {
                this.position = position;
                tvLikeUnique = newsFeed.tvLike;
                likeUnique = newsFeed.likePostTv;
                new AsyncLikePost(posts.getItems().get(position), context, likeUnique, tvLikeUnique).execute();
            } else {
                // A task holder with view type 12.
                if (viewHolderTask != null && getItemViewType(position) == 12) {
                    this.position = position;
                    tvLikeUnique = viewHolderTask.tvLike;
                    likeUnique = viewHolderTask.likePostTv;
                    new AsyncLikePost(posts.getItems().get(position), context, likeUnique, tvLikeUnique).execute();
                }
            }
        }
    }


    /*********send basic info start***********/
    public void show_dialog() {

        // Shows the job and location dialog. Confirm saves both texts to the Statics.MAHAN
        // preferences and then sends them with AsyncInsertBasicInfo, which closes this dialog on
        // success.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        // The inflater comes from the application context.
        LayoutInflater inflater = (LayoutInflater) mahanApplicationGlobal.getmContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.job_dialog, null);
        Button confirm = (Button) dialogView.findViewById(R.id.confirm);
        final EditText fld2 = (EditText) dialogView.findViewById(R.id.nameED);
        final EditText fld3 = (EditText) dialogView.findViewById(R.id.posED);


        dialogBuilder.setView(dialogView);
        // The returned dialog is kept in show so that the tasks can dismiss it.
        show = dialogBuilder.show();
        // Confirm does not close the dialog itself.
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saved before the request, so the values are stored even if the upload fails.
                SharedPreferences pref = mahanApplicationGlobal.getmContext().getSharedPreferences(Statics.MAHAN, Context.MODE_PRIVATE);
                pref.edit().putString("job", fld2.getText().toString()).commit();
                pref.edit().putString("location", fld3.getText().toString()).commit();
                // Parameters in order: job, then location.
                new AsyncInsertBasicInfo().execute(fld2.getText().toString(), fld3.getText().toString());

            }
        });


    }

    /*********send basic info finish***********/

    @Override
    public int getItemViewType(int position) {

        // Called by RecyclerView for each position and by PrepareAsyncLikePost to check a holder's
        // kind.
        int res;
        // Only the exact type ids "task_tasks" and "task_projects" map to 12 and "news" to 11; any
        // other id, including an unknown or null one, falls back to the main feed layout 10.
        if("task_tasks".equals(posts.getItems().get(position).getType_id())|| "task_projects".equals(posts.getItems().get(position).getType_id())) {
            res = 12;//task feed
        } else if("news".equals(posts.getItems().get(position).getType_id())) {
            res = 11;//news feed
        } else {
            res = 10;//main feed
        }

        // Always one of 10, 11 or 12.
        return res;
    }


    /**
     * Called when the done or undone task finishes. is_done 1 greys the given row layout and
     * records 1 on the post; any other value whitens it and records 0. index was captured when the
     * menu opened.
     */
    @Override
    public void donePostCompleted(RelativeLayout lay, int is_done, int index) {
        // The colours match those the bind methods use for is_done.
        if(is_done==1) {
            lay.setBackgroundColor(context.getResources().getColor(R.color.gray_light));
            posts.getItems().get(index).setIs_done(1);
        } else {
            lay.setBackgroundColor(context.getResources().getColor(R.color.white));
            posts.getItems().get(index).setIs_done(0);
        }
    }


    /**
     * Removes the blocked post at the index the task was given and animates its removal.
     */
    @Override
    public void blockFeedCompleted(int index) {
        posts.getItems().remove(index);
        // notifyItemRemoved shifts later rows without rebinding them.
        notifyItemRemoved(index);
    }


    /**
     * Writes point_count into the vote-count view and the int passed as index into the score view
     * as text.
     */
    @Override
    public void submitScoreCompleted(TextView tvScore, TextView ratingCount, String point_count, int index) {
        ratingCount.setText(point_count);
        tvScore.setText(String.valueOf(index));
    }


    /**
     * id 1 means a reminder was set: the post gets is_reminded 1 and the date in Persian digits,
     * and the label turns bold. Any other id clears is_reminded. The dialog is dismissed in both
     * cases.
     */
    @Override
    public void setOrDeleteReminderOnFeedCompleted(TextView tvNotification, int id, Dialog dialog_notif, int index, String date) {
        // The branch only changes the label style and the stored flag.
        if(id == 1) {
            posts.getItems().get(index).setIs_reminded(1);
            // The date is stored with Persian digits.
            posts.getItems().get(index).setRemind_date(FormatHelper.toPersianNumber(date));
            tvNotification.setTextColor(context.getResources().getColor(R.color.likedPost));
            tvNotification.setTypeface(tvNotification.getTypeface(), Typeface.BOLD);
            dialog_notif.dismiss();
        } else {
            // On delete the empty date from the request is stored.
            posts.getItems().get(index).setRemind_date(FormatHelper.toPersianNumber(date));
            posts.getItems().get(index).setIs_reminded(0);
            tvNotification.setTextColor(context.getResources().getColor(R.color.dislikedPost));
            tvNotification.setTypeface(tvNotification.getTypeface(), Typeface.NORMAL);
            dialog_notif.dismiss();
        }
    }


    /**
     * Replaces the list with a fresh empty Posts and attaches a new adapter for the same page,
     * filters and views, whose constructor starts loading from the start. userId, the empty-text
     * view, the button and the scroll view are passed as null, so the new adapter pages through
     * the RecyclerView listener and loads by page.
     */
    @Override
    public void blockUserCompleted(DialogPlus dialog) {
        // This adapter's posts field now points at the new empty list too.
        posts = new Posts();
        // The constructor installs a layout manager, a scroll listener and an initial load.
        Posts_Adapter adapter = new Posts_Adapter(mainViewPager, context, null, mSwipeRefreshLayout_list, recyclerList, posts, page, null, null, null, feedType, feedSort, moduleId, mProgressbar);
        // Setting the new adapter detaches this one from the list.
        recyclerList.setAdapter(adapter);
        dialog.dismiss();
    }


    /**
     * Opens a chooser for any openable file type with request code 5122 on the hosting Activity.
     * If starting it throws, a warning dialog built from string resources is shown.
     */
    private void chooseFileFromDevice() {

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        // CATEGORY_OPENABLE limits results to content that can be opened as a stream.
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        try {
            // The context must be an Activity for startActivityForResult.
            Intent intent1 = Intent.createChooser(intent, "Select a File to Upload");
            ((Activity) context).startActivityForResult(intent1, 5122);
        } catch (Exception e) {

            e.printStackTrace();

            // The warning uses mahanApplicationGlobal's context.
            new SweetAlertDialog(mahanApplicationGlobal.getContext(), SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("Warning")
                    .setConfirmText(context.getResources().getString(R.string.OK))
                    .setContentText(mahanApplicationGlobal.getContext().getString(R.string.FILE_MANAGER))
                    .show();

        }
    }


    /**
     * id 1 records the post as followed and anything else as not followed. The icons are not
     * touched here.
     */
    @Override
    public void followUnfollowFeed(int id, int index) {
        if(id == 1) {
            posts.getItems().get(index).setIs_followed(1);
        } else {
            posts.getItems().get(index).setIs_followed(0);
        }
    }


    /**
     * Copies the received list, builds an ArrayAdapter of the messages in the same order and
     * installs it in the report spinner created last. The first reason is preselected.
     */
    @Override
    public void getReportReasons(List<ReportReason> reportReasonList) {
        // A new copy is made, so later changes to the caller's list do not affect the lookup.
        this.reportReasonList = new ArrayList<ReportReason>();
        this.reportReasonList.addAll(reportReasonList);
        List<String> spinnerArray = new ArrayList<String>();
        // The spinner entries keep the server order.
        for(int i = 0; i < reportReasonList.size(); i++) {
            spinnerArray.add(reportReasonList.get(i).getMessage());
        }
        // meeting_spinner_item provides the row layout.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.meeting_spinner_item, spinnerArray);
        // Preselects the first reason when there is one; with duplicate messages getPosition
        // returns the first match.
        int spinnerPosition = reportReasonList.isEmpty() ? 0 : adapter.getPosition(reportReasonList.get(0).getMessage());
        // spinnerReportReasons must already be set by an open report dialog.
        spinnerReportReasons.setAdapter(adapter);
        spinnerReportReasons.setSelection(spinnerPosition);
    }


    /**
     * A result of the text "true" shows a success toast, and any other text an error toast. The
     * confirm dialog is closed first.
     */
    @Override
    public void addReport(String result, Dialog d) {
        d.dismiss();
        // A string comparison, so "TRUE" counts as failure.
        if (result.equals("true")) {
            Toast.makeText(context, "گزارش تخلف با موفقیت ارسال شد.", Toast.LENGTH_SHORT).show();
        } else
            Toast.makeText(context, "خطای سرور - گزارش تخلف ثبت نشد.", Toast.LENGTH_SHORT).show();
    }


    /**
     * Width in pixels of the default display, taken from the Activity's WindowManager. The context
     * must be an Activity. It serves as the full width of poll bars.
     */
    public static int getScreenWidth(Context c){
            DisplayMetrics dm = new DisplayMetrics();
            ((Activity) c).getWindowManager().getDefaultDisplay().getMetrics(dm);
            // On a 1080-pixel-wide display this returns 1080.
            return dm.widthPixels;
    }


    /**
     * Remembers the row and its comment and like views in the fields onActivityResult writes, and
     * clears the three change flags. It then sets userId to the post owner and loads the comments
     * with AsyncLoadComment.
     */
    private void goToComments(final int position, Main_Item_Feed viewHolder) {
        this.position = position;
        // The count view that onActivityResult increments.
        tvCommentUnique = viewHolder.tvComment;
        likeUnique = viewHolder.likePostTv;
        tvLikeUnique = viewHolder.tvLike;
        if (posts.getItems().get(position).getTotal_comment().equals("0")) {
            tvCaption_comment_global = viewHolder.tvCaption_comment1;
            tvTitle_comment_global = viewHolder.tvTitle_comment1;
        } else {
            tvCaption_comment_global = viewHolder.tvCaption_comment1;
            tvTitle_comment_global = viewHolder.tvTitle_comment1;
        }
        // The preview layouts whose visibility onActivityResult updates.
        commentLayoutAll_global = viewHolder.commentLayoutAll;
        commentLayoutFirst_global = viewHolder.commentLayoutFirst;
        // The flags are cleared with commit, so stale changes from an earlier visit are not
        // applied.
        values.edit().remove("changeC").commit();
        values.edit().remove("changeLT").commit();
        values.edit().remove("changeLF").commit();

        // AsyncLoadComment later stores this id as the post's parent user id when there is no
        // page.
        userId = posts.getItems().get(position).getUser_id();
        // Parameters: an empty first value, the item id, "0" and the type id, passed straight to
        // getComments in that order.
        new AsyncLoadComment().execute("", posts.getItems().get(position).getItem_id(), "0", posts.getItems().get(position).getType_id());
    }


	/**
	 * Called after a vote succeeds. It swaps the row's radio buttons for the percentage rows. With
	 * a non-empty answer list it then marks the poll as voted in memory and in the database,
	 * replaces the stored answers and fills the rows as postTypeMainFeed does. A null or empty
	 * list leaves only the visibility swap.
	 */
	@Override
	public void addVote(List<Answer> answer, Main_Item_Feed question, Comments_Adapter.PostViewHolder holder,
			int position) {

		// All five radio buttons are hidden whatever the answer count is.
		question.rbFirstAnswer.setVisibility(View.GONE);
		question.rbSecondAnswer.setVisibility(View.GONE);
		question.rbThirdAnswer.setVisibility(View.GONE);
		question.rbForthAnswer.setVisibility(View.GONE);
		question.rbFifthAnswer.setVisibility(View.GONE);

		// All five percentage rows are made visible.
		question.rlFirstAnwerPercentage.setVisibility(View.VISIBLE);
		question.rlSecondAnwerPercentage.setVisibility(View.VISIBLE);
		question.rlThirdAnwerPercentage.setVisibility(View.VISIBLE);
		question.rlForthAnwerPercentage.setVisibility(View.VISIBLE);
		question.rlFifthAnwerPercentage.setVisibility(View.VISIBLE);

		// The answer data below runs only with at least one answer.
		if (answer != null && answer.size() > 0) {
			// The database copy of the post's custom data is updated with voted 1.
			databaseHelper.updateCustomDataByFeedId(posts.getItems().get(position).getFeed_id(), 1);
			// The in-memory post is updated too, so a rebind shows the results.
			posts.getItems().get(position).getCustom_data_cache().setAnswer(answer);
			posts.getItems().get(position).getCustom_data_cache().setUser_voted_poll(1);
			posts.getItems().get(position).getCustom_data_cache().setUser_voted_this_poll(true);

			// Old stored answers for this item and type are removed before the new ones are added,
			// so they are not duplicated.
			databaseHelper.deletePollAnswersByItemIdTypeId(posts.getItems().get(position).getItem_id(),
					posts.getItems().get(position).getType_id());

			// Each answer is tagged with the post's type and item id before being stored, so it
			// can be looked up by them.
			for (int i = 0; i < answer.size(); i++) {
				answer.get(i).setAnswer_type_id(posts.getItems().get(position).getType_id());
				answer.get(i).setAnswer_item_id(posts.getItems().get(position).getItem_id());
				databaseHelper.addPollAnswer(answer.get(i));
			}

			// The stored answers are read back here.
			databaseHelper.getPollAnswerByItemIdTypeId(posts.getItems().get(position).getType_id(),
					posts.getItems().get(position).getItem_id());

			// Sizes 1 and 2 are checked with separate ifs; sizes 3 to 5 also reveal rows three to
			// five. Each bar width is screen width * percentage / 100.
			if (answer.size() == 1) {
				if (answer.get(0).getAnswer() != null) {
					question.tvFirstAnswer.setText(answer.get(0).getAnswer());
				}
				if (answer.get(0).getTotal_votes() != null) {
					question.tvFirstAnswerVote
							.setText(FormatHelper.toPersianNumber(answer.get(0).getTotal_votes()));
				}
				if (answer.get(0).getVote_percentage() != null) {
					question.tvFirstAnswerPercentage
							.setText(
									FormatHelper.toPersianNumber(answer.get(0).getVote_percentage() + "%"));
					// A percentage of "0" leaves the bar width unchanged.
					if (!answer.get(0).getVote_percentage().equals("0")) {
						int vote = Integer.valueOf(answer.get(0).getVote_percentage());
						// 720 px at 25 percent gives 720 * 25 / 100 = 180 px.
						int lp = Posts_Adapter.getScreenWidth(context) * vote / 100;
						question.llFirstColorfulAnswer.getLayoutParams().width = lp;
					}
				}
			}

			// Two answers: the first and the second are filled.
			if (answer.size() == 2) {
				if (answer.get(0).getAnswer() != null) {
					question.tvFirstAnswer.setText(answer.get(0).getAnswer());
				}
				if (answer.get(0).getTotal_votes() != null) {
					question.tvFirstAnswerVote
							.setText(FormatHelper.toPersianNumber(answer.get(0).getTotal_votes()));
				}
				if (answer.get(0).getVote_percentage() != null) {
					question.tvFirstAnswerPercentage
							.setText(
									FormatHelper.toPersianNumber(answer.get(0).getVote_percentage() + "%"));
					if (!answer.get(0).getVote_percentage().equals("0")) {
						int vote = Integer.valueOf(answer.get(0).getVote_percentage());
						int lp = Posts_Adapter.getScreenWidth(context) * vote / 100;
						question.llFirstColorfulAnswer.getLayoutParams().width = lp;
					}
				}
				if (answer.get(1).getAnswer() != null) {
					question.tvSecondAnswer.setText(answer.get(1).getAnswer());
				}
				if (answer.get(1).getTotal_votes() != null) {
					question.tvSecondAnswerVote
							.setText(FormatHelper.toPersianNumber(answer.get(1).getTotal_votes()));
				}
				if (answer.get(1).getVote_percentage() != null) {
					question.tvSecondAnswerPercentage
							.setText(
									FormatHelper.toPersianNumber(answer.get(1).getVote_percentage() + "%"));
					if (!answer.get(1).getVote_percentage().equals("0")) {
						int vote = Integer.valueOf(answer.get(1).getVote_percentage());
						int lp = Posts_Adapter.getScreenWidth(context) * vote / 100;
						question.llSecondColorfulAnswer.getLayoutParams().width = lp;
					}
				}
			}

			// Three answers reveal row three.
			if (answer.size() == 3) {
				// Rows four and five keep their current visibility.
				question.rlThirdAnswer.setVisibility(View.VISIBLE);

				if (answer.get(0).getAnswer() != null) {
					question.tvFirstAnswer.setText(answer.get(0).getAnswer());
				}
				if (answer.get(0).getTotal_votes() != null) {
					question.tvFirstAnswerVote
							.setText(FormatHelper.toPersianNumber(answer.get(0).getTotal_votes()));
				}
				if (answer.get(0).getVote_percentage() != null) {
					question.tvFirstAnswerPercentage
							.setText(
									FormatHelper.toPersianNumber(answer.get(0).getVote_percentage() + "%"));
					if (!answer.get(0).getVote_percentage().equals("0")) {
						int vote = Integer.valueOf(answer.get(0).getVote_percentage());
						int lp = Posts_Adapter.getScreenWidth(context) * vote / 100;
						question.llFirstColorfulAnswer.getLayoutParams().width = lp;
					}
				}
				if (answer.get(1).getAnswer() != null) {
					question.tvSecondAnswer.setText(answer.get(1).getAnswer());
				}
				if (answer.get(1).getTotal_votes() != null) {
					question.tvSecondAnswerVote
							.setText(FormatHelper.toPersianNumber(answer.get(1).getTotal_votes()));
				}
				if (answer.get(1).getVote_percentage() != null) {
					question.tvSecondAnswerPercentage
							.setText(
									FormatHelper.toPersianNumber(answer.get(1).getVote_percentage() + "%"));
					if (!answer.get(1).getVote_percentage().equals("0")) {
						int vote = Integer.valueOf(answer.get(1).getVote_percentage());
						int lp = Posts_Adapter.getScreenWidth(context) * vote / 100;
						question.llSecondColorfulAnswer.getLayoutParams().width = lp;
					}
				}
				if (answer.get(2).getAnswer() != null) {
					question.tvThirdAnswer.setText(answer.get(2).getAnswer());
				}
				if (answer.get(2).getTotal_votes() != null) {
					question.tvThirdAnswerVote
							.setText(FormatHelper.toPersianNumber(answer.get(2).getTotal_votes()));
				}
				if (answer.get(2).getVote_percentage() != null) {
					question.tvThirdAnswerPercentage
							.setText(
									FormatHelper.toPersianNumber(answer.get(2).getVote_percentage() + "%"));
					if (!answer.get(2).getVote_percentage().equals("0")) {
						int vote = Integer.valueOf(answer.get(2).getVote_percentage());
						int lp = Posts_Adapter.getScreenWidth(context) * vote / 100;
						question.llThirdColorfulAnswer.getLayoutParams().width = lp;
					}
				}
			} else if (answer.size() == 4) {
				// Four answers reveal rows three and four.
				question.rlThirdAnswer.setVisibility(View.VISIBLE);
				question.rlForthAnswer.setVisibility(View.VISIBLE);

				if (answer.get(0).getAnswer() != null) {
					question.tvFirstAnswer.setText(answer.get(0).getAnswer());
				}
				if (answer.get(0).getTotal_votes() != null) {
					question.tvFirstAnswerVote
							.setText(FormatHelper.toPersianNumber(answer.get(0).getTotal_votes()));
				}
				if (answer.get(0).getVote_percentage() != null) {
					question.tvFirstAnswerPercentage
							.setText(
									FormatHelper.toPersianNumber(answer.get(0).getVote_percentage() + "%"));
					if (!answer.get(0).getVote_percentage().equals("0")) {
						int vote = Integer.valueOf(answer.get(0).getVote_percentage());
						int lp = Posts_Adapter.getScreenWidth(context) * vote / 100;
						question.llFirstColorfulAnswer.getLayoutParams().width = lp;
					}
				}
				if (answer.get(1).getAnswer() != null) {
					question.tvSecondAnswer.setText(answer.get(1).getAnswer());
				}
				if (answer.get(1).getTotal_votes() != null) {
					question.tvSecondAnswerVote
							.setText(FormatHelper.toPersianNumber(answer.get(1).getTotal_votes()));
				}
				if (answer.get(1).getVote_percentage() != null) {
					question.tvSecondAnswerPercentage
							.setText(
									FormatHelper.toPersianNumber(answer.get(1).getVote_percentage() + "%"));
					if (!answer.get(1).getVote_percentage().equals("0")) {
						int vote = Integer.valueOf(answer.get(1).getVote_percentage());
						int lp = Posts_Adapter.getScreenWidth(context) * vote / 100;
						question.llSecondColorfulAnswer.getLayoutParams().width = lp;
					}
				}
				if (answer.get(2).getAnswer() != null) {
					question.tvThirdAnswer.setText(answer.get(2).getAnswer());
				}
				if (answer.get(2).getTotal_votes() != null) {
					question.tvThirdAnswerVote
							.setText(FormatHelper.toPersianNumber(answer.get(2).getTotal_votes()));
				}
				if (answer.get(2).getVote_percentage() != null) {
					question.tvThirdAnswerPercentage
							.setText(
									FormatHelper.toPersianNumber(answer.get(2).getVote_percentage() + "%"));
					if (!answer.get(2).getVote_percentage().equals("0")) {
						int vote = Integer.valueOf(answer.get(2).getVote_percentage());
						int lp = Posts_Adapter.getScreenWidth(context) * vote / 100;
						question.llThirdColorfulAnswer.getLayoutParams().width = lp;
					}
				}
				if (answer.get(3).getAnswer() != null) {
					question.tvForthAnswer.setText(answer.get(3).getAnswer());
				}
				if (answer.get(3).getTotal_votes() != null) {
					question.tvForthAnswerVote
							.setText(FormatHelper.toPersianNumber(answer.get(3).getTotal_votes()));
				}
				if (answer.get(3).getVote_percentage() != null) {
					question.tvForthAnswerPercentage
							.setText(
									FormatHelper.toPersianNumber(answer.get(3).getVote_percentage() + "%"));
					if (!answer.get(3).getVote_percentage().equals("0")) {
						int vote = Integer.valueOf(answer.get(3).getVote_percentage());
						int lp = Posts_Adapter.getScreenWidth(context) * vote / 100;
						question.llForthColorfulAnswer.getLayoutParams().width = lp;
					}
				}
			} else if (answer.size() == 5) {
				// Five answers reveal rows three to five. Larger lists are not rendered.
				question.rlThirdAnswer.setVisibility(View.VISIBLE);
				question.rlForthAnswer.setVisibility(View.VISIBLE);
				question.rlFifthAnswer.setVisibility(View.VISIBLE);

				if (answer.get(0).getAnswer() != null) {
					question.tvFirstAnswer.setText(answer.get(0).getAnswer());
				}
				if (answer.get(0).getTotal_votes() != null) {
					question.tvFirstAnswerVote
							.setText(FormatHelper.toPersianNumber(answer.get(0).getTotal_votes()));
				}
				if (answer.get(0).getVote_percentage() != null) {
					question.tvFirstAnswerPercentage
							.setText(
									FormatHelper.toPersianNumber(answer.get(0).getVote_percentage() + "%"));
					if (!answer.get(0).getVote_percentage().equals("0")) {
						int vote = Integer.valueOf(answer.get(0).getVote_percentage());
						int lp = Posts_Adapter.getScreenWidth(context) * vote / 100;
						question.llFirstColorfulAnswer.getLayoutParams().width = lp;
					}
				}
				if (answer.get(1).getAnswer() != null) {
					question.tvSecondAnswer.setText(answer.get(1).getAnswer());
				}
				if (answer.get(1).getTotal_votes() != null) {
					question.tvSecondAnswerVote
							.setText(FormatHelper.toPersianNumber(answer.get(1).getTotal_votes()));
				}
				if (answer.get(1).getVote_percentage() != null) {
					question.tvSecondAnswerPercentage
							.setText(
									FormatHelper.toPersianNumber(answer.get(1).getVote_percentage() + "%"));
					if (!answer.get(1).getVote_percentage().equals("0")) {
						int vote = Integer.valueOf(answer.get(1).getVote_percentage());
						int lp = Posts_Adapter.getScreenWidth(context) * vote / 100;
						question.llSecondColorfulAnswer.getLayoutParams().width = lp;
					}
				}
				if (answer.get(2).getAnswer() != null) {
					question.tvThirdAnswer.setText(answer.get(2).getAnswer());
				}
				if (answer.get(2).getTotal_votes() != null) {
					question.tvThirdAnswerVote
							.setText(FormatHelper.toPersianNumber(answer.get(2).getTotal_votes()));
				}
				if (answer.get(2).getVote_percentage() != null) {
					question.tvThirdAnswerPercentage
							.setText(
									FormatHelper.toPersianNumber(answer.get(2).getVote_percentage() + "%"));
					if (!answer.get(2).getVote_percentage().equals("0")) {
						int vote = Integer.valueOf(answer.get(2).getVote_percentage());
						int lp = Posts_Adapter.getScreenWidth(context) * vote / 100;
						question.llThirdColorfulAnswer.getLayoutParams().width = lp;
					}
				}
				if (answer.get(3).getAnswer() != null) {
					question.tvForthAnswer.setText(answer.get(3).getAnswer());
				}
				if (answer.get(3).getTotal_votes() != null) {
					question.tvForthAnswerVote
							.setText(FormatHelper.toPersianNumber(answer.get(3).getTotal_votes()));
				}
				if (answer.get(3).getVote_percentage() != null) {
					question.tvForthAnswerPercentage
							.setText(
									FormatHelper.toPersianNumber(answer.get(3).getVote_percentage() + "%"));
					if (!answer.get(3).getVote_percentage().equals("0")) {
						int vote = Integer.valueOf(answer.get(3).getVote_percentage());
						int lp = Posts_Adapter.getScreenWidth(context) * vote / 100;
						question.llForthColorfulAnswer.getLayoutParams().width = lp;
					}
				}
				// The fifth answer exists only in this branch.
				if (answer.get(4).getAnswer() != null) {
					question.tvFifthAnswer.setText(answer.get(4).getAnswer());
				}
				if (answer.get(4).getTotal_votes() != null) {
					question.tvFifthAnswerVote
							.setText(FormatHelper.toPersianNumber(answer.get(4).getTotal_votes()));
				}
				if (answer.get(4).getVote_percentage() != null) {
					question.tvFifthAnswerPercentage
							.setText(
									FormatHelper.toPersianNumber(answer.get(4).getVote_percentage() + "%"));
					if (!answer.get(4).getVote_percentage().equals("0")) {
						int vote = Integer.valueOf(answer.get(4).getVote_percentage());
						int lp = Posts_Adapter.getScreenWidth(context) * vote / 100;
						question.llFifthColorfulAnswer.getLayoutParams().width = lp;
					}
				}
			}

		}
	}


	/**
	 * Returns true when any running task's base activity has the same class name as activityClass,
	 * compared case-insensitively by canonical name.
	 */
	protected Boolean isActivityRunning(Class activityClass) {
		ActivityManager activityManager = (ActivityManager) context.getApplicationContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Integer.MAX_VALUE asks for as many tasks as the system will report.
		List<ActivityManager.RunningTaskInfo> tasks = activityManager
				.getRunningTasks(Integer.MAX_VALUE);

		// Only the base activity of each task is compared, not the top one.
		for (ActivityManager.RunningTaskInfo task : tasks) {
			// The canonical name uses dots, which matches the class name of top-level classes.
			if (activityClass.getCanonicalName().equalsIgnoreCase(task.baseActivity.getClassName()))
				return true;
		}

		// No match was found in any reported task.
		return false;
	}


	@Override
	public void updateFeedCallback(int itemId, int typeId) {

	}


	/**
	 * Ids are the row positions.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}



    //region LoadComment Async
    private class AsyncLoadComment extends AsyncTask<String, Void, Comments> {
        /**
         * Loads comments for the row in position. The result only sets the post's parent user id.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Comments doInBackground(String... params) {
            // Reads the adapter's values field, so it depends on which preferences that field
            // currently holds.
            if (values.getString("SITE_ADDRESS", "empty").contains("http://")) {
                DOMParser parser = new DOMParser();
                // The call is the same whether or not a page is set.
                if (page == null || page.getPage_id() == null) {
                    return parser.getComments(values.getString(Statics.COOKIES, "") +
                            " " + values.getString("cookies_login", ""), params[0], params[1], params[2], params[3]);
                } else {
                    return parser.getComments(values.getString(Statics.COOKIES, "") +
                            " " + values.getString("cookies_login", ""), params[0], params[1], params[2], params[3]);
                }
            } else {
                // HttpsClient takes the same parameters as DOMParser.
                HttpsClient httpsClient = new HttpsClient();
                if (page == null || page.getPage_id() == null) {
                    return httpsClient.getComments(values.getString(Statics.COOKIES, "") +
                            " " + values.getString("cookies_login", ""), params[0], params[1], params[2], params[3]);
                } else {
                    return httpsClient.getComments(values.getString(Statics.COOKIES, "") +
                            " " + values.getString("cookies_login", ""), params[0], params[1], params[2], params[3]);
                }
            }
        }

        /**
         * With comments loaded, the post at position gets a parent user id. That is userId, the
         * owner set in goToComments, when there is no page id, and the page id otherwise.
         */
        @Override
        protected void onPostExecute(Comments comments) {
            // A null result changes nothing.
            if (comments != null) {
                // position is read when the task finishes, so a later action may have moved it.
                if (page == null || page.getPage_id() == null) {
                    posts.getItems().get(position).setParent_user_id(userId);
                } else {
                    posts.getItems().get(position).setParent_user_id(page.getPage_id());
                }
            }
        }
    }

    //endregion




    public class AsyncDelete extends AsyncTask<String, Void, ServerResponse> {
        /**
         * Copied from the adapter when the task is created, so a later action that changes
         * Posts_Adapter.position does not retarget this deletion.
         */
        private final int position = Posts_Adapter.this.position;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Sends the delete with the cookie header, token, feed id, current user id, the literal
         * "user", type id and item id. params are feed id, type id and item id, as both menus pass
         * them.
         */
        @Override
        protected ServerResponse doInBackground(String... params) {
            // This local values shadows the adapter field and reads the Statics.MAHAN file
            // directly.
            SharedPreferences values = context.getSharedPreferences(Statics.MAHAN, Context.MODE_PRIVATE);
            if (values.getString("SITE_ADDRESS", "empty").contains("http://")) {
                DOMParser parser = new DOMParser();
                // The ids are recorded before the request so that onPostExecute can find
                // duplicates.
                deletedItemID = params[2];
                deletedTypeID = params[1];
                // Same http or https switch as the other tasks.
                return parser.deletePost(values.getString(Statics.COOKIES, "") +
                                " " + values.getString("cookies_login", ""),
                        values.getString("token", ""), params[0],
                        values.getString(Statics.USER_ID, ""), "user", params[1], params[2]);
            } else {
                HttpsClient httpsClient = new HttpsClient();
                deletedItemID = params[2];
                deletedTypeID = params[1];
                return httpsClient.deletePost(values.getString(Statics.COOKIES, "") +
                                " " + values.getString("cookies_login", ""),
                        values.getString("token", ""), params[0],
                        values.getString(Statics.USER_ID, ""), "user", params[1], params[2]);
            }
        }

        /**
         * Code 200 removes the row at the captured position and shows success. If the ids were
         * recorded it also removes a remaining matching entry and refreshes. 400 shows the
         * server's message, and other codes show a connection error.
         */
        @Override
        protected void onPostExecute(ServerResponse serverResponse) {
            // A null response means the request itself failed, which gets the server-error dialog
            // below.
            if (serverResponse != null) {
                // The status code comes from the response's result status.
                if (serverResponse.getResultStatus().getCode() == 200) {
                    // Removes by the index captured at task creation.
                    posts.getItems().remove(position);
                    notifyItemRemoved(position);
                    new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                            .setTitleText(" ")
                            .setConfirmText(context.getResources().getString(R.string.OK))
                            .setContentText(context.getString(R.string.POST_DETELED))
                            .show();

                    // Both ids come from doInBackground, so they are set whenever the request ran.
                    if (deletedItemID != null && deletedTypeID != null) {
                        // The list's own deleteOfflinePost runs with the same ids.
                        posts.deleteOfflinePost(deletedItemID, deletedTypeID);
                        int indexOfDeleted = -1;
                        // Scans for any further entry with the same item and type id. The last
                        // match wins and only one entry is removed.
                        for (Post item : posts.getItems()) {
                            if (item.getItem_id().equals(deletedItemID) && item.getType_id().equals(deletedTypeID)) {
                                indexOfDeleted = posts.getItems().indexOf(item);
                            }
                        }
                        // -1 means no further entry was found.
                        if (indexOfDeleted != -1) {
                            posts.getItems().remove(indexOfDeleted);
                        }
                        // A full refresh rebinds every row, so captured indexes match the list
                        // again.
                        notifyDataSetChanged();
                    }

                } else if (serverResponse.getResultStatus().getCode() == 400) {
                    // The server's message is shown under a fixed title.
                    new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("عدم دسترسی")
                            .setConfirmText(context.getResources().getString(R.string.OK))
                            .setContentText(serverResponse.getResultStatus().getMessage())
                            .show();
                } else {
                    //if connection problem
                    new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("Error")
                            .setConfirmText(context.getResources().getString(R.string.OK))
                            .setContentText(context.getString(R.string.ERROR_IN_CONNECTION))
                            .show();
                }

                // show, from show_dialog, is closed when present.
                if (show != null) {
                    show.dismiss();
                }
            } else {
                //if error has occure
                new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Error")
                        .setConfirmText(context.getResources().getString(R.string.OK))
                        .setContentText(context.getString(R.string.ERROR_IN_SERVER))
                        .show();
                // Closed on failure as well.
                if (show != null) {
                    show.dismiss();
                }
            }
        }
    }


    /**
     * Uploads job and location. On success it closes the basic-info dialog, shows the saved values
     * and shows a success dialog.
     */
    private class AsyncInsertBasicInfo extends AsyncTask<String, Void, ServerResponse> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Sends the cookie header, user id, token and the two texts (job, then location) through
         * the http or https switch.
         */
        @Override
        protected ServerResponse doInBackground(String... params) {
            SharedPreferences values = context.getSharedPreferences(Statics.MAHAN, Context.MODE_PRIVATE);
            // SITE_ADDRESS decides between DOMParser and HttpsClient.
            if (values.getString("SITE_ADDRESS", "empty").contains("http://")) {
                DOMParser domParser = new DOMParser();
                // params[0] is the job and params[1] the location.
                return domParser.editBasicInfo(values.getString(Statics.COOKIES, "") +
                                " " + values.getString("cookies_login", "")
                        , values.getString(Statics.USER_ID, ""),
                        values.getString("token", ""), params[0], params[1]);
            } else {
                HttpsClient httpsClient = new HttpsClient();
                return httpsClient.editBasicInfo(values.getString(Statics.COOKIES, "") +
                                " " + values.getString("cookies_login", "")
                        , values.getString(Statics.USER_ID, ""),
                        values.getString("token", ""), params[0], params[1]);
            }
        }

        /**
         * On 200 it closes the dialog and writes the saved job and location, or a fixed
         * placeholder when absent, into the name and location views. Any other result shows a
         * connection error and the input dialog stays open.
         */
        @Override
        protected void onPostExecute(ServerResponse serverResponse) {
            // A null response counts as failure.
            if (serverResponse != null && serverResponse.getResultStatus().getCode() == 200) {
                // show was set by show_dialog.
                show.dismiss();
                SharedPreferences preferences = context.getSharedPreferences(Statics.MAHAN, Context.MODE_PRIVATE);
                // Values are read back from the Statics.MAHAN preferences saved before the upload.
                fullName.setText(preferences.getString("job", "نامشخص"));
                location.setText(preferences.getString("location", "نامشخص"));
                new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText("")
                        .setConfirmText(context.getResources().getString(R.string.OK))
                        .setContentText(context.getString(R.string.PROFILE_UPDATED))
                        .show();
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Error")
                        .setConfirmText(context.getResources().getString(R.string.OK))
                        .setContentText(context.getString(R.string.ERROR_IN_CONNECTION))
                        .show();
            }
        }
    }



    /**
     * Holder whose constructor looks up a different set of views by type: 0 the profile header, 10
     * a feed post, 11 a news item. Fields outside the chosen set stay null, so code using it must
     * null-check them.
     */
    public class PostViewHolder extends RecyclerView.ViewHolder
    {

        /** Holds the views of a profile header, a feed post or a news item **/

        public PostViewHolder(View itemView,int type) {
            // super stores itemView on the holder.
            super(itemView);
            // Type 0 also writes the adapter's static coverPic.
            if (type == 0) {

                /** Full Name **/
                fullName = (TextView) itemView.findViewById(R.id.fullName);

                /** User Name **/
                userName = (TextView) itemView.findViewById(R.id.user_name);

                /** City **/
                city = (TextView) itemView.findViewById(R.id.locText);

                /** Cover IMage **/
                coverImage = (ImageView) itemView.findViewById(R.id.coverBack);
                // The same view is kept in the adapter's static coverPic, which
                // AsyncInsertCoverImage fills after an upload.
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
            // Tagging lets code holding only the row view get this holder back through getTag.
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
        /**
         * Meeting views looked up only for type 10.
         */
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

        /**
         * Not assigned in the constructor.
         */
        LinearLayoutManager mLayoutManager;

        Context context;
    }


    //region  AsyncTask
    //region TypeOfIamges

    private class AsyncInsertCoverImage extends AsyncTask<String, Void, Boolean> {

        /**
         * Uploads the chosen cover image and shows it on success.
         */
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
        }

        /**
         * Reads the protocol, cookies, user id and token from Statics.MAHAN and uploads the file
         * at params[0].
         */
        @Override
        protected Boolean doInBackground(String... params)
        {
            // The same Statics.MAHAN file is read here and after the upload, so the id and cookies
            // match those used for the request.
            SharedPreferences pref = context.getSharedPreferences(Statics.MAHAN, Context.MODE_PRIVATE);
            // "empty" is the default when no address is stored.
            String url = pref.getString("SITE_ADDRESS", "empty");

            if (url.contains("http://")) {
                DOMParser dom = new DOMParser();

                return dom.changeCoverImage(pref.getString(Statics.COOKIES, "") + " " + pref.getString("cookies_login", ""), pref.getString(Statics.USER_ID, ""), pref.getString("token", ""), params[0]);
            } else {
                HttpsClient httpsClient = new HttpsClient();

                return httpsClient.changeCoverImage(pref.getString(Statics.COOKIES, "") + " " + pref.getString("cookies_login", ""), pref.getString(Statics.USER_ID, ""), pref.getString("token", ""), params[0]);
            }
        }

        /**
         * On success it shows a confirmation, then decodes the file at path at full size in
         * ARGB_8888 and sets it on the static coverPic. Failure shows the PICTURE_SIZE warning.
         */
        @Override
        protected void onPostExecute(Boolean isInserted)
        {
            // A Boolean from doInBackground decides the branch.
            if (isInserted) {
                new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText(" ")
                        .setConfirmText(context.getResources().getString(R.string.OK))
                        .setContentText(context.getString(R.string.OK))
                        .show();

                // ARGB_8888 keeps full colour and alpha.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;

                // Decodes from the path field, which is the same path that was uploaded unless
                // another pick replaced it.
                Bitmap bm = BitmapFactory.decodeFile(path, options);
                // coverPic must be set by a type-0 holder.
                coverPic.setImageBitmap(bm);
            } else {
                // The warning text comes from the PICTURE_SIZE string.
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("Warning")
                        .setConfirmText(context.getResources().getString(R.string.OK))
                        .setContentText(context.getString(R.string.PICTURE_SIZE))
                        .show();
            }
        }
    }


    /**
     * Uploads the chosen profile picture. On success it shows it rounded and reloads the current
     * user's info.
     */
    private class AsyncInsertUserImage extends AsyncTask<String, Void, Boolean> {

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
        }

        /**
         * Same preferences and protocol switch as the cover upload.
         */
        @Override
        protected Boolean doInBackground(String... params)
        {
            // Reads the Statics.MAHAN file.
            SharedPreferences pref = context.getSharedPreferences(Statics.MAHAN, Context.MODE_PRIVATE);
            String url = pref.getString("SITE_ADDRESS", "empty");

            if (url.contains("http://")) {
                DOMParser dom = new DOMParser();

                return dom.changeUserImage(pref.getString(Statics.COOKIES, "") + " " + pref.getString("cookies_login", ""), pref.getString(Statics.USER_ID, ""), pref.getString("token", ""), params[0]);
            } else {
                HttpsClient httpsClient = new HttpsClient();

                return httpsClient.changeUserImage(pref.getString(Statics.COOKIES, "") + " " + pref.getString("cookies_login", ""), pref.getString(Statics.USER_ID, ""), pref.getString("token", ""), params[0]);
            }
        }

        /**
         * On success it shows a confirmation, sets the rounded bitmap, reloads the preferences and
         * starts AsyncGetCurrentUserInfo. Failure shows a connection error.
         */
        @Override
        protected void onPostExecute(Boolean isInserted)
        {
            if (isInserted) {
                new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText(" ")
                        .setConfirmText(context.getResources().getString(R.string.OK))
                        .setContentText(context.getString(R.string.OK))
                        .show();

                // Full-size ARGB_8888 decode before rounding.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;

                Bitmap bm = BitmapFactory.decodeFile(path, options);
                // getRoundedShape scales the picture to 300x300 inside a circle.
                btPosterPic.setImageBitmap(getRoundedShape(bm));

                // The adapter's values field is replaced by this file here.
                values = context.getSharedPreferences(Statics.MAHAN, Context.MODE_PRIVATE);

                // The cookie string joins Statics.COOKIES and cookies_login with a space.
                String cookies = values.getString(Statics.COOKIES, "") + " " + values.getString("cookies_login", "");

                // Takes the text between "user_id=" and the next ";". For "a=1; user_id=42; b=2",
                // start is 5, start + 8 is 13, the next ";" is at 15, and the result is "42". The
                // cookies must contain user_id= followed later by ";".
                int start = cookies.indexOf("user_id=");
                int endind = cookies.indexOf(";", start);
                // The 8 skips the length of "user_id=".
                String user_id = cookies.substring(start + 8, endind);

                /** Reload the current user's info **/
                new AsyncGetCurrentUserInfo(values, context).execute(user_id);
            } else {
                // A failed upload shows the connection-error dialog.
                new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Error")
                        .setConfirmText(context.getResources().getString(R.string.OK))
                        .setContentText(context.getString(R.string.ERROR_IN_CONNECTION))
                        .show();
            }
        }
    }
}
