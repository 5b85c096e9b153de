/*
 * Shows one feed post at position 0 and, below it, the comments of that post or the replies of one
 * comment, with the row count being the size of the shared Comments list. The constructor picks
 * the post to draw, preferring the stored copy for top-level lists, asks AsyncLoadComments for the
 * first page, and requests more when scrolling reaches the last row while the static loading flag
 * is set. Binding picks a layout and its actions from the post's type_id. The adapter passes
 * itself as every callback, so results update the post field, the local database and the holder
 * views.
 */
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
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;
import cn.pedant.SweetAlert.SweetAlertDialog;
import com.google.gson.Gson;
import com.mojtaba.materialdatetimepicker.date.DatePickerDialog;
import com.mojtaba.materialdatetimepicker.utils.PersianCalendar;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import ir.soldafen.mahansocial.Activity.LikeList;
import ir.soldafen.mahansocial.Activity.ListActivity;
import ir.soldafen.mahansocial.Activity.MyProfileActivity;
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
import ir.soldafen.mahansocial.Class.CircleTransform;
import ir.soldafen.mahansocial.Class.DownloadFileCallback;
import ir.soldafen.mahansocial.Class.JalaliCalendar;
import ir.soldafen.mahansocial.Common.AsyncLikeComment;
import ir.soldafen.mahansocial.Common.AsyncLikePost;
import ir.soldafen.mahansocial.Common.Common;
import ir.soldafen.mahansocial.Model.Friend;
import ir.soldafen.mahansocial.Model.Like;
import ir.soldafen.mahansocial.Poll.Activity.PollResultsActivity;
import ir.soldafen.mahansocial.Quiz.Activity.QuizResultsActivity;
import ir.soldafen.mahansocial.Utilities.FileOpen;
import ir.soldafen.mahansocial.Utilities.FormatHelper;
import ir.soldafen.mahansocial.Utilities.VolleySingleton;
import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import android.widget.ArrayAdapter;
import ir.soldafen.mahansocial.Poll.Model.Answer;
import android.os.AsyncTask;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.hmomeni.progresscircula.ProgressCircula;
import com.like.LikeButton;
import ir.soldafen.mahansocial.Class.SelectableTextView;
import ir.soldafen.mahansocial.Model.Posts;
import ir.soldafen.mahansocial.Model.Response.ResultStatus;
import ir.soldafen.mahansocial.Model.Response.ServerResponse;
import ir.soldafen.mahansocial.web.HttpsClient;

/**
 * The adapter implements eight callback interfaces and hands itself to VolleyFunctions and to the
 * async tasks. Every network result for the post row therefore comes back into this one object and
 * changes its shared post field, not a per-row model. The later binds then redraw from that field.
 */
public class Comments_Adapter extends RecyclerView.Adapter<Comments_Adapter.PostViewHolder> implements DoneOrUndonePostCallback, BlockFeedCallback, SubmitScoreCallback, FeedReminderCallback, FollowUnFollowFeedCallback, GetReportReasonsCallback, AddReportCallback, AddVoteCallback {
    public static ImageView btPosterPic;
    public static ImageView coverPic;
    /**
     * Holds the hosting Activity, obtained by casting the constructor's context. The comment rows
     * use it for their SweetAlert dialogs, and the comment-delete task casts it to ListActivity to
     * reload the screen.
     */
    Activity activity;
    /**
     * Child adapters for the post row's thanks, mentions, attachments, labels and keywords. The
     * thanks, files, labels and keywords adapters are built on the first bind that finds data, and
     * later binds only notify them. The mentions adapter is rebuilt on every bind that has
     * mentions. The files field is also overwritten by each comment row that carries files.
     */
    FeedThanksAdapter feedThanksAdapter;
    MentionsAdapter mentionsAdapter;
    FilesAdapter filesAdapter;
    ChooseLabelsAdapter chooseLabelsAdapter;
    ChooseKeywordAdapter chooseKeywordAdapter;
    private LessonLearnedCategoryAdapter lessonLearnedCategoryAdapter;
    /**
     * The model drawn at position 0. It is assigned once in the constructor. The reminder, done,
     * follow and vote callbacks then change it in place, so the next bind of row 0 shows the new
     * state without a reload.
     */
    private final Post post;
    /**
     * The bundle the screen was opened with. After a comment is deleted, AsyncDeleteComment writes
     * the updated post JSON back into it under "Post" and passes it to ListActivity to reload.
     */
    private final Bundle bundle;
    /**
     * Self reference kept so that anonymous listeners and the inner delete task can give this
     * adapter to AsyncLoadComments or call notifyDataSetChanged on it.
     */
    Comments_Adapter comments_adapter;
    private final SwipeRefreshLayout mSwipeRefreshLayout_list;
    private final Context context;
    /**
     * Feed id of the post. It is forwarded under "feedId" whenever the reply screen of a comment
     * is opened.
     */
    String feedId;
    /**
     * The shared comment list. Its size is the item count, the paging task receives this same
     * object, and comment deletion removes entries from it directly.
     */
    Comments comments;
    private Picasso picasso;
    private String path;
    /**
     * Private preferences under Statics.MAHAN. The constructor uses them to set the "fab" flag.
     */
    SharedPreferences values;
    private BlogCategoriesAdapter blogCategoriesAdapter;
    private final RecyclerView recyclerList;
    int position = 0;
    boolean animationAvalable = false;
    private LinearLayoutManager llm1;
    /**
     * Local database helper singleton, taken from the application context rather than from the
     * screen's context. It serves the cached post copy, offline likes, poll answers and
     * comment-count updates.
     */
    HamsooDBHelper databaseHelper = HamsooDBHelper.getInstance(mahanApplicationGlobal.getmContext());
    /**
     * Static paging gate shared by every instance of this adapter. A scroll asks for the next page
     * only while it is true, and the listener clears it before starting that request. Paging
     * resumes only once something sets it back to true.
     */
    public static boolean loading;
    private int previousTotal = 0;
    private int visibleThreshold = 5;
    /**
     * Scroll metrics. Each onScrolled call reads them fresh from the layout manager, and they are
     * compared to tell when the last row has come into view.
     */
    int firstVisibleItem, visibleItemCount, totalItemCount;
    /**
     * Holds "0" for a post's top-level comments and "1" for a comment's replies. It decides
     * whether the constructor uses the cached post, whether post menus and reply buttons appear,
     * and which menu layout opens.
     */
    private String isReply;
    String userId;
    /**
     * Static paging index. Every AsyncLoadComments call started from this adapter receives it, and
     * this file passes it on without changing it.
     */
    public static int index;
    private final TextView textViewNoting;

    /**
     * The comment chosen for deletion. It is set just before AsyncDeleteComment starts. That
     * task's onPostExecute then deletes its local copy, removes it from the list through indexOf
     * and clears this field to null.
     */
    private Comment DeletedComment;
    LinearLayout commentLayoutAll_global;
    LinearLayout commentLayoutFirst_global;
    LinearLayout commentLayoutSecond_global;
    /**
     * The last Jalali date picked in a reminder dialog, as year/month/day with a one-based month.
     * AsyncSetReminder receives it together with unixTime.
     */
    String dateSeperatedBySlash;
    private Date dt;
    private TextView fullName;
    public ImageLoader imageLoader;
    TextView likeUnique;
    private TextView location;
    ImageView postPic_comment_global;
    /**
     * Reasons delivered by the last getReportReasons callback. The spinner listener matches the
     * selected message against this list to find the report id.
     */
    private List<ReportReason> reportReasonList;
    /**
     * Report id of the reason currently selected. If a selection matches no message, the previous
     * value stays.
     */
    private String selectedReporteId;
    /**
     * Spinner of the report dialog opened most recently. getReportReasons fills whichever spinner
     * is stored here, so a reason fetch has to come after its dialog has been opened.
     */
    private Spinner spinnerReportReasons;
    TextView tvCaption_comment_global;
    TextView tvCommentUnique;
    TextView tvDate_comment_global;
    TextView tvLikeUnique;
    TextView tvTitle_comment_global;
    /**
     * Reminder time in epoch seconds, computed as dt.getTime() / 1000 from the picked date. Each
     * reminder dialog resets it to null when it opens.
     */
    private Long unixTime;
    /**
     * Network helper used for poll votes, report reasons, reports and file downloads. It is built
     * with the application context.
     */
    VolleyFunctions volleyFunctions = new VolleyFunctions(mahanApplicationGlobal.getmContext());
    /**
     * Item and type ids of the post being deleted. AsyncDelete writes them on its worker thread,
     * and its onPostExecute reads them to drop the offline copy.
     */
    String deletedItemID = null;
    String deletedTypeID = null;

    /**
     * Callback fields. The constructor points each of them at this adapter, and they are handed to
     * the async tasks and VolleyFunctions calls made from the rows.
     */
    private DoneOrUndonePostCallback doneOrUndoneCallback;
    private BlockFeedCallback blockFeedCallback;
    private SubmitScoreCallback submitScoreCallback;
    private FeedReminderCallback feedReminderCallback;
    private FollowUnFollowFeedCallback followUnFollowFeedCallback;
    private GetReportReasonsCallback getReportReasonsCallback;
    private AddReportCallback addReportCallback;
    private AddVoteCallback addVoteCallback;

/**
 * The context has to be an Activity, because it is cast below. The post argument supplies the
 * feed, item and type ids. When isReply is "0", a database copy with the same item and type takes
 * its place if one exists. Building the adapter already starts the first server load.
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

    // Every callback points at this adapter, so results from any row end in the methods below,
    // which update the single post field.
    doneOrUndoneCallback = this;
    blockFeedCallback = this;
    submitScoreCallback = this;
    feedReminderCallback = this;
    followUnFollowFeedCallback = this;
    getReportReasonsCallback = this;
    addReportCallback = this;
    addVoteCallback = this;
    // Shared Picasso instance. The news image loading chain uses it.
    picasso = PicassoCache.getPicassoInstance(context);

    // For top-level comments, prefer the locally cached copy of the post with its related data
    if (isReply.equals("0")) {
        // The cached post is found by item and type id. Its labels, keywords, thanks and custom
        // data are then read by feed id, and its files by type and item id.
        if (databaseHelper.getPostByFeedId(post.getItem_id(), post.getType_id()) != null) {
            this.post = databaseHelper.getPostByFeedId(post.getItem_id(), post.getType_id());
            this.post.setLabels(databaseHelper.getLabels(post.getFeed_id()));
            this.post.setKeywords(databaseHelper.getKeywords(post.getFeed_id()));
            this.post.setFiles(databaseHelper.getFiles(post.getType_id(), post.getItem_id()));
            this.post.setThanks(databaseHelper.getThanks(post.getFeed_id()));
            // The cached copy gets no category data from the database here. It is copied over from
            // the post that was passed in.
            this.post.setCategory_data(post.getCategory_data());
            this.post.setCustom_data_cache(databaseHelper.getCustomDataByFeedId(post.getFeed_id()));
            // Blog categories, poll answers and lesson-learned categories belong to the custom
            // data, so they are attached only when that custom data was found. Each lookup runs
            // twice: once to test for null and once to set the value.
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
    // The feed id comes from the post that was passed in. In the cached branch, the post field
    // holds the database copy instead of that object.
    this.feedId = post.getFeed_id();
    this.comments = comments;
    // Throws ClassCastException if the context is not an Activity.
    this.activity = (Activity) context;
    // commit() writes the "fab" flag synchronously, before construction goes on.
    values.edit().putBoolean("fab", true).commit();
    this.textViewNoting = noting;

    // The listener sits on the shared RecyclerView. It uses the layout manager given to the
    // constructor, not the one stored in llm1.
    recyclerList.addOnScrollListener(new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // childCount is the number of rows laid out now, itemCount is the adapter total, and
            // firstVisible is the adapter position of the top visible row.
            visibleItemCount = llm.getChildCount();
            totalItemCount = llm.getItemCount();
            firstVisibleItem = llm.findFirstVisibleItemPosition();

            // Load the next page once the list is scrolled down to its last item
            if (dy > 0) {
                // Only downward scrolls are checked. For example, with 20 items and 4 rows showing
                // from position 16, 16 + 4 = 20 and the next page is requested; from position 15
                // the sum is 19 and nothing happens. Clearing loading first stops later scroll
                // events from starting a second request.
                if (loading)
                    if ((visibleItemCount + firstVisibleItem) == totalItemCount) {
                        loading = false;
                        // The loader gets the constructor's post argument, the static index and
                        // this adapter. The list object is the same one getItemCount reads.
                        new AsyncLoadComments(isReply, context, recyclerList, comments_adapter, mSwipeRefreshLayout_list, noting, Statics.GET_FROM_SERVER, post, null, comments, index).execute();

                    }

            }

        }
    });
    // The first page is requested from the server as soon as the adapter is built, before any
    // scrolling happens.
    new AsyncLoadComments(isReply, context, recyclerList, comments_adapter, mSwipeRefreshLayout_list, noting, Statics.GET_FROM_SERVER, post, null, this.comments, index).execute();
}


    /**
     * Counts every entry of the comment list, including index 0. onBindViewHolder draws position 0
     * as the post, not as a comment.
     */
    @Override
    @SuppressLint("LongLogTag")
    public int getItemCount() {
        int size = comments.getComments().size();
        Log.d("teeeeeeeeeeeeeeeeeeeeeeeest", "getItemCount: " + size);
        return comments.getComments().size();
    }

    /**
     * The view type from getItemViewType chooses the layout, and the same number becomes the
     * holder flag that decides which views are looked up. Any other type returns null.
     */
    @Override
    public PostViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        final Context context = viewGroup.getContext();
        PostViewHolder pvh;
        View v;
        switch (viewType) {
            // Type 0 is the regular post layout, 1 a comment row, 2 a news post and 3 a task or
            // project post.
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



    @Override
    public void onBindViewHolder(final PostViewHolder holder, final int position) {
        Log.d("asfasfasfasf" , "onBindViewHolder called");

        /////////////////////////////////////////////////////////////////////// draw post /////////////////////////////////////////////////////////////
        if (position == 0) {

            // The news and task holders never look up tvCaption, so it is null for those rows and
            // the selection setup is skipped.
            if (holder.tvCaption != null) {
                holder.tvCaption.setDefaultSelectionColor(R.color.lightgreen);

                // A one-element array lets the anonymous listeners share and change the flag,
                // since inner classes cannot reassign a captured local.
                final Boolean[] longPressed = {false};

                holder.tvCaption.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Returning false below leaves the long press unconsumed, so the view's
                        // own handling still runs after the flag is set.
                        longPressed[0] = true;

                        return false;
                    }
                });

                holder.tvCaption.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // getPreciseOffset maps the touch point to a character offset. Values
                        // below zero mean the touch missed the text and are ignored.
                        int start = holder.tvCaption.getPreciseOffset((int) event.getX(), (int) event.getY()),
                                end;

                        if (start > -1) {
                            // The selection covers five characters from the touch point, limited
                            // to the last index. For example, with a text length of 12 and a touch
                            // at offset 10, end becomes 15 and is then lowered to 11.
                            end = start + 5;
                            if (end >= holder.tvCaption.getText().length()) {
                                end = holder.tvCaption.getText().length() - 1;
                            }

                            // Selection handles are shown only after a long press has set the
                            // flag.
                            if (longPressed[0]) {
                                holder.tvCaption.showSelectionControls(start, end);
                            }
                        }

                        // Returning false lets the TextView go on handling the touch itself,
                        // including the long press that sets the flag.
                        return false;
                    }
                });

                // Hide the cursor on a single tap; the selection is shown from code.
                holder.tvCaption.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        holder.tvCaption.hideCursor();
                    }
                });
            }

            ////////////////////////////////////// quiz //////////////////////////////////////
            if (post.getType_id() != null && post.getType_id().equals("quiz")) {

                // Quiz posts replace the caption, image and image strip with the quiz block. These
                // views exist only in the regular post layout, which is the type getItemViewType
                // returns for quizzes.
                holder.llQuiz.setVisibility(View.VISIBLE);
                holder.tvCaption.setVisibility(View.GONE);
                holder.postPic.setVisibility(View.GONE);
                holder.horizontalScrollView.setVisibility(View.GONE);

                // Without custom data, the quiz block is shown but gets no title, description,
                // image or answered state.
                if (post.getCustom_data_cache() != null) {

                    if (post.getCustom_data_cache().getTitle() != null) {
                        holder.tvQuizTitle.setText(post.getCustom_data_cache().getTitle());
                    }
                    if (post.getCustom_data_cache().getDescription() != null) {
                        holder.tvQuizDescription.setText(post.getCustom_data_cache().getDescription());
                    }
                    if (post.getCustom_data_cache().getImage_path() != null) {
                        holder.imgViewQuizPic.setVisibility(View.VISIBLE);
                        Picasso.with(context).load(post.getCustom_data_cache().getImage_path()).into(holder.imgViewQuizPic);
                    }

                    /*-- if quiz has been answered --*/
                    if (post.getCustom_data_cache().getQuiz_is_answered() == 1) {
                        holder.llViewQuizResults.setVisibility(View.VISIBLE);
                        holder.llAnswerQuiz.setVisibility(View.GONE);

                        if (post.getCustom_data_cache().getTotal_percentage() != -1) {
                            holder.tvCorrectAnswers.setText("شما به " + FormatHelper.toPersianNumber(String.valueOf(post.getCustom_data_cache().getTotal_percentage())) + " درصد از سوالات پرسشنامه پاسخ صحیح داده اید.");
                        }
                    }

                    /*-- if quiz has not been answered --*/
                    else if (post.getCustom_data_cache().getQuiz_is_answered() == 0) {
                        // Flag 0 shows the answer area. Any other flag value leaves both areas as
                        // the layout defines them.
                        holder.llAnswerQuiz.setVisibility(View.VISIBLE);
                        holder.llViewQuizResults.setVisibility(View.GONE);

                    }
                }

                // open activity to view quiz results
                holder.btnViewQuizResults.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The quiz id is added only when it is present, so QuizResultsActivity can
                        // start without it.
                        Intent intent = new Intent(context, QuizResultsActivity.class);
                        if (post.getCustom_data_cache().getQuiz_id() != null) {
                            intent.putExtra("quizId", post.getCustom_data_cache().getQuiz_id());
                        }
                        context.startActivity(intent);
                    }
                });
            }
            ////////////////////////////////////////// event //////////////////////////////////
            if (post.getType_id() != null && post.getType_id().equals("event")) {
                // Event posts show the event block in place of the caption, image and image strip.
                holder.llEvent.setVisibility(View.VISIBLE);
                holder.tvCaption.setVisibility(View.GONE);
                holder.postPic.setVisibility(View.GONE);
                holder.horizontalScrollView.setVisibility(View.GONE);

                if (post.getCustom_data_cache() != null) {
                    // Missing parts stay as empty strings, so the location always has three
                    // comma-joined parts. With only a city known, the text is ",city,".
                    String location = "", city = "", address = "";

                    if (post.getCustom_data_cache().getTitle() != null) {
                        holder.tvEventTitle.setText(post.getCustom_data_cache().getTitle());
                    }

                    if (post.getCustom_data_cache().getDescription_parsed() != null) {
                        // description_parsed is rendered as HTML.
                        holder.tvEventDescription.setText(Html.fromHtml(post.getCustom_data_cache().getDescription_parsed()));
                    }

                    if (post.getCustom_data_cache().getLocation() != null) {
                        location = post.getCustom_data_cache().getLocation();
                    }

                    if (post.getCustom_data_cache().getCity() != null) {
                        city = post.getCustom_data_cache().getCity();
                    }

                    if (post.getCustom_data_cache().getAddress() != null) {
                        address = post.getCustom_data_cache().getAddress();
                    }

                    holder.tvEventLocation.setText(location + "," + city + "," + address);

                    if (post.getCustom_data_cache().getCategory_name() != null) {
                        holder.tvEventCategory.setText(post.getCustom_data_cache().getCategory_name());
                    }

                    if (post.getCustom_data_cache().getStart_time() != null) {
                        String timeFormat = ""; String startTime = "";
                        Date myDate = null;
                        try {
                            // start_time holds epoch seconds. Multiplying by 1000 gives the
                            // milliseconds that Date expects, so 1,000,000 seconds become
                            // 1,000,000,000 ms.
                            myDate = new Date(Long.valueOf(post.getCustom_data_cache().getStart_time()) * 1000);

                            String jalaliDate = JalaliCalendar.getJalaliDate(myDate);
                            if (jalaliDate != null) {
                                // The Jalali date is split on "/", each of its three parts is
                                // converted to Persian digits, and the parts are joined again in
                                // the same order.
                                String[] splited = jalaliDate.split("/");
                                startTime = FormatHelper.toPersianNumber(splited[0]) + "/" + FormatHelper.toPersianNumber(splited[1]) + "/" + FormatHelper.toPersianNumber(splited[2]);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // A 24-hour pattern keeps the half of day in the hour. The English
                        // locale makes the AM/PM marker predictable, so the replace calls below
                        // can strip it.
                        SimpleDateFormat localFormat = new SimpleDateFormat("HH:mm:ss a", Locale.ENGLISH);
                        timeFormat = localFormat.format(myDate);
                        if (timeFormat.contains(" AM")) {
                            timeFormat = timeFormat.replace(" AM", "");
                        }
                        else {
                            timeFormat = timeFormat.replace(" PM", "");
                        }

                        // For example, "14:05:00 PM" loses " PM" and becomes "14:05:00". Splitting
                        // gives hour "14" and minute "05", which are shown as "05 : 14" in Persian
                        // digits, minute first.
                        String[] t =  timeFormat.split(":");
                        try {
                            timeFormat = FormatHelper.toPersianNumber(t[1]) + " : " + FormatHelper.toPersianNumber(t[0]);
                        } catch (Exception e ) {
                            e.printStackTrace();
                        }
                        holder.tvEventStartTime.setText("تاریخ شروع " + startTime + " ساعت " + timeFormat);

                    }

                    if (post.getCustom_data_cache().getEnd_time() != null) {

                        long currentTimeStamp;

                        // Current time in epoch seconds, the same unit as end_time.
                        currentTimeStamp = System.currentTimeMillis()/1000;

                        // If the end time has already passed, the disabled label is shown;
                        // otherwise the enabled one. For example, now 2000 and end 1500 shows the
                        // disabled label.
                        if (currentTimeStamp > Long.valueOf(post.getCustom_data_cache().getEnd_time())) {
                            holder.tvEventDisable.setVisibility(View.VISIBLE);
                        }
                        else {
                            holder.tvEventEnable.setVisibility(View.VISIBLE);
                        }

                        // Same conversion as for the start time: a Jalali date in Persian digits,
                        // then hour and minute from the 24-hour clock, minute first.
                        String timeFormat = ""; String endTime = "";
                        Date myDate = null;
                        try {
                            myDate = new Date(Long.valueOf(post.getCustom_data_cache().getEnd_time()) * 1000);

                            String jalaliDate = JalaliCalendar.getJalaliDate(myDate);
                            if (jalaliDate != null) {
                                String[] splited = jalaliDate.split("/");
                                endTime = FormatHelper.toPersianNumber(splited[0]) + "/" + FormatHelper.toPersianNumber(splited[1]) + "/" + FormatHelper.toPersianNumber(splited[2]);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        SimpleDateFormat localFormat = new SimpleDateFormat("HH:mm:ss a", Locale.ENGLISH);
                        timeFormat = localFormat.format(myDate);
                        if (timeFormat.contains(" AM")) {
                            timeFormat = timeFormat.replace(" AM", "");
                        }
                        else {
                            timeFormat = timeFormat.replace(" PM", "");
                        }

                        String[] t =  timeFormat.split(":");
                        try {
                            timeFormat = FormatHelper.toPersianNumber(t[1]) + " : " + FormatHelper.toPersianNumber(t[0]);
                        } catch (Exception e ) {
                            e.printStackTrace();
                        }
                        holder.tvEventEndTime.setText("تاریخ پایان " + endTime + " ساعت " + timeFormat);

                    }

                    // An image path shows and loads the event picture. Without one, the picture
                    // view is hidden.
                    if (post.getCustom_data_cache().getImage_path() != null) {
                        holder.imgViewEventPic.setVisibility(View.VISIBLE);
                        Picasso.with(context).load(post.getCustom_data_cache().getImage_path()).into(holder.imgViewEventPic);
                    }
                    else {
                        holder.imgViewEventPic.setVisibility(View.GONE);
                    }

                }
            }
            //////////////////////////////////////// lesson learned //////////////////////////////////
            if (post.getType_id() != null && post.getType_id().equals("lessonlearned")) {
                // Lesson-learned posts add a title above the normal post content; the caption is
                // not hidden here.
                holder.tvLessonLearnedTitle.setVisibility(View.VISIBLE);

                if (post.getCustom_data_cache() != null) {
                    if (post.getCustom_data_cache().getTitle() != null) {
                        holder.tvLessonLearnedTitle.setText(post.getCustom_data_cache().getTitle());
                    }

                    // if lesson learned has categories
                    if (post.getCustom_data_cache().getLessonlearned_category() != null && post.getCustom_data_cache().getLessonlearned_category().size() > 0) {
                        holder.rcLessonLearnedCategories.setVisibility(View.VISIBLE);
                        lessonLearnedCategoryAdapter = new LessonLearnedCategoryAdapter(context, post.getCustom_data_cache().getLessonlearned_category(), null, null, null, 1);
                        holder.rcLessonLearnedCategories.setAdapter(lessonLearnedCategoryAdapter);
                    }

                }
            }
            ///////////////////////////////////////////// poll post ///////////////////////////////////
            if (post.getType_id() != null && post.getType_id().equals("poll")) {

                // Poll posts swap the caption for the question and show the answer block.
                holder.tvPollQuestion.setVisibility(View.VISIBLE);
                holder.tvCaption.setVisibility(View.GONE);

                holder.llAnswers.setVisibility(View.VISIBLE);

                if (post.getCustom_data_cache() != null) {
                    // set question
                    if (post.getCustom_data_cache().getQuestion() != null) {
                        holder.tvPollQuestion.setText(post.getCustom_data_cache().getQuestion());
                    }
                    // if user has vote this poll show percentages
                    if (post.getCustom_data_cache().getUser_voted_this_poll() != null || post.getCustom_data_cache().getUser_voted_poll() == 0 || post.getCustom_data_cache().getUser_voted_poll() == 1) {
                        // The server's boolean wins. The integer flag is checked only when the
                        // boolean is null.
                        if (post.getCustom_data_cache().getUser_voted_this_poll() != null) {
                            if (post.getCustom_data_cache().getUser_voted_this_poll()) {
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
                        }
                        else if (post.getCustom_data_cache().getUser_voted_poll() == 1) {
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

                        // fill in the answers
                        // 1 question answer
                        if (post.getCustom_data_cache().getAnswer() != null && post.getCustom_data_cache().getAnswer().size() > 0) {
                            // A single answer fills only the first row.
                            if (post.getCustom_data_cache().getAnswer().size() == 1) {

                                //region first question
                                if (post.getCustom_data_cache().getAnswer().get(0).getAnswer() != null) {
                                    holder.tvFirstAnswer.setText(post.getCustom_data_cache().getAnswer().get(0).getAnswer());
                                }
                                if (post.getCustom_data_cache().getAnswer().get(0).getTotal_votes() != null) {
                                    holder.tvFirstAnswerVote.setText(FormatHelper.toPersianNumber(post.getCustom_data_cache().getAnswer().get(0).getTotal_votes()));
                                }
                                if (post.getCustom_data_cache().getAnswer().get(0).getVote_percentage() != null) {

                                    holder.tvFirstAnswerPercentage.setText(FormatHelper.toPersianNumber(post.getCustom_data_cache().getAnswer().get(0).getVote_percentage() + "%"));

                                    // A percentage of "0" keeps the bar at its layout width
                                    // instead of computing a zero width.
                                    if (!post.getCustom_data_cache().getAnswer().get(0).getVote_percentage().equals("0")) {

                                        // The bar width is a share of the screen width: 1080 px at
                                        // 40 percent gives 1080 * 40 / 100 = 432 px. Multiplying
                                        // before dividing stops integer division from rounding the
                                        // percentage away. Integer.valueOf throws if the
                                        // percentage is not a number.
                                        int vote = Integer.valueOf(post.getCustom_data_cache().getAnswer().get(0).getVote_percentage());
                                        // calculate size percentage
                                        holder.llFirstColorfulAnswer.getLayoutParams().width = ((Posts_Adapter.getScreenWidth(context) * vote) / 100);
                                    }

                                }
                                //endregion

                            }
                            // 2 question answer
                            if (post.getCustom_data_cache().getAnswer().size() == 2) {

                                //region first question

                                if (post.getCustom_data_cache().getAnswer().get(0).getAnswer() != null) {
                                    // Two answers fill the first and second rows. This size check
                                    // stands apart from the three-to-five chain that follows, so
                                    // each size from one to five matches exactly one branch.
                                    holder.tvFirstAnswer.setText(post.getCustom_data_cache().getAnswer().get(0).getAnswer());
                                }
                                if (post.getCustom_data_cache().getAnswer().get(0).getTotal_votes() != null) {
                                    holder.tvFirstAnswerVote.setText(FormatHelper.toPersianNumber(post.getCustom_data_cache().getAnswer().get(0).getTotal_votes()));
                                }
                                if (post.getCustom_data_cache().getAnswer().get(0).getVote_percentage() != null) {

                                    holder.tvFirstAnswerPercentage.setText(FormatHelper.toPersianNumber(post.getCustom_data_cache().getAnswer().get(0).getVote_percentage() + "%"));

                                    if (!post.getCustom_data_cache().getAnswer().get(0).getVote_percentage().equals("0")) {

                                        int vote = Integer.valueOf(post.getCustom_data_cache().getAnswer().get(0).getVote_percentage());
                                        // calculate size percentage
                                        holder.llFirstColorfulAnswer.getLayoutParams().width = ((Posts_Adapter.getScreenWidth(context) * vote) / 100);
                                    }

                                }

                                //endregion

                                //region second question

                                if (post.getCustom_data_cache().getAnswer().get(1).getAnswer() != null) {
                                    holder.tvSecondAnswer.setText(post.getCustom_data_cache().getAnswer().get(1).getAnswer());
                                }
                                if (post.getCustom_data_cache().getAnswer().get(1).getTotal_votes() != null) {
                                    holder.tvSecondAnswerVote.setText(FormatHelper.toPersianNumber(post.getCustom_data_cache().getAnswer().get(1).getTotal_votes()));
                                }
                                if (post.getCustom_data_cache().getAnswer().get(1).getVote_percentage() != null) {

                                    holder.tvSecondAnswerPercentage.setText(FormatHelper.toPersianNumber(post.getCustom_data_cache().getAnswer().get(1).getVote_percentage() + "%"));

                                    if (!post.getCustom_data_cache().getAnswer().get(1).getVote_percentage().equals("0")) {

                                        int vote = Integer.valueOf(post.getCustom_data_cache().getAnswer().get(1).getVote_percentage());
                                        // calculate size percentage
                                        holder.llSecondColorfulAnswer.getLayoutParams().width = ((Posts_Adapter.getScreenWidth(context) * vote) / 100);
                                    }

                                }
                                //endregion

                            }
                            // 3 question answer
                            if (post.getCustom_data_cache().getAnswer().size() == 3) {
                                // Three answers first make the third row visible, then fill rows
                                // one to three with text, vote count, percentage and bar width.
                                holder.rlThirdAnswer.setVisibility(View.VISIBLE);

                                //region first question

                                if (post.getCustom_data_cache().getAnswer().get(0).getAnswer() != null) {
                                    holder.tvFirstAnswer.setText(post.getCustom_data_cache().getAnswer().get(0).getAnswer());
                                }
                                if (post.getCustom_data_cache().getAnswer().get(0).getTotal_votes() != null) {
                                    holder.tvFirstAnswerVote.setText(FormatHelper.toPersianNumber(post.getCustom_data_cache().getAnswer().get(0).getTotal_votes()));
                                }
                                if (post.getCustom_data_cache().getAnswer().get(0).getVote_percentage() != null) {

                                    holder.tvFirstAnswerPercentage.setText(FormatHelper.toPersianNumber(post.getCustom_data_cache().getAnswer().get(0).getVote_percentage() + "%"));

                                    if (!post.getCustom_data_cache().getAnswer().get(0).getVote_percentage().equals("0")) {

                                        int vote = Integer.valueOf(post.getCustom_data_cache().getAnswer().get(0).getVote_percentage());
                                        // calculate size percentage
                                        holder.llFirstColorfulAnswer.getLayoutParams().width = ((Posts_Adapter.getScreenWidth(context) * vote) / 100);
                                    }

                                }
                                //endregion

                                //region second question

                                if (post.getCustom_data_cache().getAnswer().get(1).getAnswer() != null) {
                                    holder.tvSecondAnswer.setText(post.getCustom_data_cache().getAnswer().get(1).getAnswer());
                                }
                                if (post.getCustom_data_cache().getAnswer().get(1).getTotal_votes() != null) {
                                    holder.tvSecondAnswerVote.setText(FormatHelper.toPersianNumber(post.getCustom_data_cache().getAnswer().get(1).getTotal_votes()));
                                }
                                if (post.getCustom_data_cache().getAnswer().get(1).getVote_percentage() != null) {

                                    holder.tvSecondAnswerPercentage.setText(FormatHelper.toPersianNumber(post.getCustom_data_cache().getAnswer().get(1).getVote_percentage() + "%"));

                                    if (!post.getCustom_data_cache().getAnswer().get(1).getVote_percentage().equals("0")) {

                                        int vote = Integer.valueOf(post.getCustom_data_cache().getAnswer().get(1).getVote_percentage());
                                        // calculate size percentage
                                        holder.llSecondColorfulAnswer.getLayoutParams().width = ((Posts_Adapter.getScreenWidth(context) * vote) / 100);
                                    }

                                }
                                //endregion

                                //region third question

                                if (post.getCustom_data_cache().getAnswer().get(2).getAnswer() != null) {
                                    holder.tvThirdAnswer.setText(post.getCustom_data_cache().getAnswer().get(2).getAnswer());
                                }
                                if (post.getCustom_data_cache().getAnswer().get(2).getTotal_votes() != null) {
                                    holder.tvThirdAnswerVote.setText(FormatHelper.toPersianNumber(post.getCustom_data_cache().getAnswer().get(2).getTotal_votes()));
                                }
                                if (post.getCustom_data_cache().getAnswer().get(2).getVote_percentage() != null) {

                                    holder.tvThirdAnswerPercentage.setText(FormatHelper.toPersianNumber(post.getCustom_data_cache().getAnswer().get(2).getVote_percentage() + "%"));

                                    if (!post.getCustom_data_cache().getAnswer().get(2).getVote_percentage().equals("0")) {

                                        int vote = Integer.valueOf(post.getCustom_data_cache().getAnswer().get(2).getVote_percentage());
                                        // calculate size percentage
                                        holder.llThirdColorfulAnswer.getLayoutParams().width = ((Posts_Adapter.getScreenWidth(context) * vote) / 100);
                                    }

                                }
                                //endregion

                            }
                            else if (post.getCustom_data_cache().getAnswer().size() == 4) { // 4 question answer
                                // Four answers make the third and fourth rows visible and fill
                                // rows one to four in the same way.
                                holder.rlThirdAnswer.setVisibility(View.VISIBLE);
                                holder.rlForthAnswer.setVisibility(View.VISIBLE);

                                //region first question

                                if (post.getCustom_data_cache().getAnswer().get(0).getAnswer() != null) {
                                    holder.tvFirstAnswer.setText(post.getCustom_data_cache().getAnswer().get(0).getAnswer());
                                }
                                if (post.getCustom_data_cache().getAnswer().get(0).getTotal_votes() != null) {
                                    holder.tvFirstAnswerVote.setText(FormatHelper.toPersianNumber(post.getCustom_data_cache().getAnswer().get(0).getTotal_votes()));
                                }
                                if (post.getCustom_data_cache().getAnswer().get(0).getVote_percentage() != null) {

                                    holder.tvFirstAnswerPercentage.setText(FormatHelper.toPersianNumber(post.getCustom_data_cache().getAnswer().get(0).getVote_percentage() + "%"));

                                    if (!post.getCustom_data_cache().getAnswer().get(0).getVote_percentage().equals("0")) {

                                        int vote = Integer.valueOf(post.getCustom_data_cache().getAnswer().get(0).getVote_percentage());
                                        // calculate size percentage
                                        holder.llFirstColorfulAnswer.getLayoutParams().width = ((Posts_Adapter.getScreenWidth(context) * vote) / 100);
                                    }

                                }
                                //endregion

                                //region second question

                                if (post.getCustom_data_cache().getAnswer().get(1).getAnswer() != null) {
                                    holder.tvSecondAnswer.setText(post.getCustom_data_cache().getAnswer().get(1).getAnswer());
                                }
                                if (post.getCustom_data_cache().getAnswer().get(1).getTotal_votes() != null) {
                                    holder.tvSecondAnswerVote.setText(FormatHelper.toPersianNumber(post.getCustom_data_cache().getAnswer().get(1).getTotal_votes()));
                                }
                                if (post.getCustom_data_cache().getAnswer().get(1).getVote_percentage() != null) {

                                    holder.tvSecondAnswerPercentage.setText(FormatHelper.toPersianNumber(post.getCustom_data_cache().getAnswer().get(1).getVote_percentage() + "%"));

                                    if (!post.getCustom_data_cache().getAnswer().get(1).getVote_percentage().equals("0")) {

                                        int vote = Integer.valueOf(post.getCustom_data_cache().getAnswer().get(1).getVote_percentage());
                                        // calculate size percentage
                                        holder.llSecondColorfulAnswer.getLayoutParams().width = ((Posts_Adapter.getScreenWidth(context) * vote) / 100);
                                    }

                                }
                                //endregion

                                //region third question

                                if (post.getCustom_data_cache().getAnswer().get(2).getAnswer() != null) {
                                    holder.tvThirdAnswer.setText(post.getCustom_data_cache().getAnswer().get(2).getAnswer());
                                }
                                if (post.getCustom_data_cache().getAnswer().get(2).getTotal_votes() != null) {
                                    holder.tvThirdAnswerVote.setText(FormatHelper.toPersianNumber(post.getCustom_data_cache().getAnswer().get(2).getTotal_votes()));
                                }
                                if (post.getCustom_data_cache().getAnswer().get(2).getVote_percentage() != null) {

                                    holder.tvThirdAnswerPercentage.setText(FormatHelper.toPersianNumber(post.getCustom_data_cache().getAnswer().get(2).getVote_percentage() + "%"));

                                    if (!post.getCustom_data_cache().getAnswer().get(2).getVote_percentage().equals("0")) {

                                        int vote = Integer.valueOf(post.getCustom_data_cache().getAnswer().get(2).getVote_percentage());
                                        // calculate size percentage
                                        holder.llThirdColorfulAnswer.getLayoutParams().width = ((Posts_Adapter.getScreenWidth(context) * vote) / 100);
                                    }

                                }
                                //endregion

                                //region forth question
                                if (post.getCustom_data_cache().getAnswer().get(3).getAnswer() != null) {
                                    holder.tvForthAnswer.setText(post.getCustom_data_cache().getAnswer().get(3).getAnswer());
                                }
                                if (post.getCustom_data_cache().getAnswer().get(3).getTotal_votes() != null) {
                                    holder.tvForthAnswerVote.setText(FormatHelper.toPersianNumber(post.getCustom_data_cache().getAnswer().get(3).getTotal_votes()));
                                }
                                if (post.getCustom_data_cache().getAnswer().get(3).getVote_percentage() != null) {

                                    holder.tvForthAnswerPercentage.setText(FormatHelper.toPersianNumber(post.getCustom_data_cache().getAnswer().get(3).getVote_percentage() + "%"));

                                    if (!post.getCustom_data_cache().getAnswer().get(3).getVote_percentage().equals("0")) {

                                        int vote = Integer.valueOf(post.getCustom_data_cache().getAnswer().get(3).getVote_percentage());
                                        // calculate size percentage
                                        holder.llForthColorfulAnswer.getLayoutParams().width = ((Posts_Adapter.getScreenWidth(context) * vote) / 100);
                                    }

                                }
                                //endregion

                            }
                            else if(post.getCustom_data_cache().getAnswer().size()==5) { // 5 question answer
                                // Five answers make rows three to five visible and fill all five.
                                // A longer list matches none of these branches and fills no rows.
                                holder.rlThirdAnswer.setVisibility(View.VISIBLE);
                                holder.rlForthAnswer.setVisibility(View.VISIBLE);
                                holder.rlFifthAnswer.setVisibility(View.VISIBLE);

                                //region first question
                                if (post.getCustom_data_cache().getAnswer().get(0).getAnswer() != null) {
                                    holder.tvFirstAnswer.setText(post.getCustom_data_cache().getAnswer().get(0).getAnswer());
                                }
                                if (post.getCustom_data_cache().getAnswer().get(0).getTotal_votes() != null) {
                                    holder.tvFirstAnswerVote.setText(FormatHelper.toPersianNumber(post.getCustom_data_cache().getAnswer().get(0).getTotal_votes()));
                                }
                                if (post.getCustom_data_cache().getAnswer().get(0).getVote_percentage() != null) {

                                    holder.tvFirstAnswerPercentage.setText(FormatHelper.toPersianNumber(post.getCustom_data_cache().getAnswer().get(0).getVote_percentage() + "%"));

                                    if (!post.getCustom_data_cache().getAnswer().get(0).getVote_percentage().equals("0")) {

                                        int vote = Integer.valueOf(post.getCustom_data_cache().getAnswer().get(0).getVote_percentage());
                                        // calculate size percentage
                                        holder.llFirstColorfulAnswer.getLayoutParams().width = ((Posts_Adapter.getScreenWidth(context) * vote) / 100);
                                    }

                                }
                                //endregion

                                //region second question
                                if (post.getCustom_data_cache().getAnswer().get(1).getAnswer() != null) {
                                    holder.tvSecondAnswer.setText(post.getCustom_data_cache().getAnswer().get(1).getAnswer());
                                }
                                if (post.getCustom_data_cache().getAnswer().get(1).getTotal_votes() != null) {
                                    holder.tvSecondAnswerVote.setText(FormatHelper.toPersianNumber(post.getCustom_data_cache().getAnswer().get(1).getTotal_votes()));
                                }
                                if (post.getCustom_data_cache().getAnswer().get(1).getVote_percentage() != null) {

                                    holder.tvSecondAnswerPercentage.setText(FormatHelper.toPersianNumber(post.getCustom_data_cache().getAnswer().get(1).getVote_percentage() + "%"));

                                    if (!post.getCustom_data_cache().getAnswer().get(1).getVote_percentage().equals("0")) {

                                        int vote = Integer.valueOf(post.getCustom_data_cache().getAnswer().get(1).getVote_percentage());
                                        // calculate size percentage
                                        holder.llSecondColorfulAnswer.getLayoutParams().width = ((Posts_Adapter.getScreenWidth(context) * vote) / 100);
                                    }

                                }
                                //endregion

                                //region third question
                                if (post.getCustom_data_cache().getAnswer().get(2).getAnswer() != null) {
                                    holder.tvThirdAnswer.setText(post.getCustom_data_cache().getAnswer().get(2).getAnswer());
                                }
                                if (post.getCustom_data_cache().getAnswer().get(2).getTotal_votes() != null) {
                                    holder.tvThirdAnswerVote.setText(FormatHelper.toPersianNumber(post.getCustom_data_cache().getAnswer().get(2).getTotal_votes()));
                                }
                                if (post.getCustom_data_cache().getAnswer().get(2).getVote_percentage() != null) {

                                    holder.tvThirdAnswerPercentage.setText(FormatHelper.toPersianNumber(post.getCustom_data_cache().getAnswer().get(2).getVote_percentage() + "%"));

                                    if (!post.getCustom_data_cache().getAnswer().get(2).getVote_percentage().equals("0")) {

                                        int vote = Integer.valueOf(post.getCustom_data_cache().getAnswer().get(2).getVote_percentage());
                                        // calculate size percentage
                                        holder.llThirdColorfulAnswer.getLayoutParams().width = ((Posts_Adapter.getScreenWidth(context) * vote) / 100);
                                    }

                                }
                                //endregion

                                //region forth question
                                if (post.getCustom_data_cache().getAnswer().get(3).getAnswer() != null) {
                                    holder.tvForthAnswer.setText(post.getCustom_data_cache().getAnswer().get(3).getAnswer());
                                }
                                if (post.getCustom_data_cache().getAnswer().get(3).getTotal_votes() != null) {
                                    holder.tvForthAnswerVote.setText(FormatHelper.toPersianNumber(post.getCustom_data_cache().getAnswer().get(3).getTotal_votes()));
                                }
                                if (post.getCustom_data_cache().getAnswer().get(3).getVote_percentage() != null) {

                                    holder.tvForthAnswerPercentage.setText(FormatHelper.toPersianNumber(post.getCustom_data_cache().getAnswer().get(3).getVote_percentage() + "%"));

                                    if (!post.getCustom_data_cache().getAnswer().get(3).getVote_percentage().equals("0")) {

                                        int vote = Integer.valueOf(post.getCustom_data_cache().getAnswer().get(3).getVote_percentage());
                                        // calculate size percentage
                                        holder.llForthColorfulAnswer.getLayoutParams().width = ((Posts_Adapter.getScreenWidth(context) * vote) / 100);
                                    }

                                }
                                //endregion

                                //region fifth question
                                if (post.getCustom_data_cache().getAnswer().get(4).getAnswer() != null) {
                                    holder.tvFifthAnswer.setText(post.getCustom_data_cache().getAnswer().get(4).getAnswer());
                                }
                                if (post.getCustom_data_cache().getAnswer().get(4).getTotal_votes() != null) {
                                    holder.tvFifthAnswerVote.setText(FormatHelper.toPersianNumber(post.getCustom_data_cache().getAnswer().get(4).getTotal_votes()));
                                }
                                if (post.getCustom_data_cache().getAnswer().get(4).getVote_percentage() != null) {

                                    holder.tvFifthAnswerPercentage.setText(FormatHelper.toPersianNumber(post.getCustom_data_cache().getAnswer().get(4).getVote_percentage() + "%"));

                                    if (!post.getCustom_data_cache().getAnswer().get(4).getVote_percentage().equals("0")) {

                                        int vote = Integer.valueOf(post.getCustom_data_cache().getAnswer().get(4).getVote_percentage());
                                        // calculate size percentage
                                        holder.llFifthColorfulAnswer.getLayoutParams().width = ((Posts_Adapter.getScreenWidth(context) * vote) / 100);
                                    }

                                }
                                //endregion

                            }
                        }

                    }
                }

                // on click on first answer
                holder.rbFirstAnswer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Votes for the first answer. The answer id is taken from index 0 of the
                        // cached answers, and the vote is sent only when both the poll id and the
                        // answer id are known.
                        String pollId, answerId = null;

                        pollId = post.getCustom_data_cache().getPoll_id();

                        if (post.getCustom_data_cache() != null && post.getCustom_data_cache().getAnswer() != null) {
                            answerId = post.getCustom_data_cache().getAnswer().get(0).getAnswer_id();
                        }

                        if (pollId != null && answerId != null) {
                            // The holder and position travel with the request, so the addVote
                            // callback can redraw the bars of this row without a rebind.
                            volleyFunctions.addVote(pollId, answerId, holder.mProgressbar, addVoteCallback, null, holder, position);
                        }
                    }
                });

                holder.rbSecondAnswer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String pollId, answerId = null;

                        pollId = post.getCustom_data_cache().getPoll_id();

                        if (post.getCustom_data_cache() != null && post.getCustom_data_cache().getAnswer() != null) {
                            // The second radio button votes for the answer at index 1; the third,
                            // fourth and fifth use indexes 2, 3 and 4 in the same way.
                            answerId = post.getCustom_data_cache().getAnswer().get(1).getAnswer_id();
                        }

                        if (pollId != null && answerId != null) {
                            volleyFunctions.addVote(pollId, answerId, holder.mProgressbar, addVoteCallback, null, holder, position);
                        }
                    }
                });

                holder.rbThirdAnswer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String pollId, answerId = null;

                        pollId = post.getCustom_data_cache().getPoll_id();

                        if (post.getCustom_data_cache() != null && post.getCustom_data_cache().getAnswer() != null) {
                            answerId = post.getCustom_data_cache().getAnswer().get(2).getAnswer_id();
                        }

                        if (pollId != null && answerId != null) {
                            volleyFunctions.addVote(pollId, answerId, holder.mProgressbar, addVoteCallback, null, holder, position);
                        }
                    }
                });

                holder.rbForthAnswer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String pollId, answerId = null;

                        pollId = post.getCustom_data_cache().getPoll_id();

                        if (post.getCustom_data_cache() != null && post.getCustom_data_cache().getAnswer() != null) {
                            answerId = post.getCustom_data_cache().getAnswer().get(3).getAnswer_id();
                        }

                        if (pollId != null && answerId != null) {
                            volleyFunctions.addVote(pollId, answerId, holder.mProgressbar, addVoteCallback, null, holder, position);
                        }
                    }
                });

                holder.rbFifthAnswer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String pollId, answerId = null;

                        pollId = post.getCustom_data_cache().getPoll_id();

                        if (post.getCustom_data_cache() != null && post.getCustom_data_cache().getAnswer() != null) {
                            answerId = post.getCustom_data_cache().getAnswer().get(4).getAnswer_id();
                        }

                        if (pollId != null && answerId != null) {
                            volleyFunctions.addVote(pollId, answerId, holder.mProgressbar, addVoteCallback, null, holder, position);
                        }
                    }
                });

                holder.tvPollResults.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens PollResultsActivity and adds the poll id when the custom data has
                        // one.
                        Intent intent = new Intent(context, PollResultsActivity.class);
                        if (post.getCustom_data_cache() != null && post.getCustom_data_cache().getPoll_id() != null) {
                            intent.putExtra("pollId", post.getCustom_data_cache().getPoll_id());
                        }
                        context.startActivity(intent);
                    }
                });
            }
            /////////////////////////////////////////// news //////////////////////////////////////
            if (post.getType_id() != null && post.getType_id().equals("news")) {
                // The news layout's menu icon is hidden; its llMenu opens the post menu instead.
                if (holder.imgViewMenu != null )
                    holder.imgViewMenu.setVisibility(View.GONE);

                holder.rlNewsDetails.setVisibility(View.VISIBLE);

                // set date
                if (post.getDate() != null) {
                    // The news date is shown in Persian digits.
                    holder.tvNewsDate.setText(FormatHelper.toPersianNumber(post.getDate()));
                }
                // user name
                if (post.getFull_name() != null)
                    holder.tvTitle.setText(post.getFull_name());
                //user image
                if (post.getUser_image() != null)
                    Common.getUserImageAndFill(null, ((Activity) context), post.getUser_image(), holder.posterPic);

                // Tapping the poster's picture opens that poster's profile, with the user id
                // passed under "Opposite_side".
                holder.posterPic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, MyProfileActivity.class);
                        intent.putExtra("Opposite_side", post.getUser_id());
                        context.startActivity(intent);
                    }
                });

                // Without category data, the arrow and group icon are hidden and both category
                // texts cleared. With data, a null type name leaves the text as it was.
                if (post.getCategory_data() != null) {
                    if (post.getCategory_data().getType_name() != null) {
                        holder.tvCategory.setText(post.getCategory_data().getType_name());
                    }
                } else {
                    holder.imgViewCategoryArrow.setVisibility(View.GONE);
                    holder.imgViewGroup.setVisibility(View.GONE);

                    holder.tvCategory.setText("");
                }

                if (post.getCategory_data() != null) {
                    if (post.getCategory_data().getCategory_name() != null) {
                        holder.tvSubCategory.setText(post.getCategory_data().getCategory_name());
                    }
                } else {
                    holder.tvSubCategory.setText("");
                }

                holder.imgViewCategoryArrow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The arrow switches the subcategory text between GONE and VISIBLE.
                        if (holder.tvSubCategory.getVisibility() == View.GONE) {
                            holder.tvSubCategory.setVisibility(View.VISIBLE);
                        }
                        else {
                            holder.tvSubCategory.setVisibility(View.GONE);
                        }
                    }
                });

                // follow | unfollow feed
                if (post.getIs_followed() == 1) {
                    holder.imgViewFollow.setVisibility(View.VISIBLE);
                    holder.imgViewUnfollow.setVisibility(View.GONE);
                } else {
                    holder.imgViewFollow.setVisibility(View.GONE);
                    holder.imgViewUnfollow.setVisibility(View.VISIBLE);
                }

                // A post marked done gets a light gray background and others a white one.
                // donePostCompleted applies the same colours after a change.
                if (post.getIs_done() == 1) {
                    holder.rl_MainPostLay.setBackgroundColor(context.getResources().getColor(R.color.gray_light));
                } else {
                    holder.rl_MainPostLay.setBackgroundColor(context.getResources().getColor(R.color.white));
                }
                // The score average and score count are shown in Persian digits.
                holder.tvScoreAverage.setText(FormatHelper.toPersianNumber(String.valueOf(post.getScore_average())));
                holder.tvVoteCount.setText(FormatHelper.toPersianNumber(String.valueOf(post.getScore_count())));

                /*################# reminder ##################*/
                if (post.getIs_reminded() == 1) {
                    int liked = ContextCompat.getColor(mahanApplicationGlobal.getmContext(), R.color.likedPost);
                    holder.tvRemindeLabel.setTextColor(liked);
                    holder.tvRemindeLabel.setTypeface(holder.tvRemindeLabel.getTypeface(), Typeface.BOLD);
                } else {
                    int disliked = ContextCompat.getColor(mahanApplicationGlobal.getmContext(), R.color.dislikedPost);
                    holder.tvRemindeLabel.setTextColor(disliked);
                    holder.tvRemindeLabel.setTypeface(holder.tvRemindeLabel.getTypeface(), Typeface.NORMAL);
                }
                /************* end ********************/

                if (holder.non_main_layout != null)
                    holder.non_main_layout.setVisibility(View.VISIBLE);

                if (post.getNews_title() != null) {
                    holder.tvNewsTitle.setText(post.getNews_title());
                }

                if (post.getNews_link() != null) {

                    holder.tvNewsLink.setText("");
                }

                holder.tvNewsLink.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = post.getNews_link();
                        if (url == null)
                            return;
                        if (!url.startsWith("http://") && !url.startsWith("https://"))
                            url = "http://"+post.getNews_link();

                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        context.startActivity(browserIntent);
                    }
                });

                if (post.getNews_source() != null) {
                    holder.tvNewsSource.setText(post.getNews_source());
                }

                if (post.getNews_text() != null && holder.tvNewsContent != null) {
                    // The news text is rendered as HTML, and only when the news layout has a
                    // content view.
                    holder.tvNewsContent.setText(Html.fromHtml(post.getNews_text()));
                }

                if (post.getTotal_comment() != null) {
                    holder.tvComment.setText(FormatHelper.toPersianNumber(post.getTotal_comment()));
                }

                if (post.getFeed_total_like() != null) {
                    holder.tvLike.setText(FormatHelper.toPersianNumber(post.getFeed_total_like()));
                }

                // The dislike count is fixed at zero.
                holder.tvDisLike.setText(FormatHelper.toPersianNumber("0"));

                if (post.getNews_image() != null && post.getNews_image() == null
                        && post.getIndex_picture() == null) {

                    holder.imgViewNewsPic.setVisibility(View.GONE);

                }

                // The picture is hidden when the news image text contains "null" and the index
                // picture is either missing or also contains "null".
                if (post.getNews_image() != null && post.getNews_image().contains("null")
                        && (post.getIndex_picture() == null || post.getIndex_picture().contains("null"))) {
                    holder.imgViewNewsPic.setVisibility(View.GONE);
                }

                if (post.getNews_image() != null && holder.imgViewNewsPic != null) {
                    // The first attempt reads only Picasso's cache (OFFLINE policy). On a miss,
                    // the image is fetched from the network with the avatar as the error image. If
                    // that fails, one more network attempt is made, and after that the news icon
                    // is shown, cropped to a circle.
                    picasso.with(context).load(post.getNews_image()).networkPolicy(NetworkPolicy.OFFLINE).into(holder.imgViewNewsPic, new Callback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError() {

                            picasso.with(context).load(post.getNews_image()).error(R.drawable.avatar).into(holder.imgViewNewsPic, new Callback() {
                                @Override
                                public void onSuccess() {

                                }

                                @Override
                                public void onError() {

                                    picasso.with(context).load(post.getNews_image()).error(R.drawable.avatar).into(holder.imgViewNewsPic, new Callback() {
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
                    });
                }

                // load news image
                if (post.getIndex_picture() != null && holder.imgViewNewsPic != null) {
                    // Same chain for the index picture, started after the news image into the same
                    // view. Picasso keeps one request per target, so this later request replaces
                    // the earlier one. Its third step falls back to the news image.
                    picasso.with(context).load(post.getIndex_picture()).networkPolicy(NetworkPolicy.OFFLINE).into(holder.imgViewNewsPic, new Callback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError() {

                            picasso.with(context).load(post.getIndex_picture()).error(R.drawable.avatar).into(holder.imgViewNewsPic, new Callback() {
                                @Override
                                public void onSuccess() {

                                }

                                @Override
                                public void onError() {

                                    picasso.with(context).load(post.getNews_image()).error(R.drawable.avatar).into(holder.imgViewNewsPic, new Callback() {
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
                    });
                }

                // like post
                holder.likePostTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Online, AsyncLikePost gets the label and count views, which are also
                        // stored in the shared fields. Offline, an "offLine_like" Like with the
                        // item and type ids is written to the local database, and the views are
                        // left as they are.
                        tvLikeUnique = holder.tvLike;
                        likeUnique = holder.likePostTv;
                        if (mahanApplicationGlobal.isNetworkConnected()) {
                            new AsyncLikePost(post, (Activity) context, likeUnique, tvLikeUnique).execute();
                        } else {
                            Like like = new Like("", "", "", "offLine_like", post.getItem_id(), post.getType_id(), "");
                            databaseHelper.addLike(like);
                        }

                    }
                });
                // The like label is bold in the liked colour when the post is liked, and normal in
                // the other colour when it is not.
                if (post.getFeed_is_liked_b()) {
                    int liked = ContextCompat.getColor(mahanApplicationGlobal.getContext(), R.color.likedPost);
                    holder.likePostTv.setTextColor(liked);
                    holder.likePostTv.setTypeface(holder.likePostTv.getTypeface(), Typeface.BOLD);
                } else {
                    int disliked = ContextCompat.getColor(mahanApplicationGlobal.getContext(), R.color.dislikedPost);
                    holder.likePostTv.setTextColor(disliked);
                    holder.likePostTv.setTypeface(holder.likePostTv.getTypeface(), Typeface.NORMAL);

                }

                //posts_reminde_layout
                holder.llRemindeLabel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // The reminder dialog cannot be cancelled from outside, so only its
                        // buttons close it.
                        final Dialog dialog = new Dialog(context);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setCancelable(false);
                        dialog.setContentView(R.layout.set_remind_on_posts_dialog);

                        final TextView tvremindDate = (TextView) dialog.findViewById(R.id.tvremindDate);
                        Button setupReminder = (Button) dialog.findViewById(R.id.btnSetup);
                        Button deleteReminder = (Button) dialog.findViewById(R.id.btnDeleteReminder);
                        Button cancel = (Button) dialog.findViewById(R.id.btnCancel);
                        final ProgressBar dialogProgressBar = (ProgressBar) dialog.findViewById(R.id.progressBar);
                        TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_title);

                        final PersianCalendar persianCalendar = new PersianCalendar();

                        // Clearing the time here means a date left over from an earlier dialog
                        // cannot be sent.
                        unixTime = null;
                        // Without a reminder, the dialog offers setup. With one, it shows the
                        // stored date (epoch seconds turned into a Jalali date in Persian digits),
                        // disables the date field and offers only deletion.
                        if (post.getIs_reminded() == 0) {
                            setupReminder.setVisibility(View.VISIBLE);
                            deleteReminder.setVisibility(View.GONE);
                        }
                        else {
                            // check for date != null
                            if (post.getRemind_date() != null) {
                                Date d = null;
                                String jalaliDate = null;
                                d = new Date(Long.valueOf(post.getRemind_date()) * 1000);
                                jalaliDate = JalaliCalendar.getJalaliDate(d);

                                tvremindDate.setText(FormatHelper.toPersianNumber(jalaliDate));
                            }

                            tvTitle.setText("حذف یادآوری");
                            tvremindDate.setEnabled(false);
                            deleteReminder.setVisibility(View.VISIBLE);
                            setupReminder.setVisibility(View.GONE);
                        }


                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                        tvremindDate.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // The date picker needs the context to be a ListActivity, both as
                                // its listener and for its fragment manager. It opens on today's
                                // Persian date.
                                DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(((ListActivity) context), persianCalendar.getPersianYear(), persianCalendar.getPersianMonth(), persianCalendar.getPersianDay());
                                datePickerDialog.show(((ListActivity) context).getFragmentManager(),"Datepickerdialog");
                                datePickerDialog.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                                    @Override
                                    public void onDateSet(DatePickerDialog datePickerDialog, int i, int i1, int i2) {

                                        // The picker's month is zero-based, so one is added: year
                                        // Y, month index 5 and day 9 become "Y/6/9". This Jalali
                                        // text is converted to a Gregorian Date and then to epoch
                                        // seconds in unixTime.
                                        dateSeperatedBySlash = i + "/" + (i1 + 1) + "/" + i2;
                                        dt = JalaliCalendar.getGregorianDate(dateSeperatedBySlash);
                                        String jalaliDate = JalaliCalendar.getJalaliDate(dt);

                                        unixTime = dt.getTime() / 1000;

                                        String persianDate = FormatHelper.toPersianNumber(dateSeperatedBySlash);

                                        String finalDate = i2 + "-" + (i1 + 1) + "-" + i;
                                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy"); // here set the pattern as you date in string was containing like date/month/year
                                        java.util.Date d = null;
                                        try {
                                            d = sdf.parse(finalDate);
                                            long timeInMilliseconds = d.getTime();
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }

                                        if (finalDate != null) {
                                            // The date field shows the picked date in Persian
                                            // digits.
                                            tvremindDate.setText(persianDate);
                                        }


                                    }
                                });
                            }
                        });

                        setupReminder.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Setup sends the epoch seconds, the feed id, the row position and
                                // the Jalali text. The callback changes the label and closes the
                                // dialog.
                                if (unixTime != null) {
                                    // unixTime stays null until a date is picked in this
                                    // dialog.
                                    new AsyncSetReminder(context, String.valueOf(unixTime), post.getFeed_id(), dialogProgressBar, feedReminderCallback, holder.tvRemindeLabel, dialog, position, dateSeperatedBySlash ).execute();
                                } else {
                                    Toast.makeText(context, "ابتدا تاریخ را انتخاب نمایید.", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });


                        deleteReminder.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Removal passes an empty string as the last argument, where setup
                                // passes the picked Jalali text.
                                new AsyncRemoveReminder(context, post.getFeed_id(), dialogProgressBar, feedReminderCallback, holder.tvRemindeLabel, dialog, position, "").execute();

                            }
                        });


                        dialog.show();
                    }
                });


                holder.imgViewUnfollow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The follow and unfollow tasks receive both icons and the progress bar.
                        // followUnfollowFeed then records the new state on the post.
                        new AsyncSetToFollow(context, post.getFeed_id(), holder.mProgressbar, holder.imgViewFollow, holder.imgViewUnfollow, position, followUnFollowFeedCallback ).execute();
                    }
                });

                holder.imgViewFollow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AsyncSetToUnFollow(context, post.getFeed_id(), holder.mProgressbar, holder.imgViewFollow, holder.imgViewUnfollow, position, followUnFollowFeedCallback).execute();
                    }
                });

                //post_settings_for_done_hide
                if (isReply.equals("1")) {
                    // Reply lists hide the post menu entry; top-level lists show it.
                    holder.llMenu.setVisibility(View.GONE);
                } else
                    holder.llMenu.setVisibility(View.VISIBLE);

                // menu
                holder.llMenu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // In a top-level list the full post menu opens. In a reply list the
                        // smaller comment menu opens instead.
                        if (isReply.equals("0")) {
                            DialogPlus alertDialog = DialogPlus.newDialog(context)
                                    .setContentHolder(new ViewHolder(R.layout.post_menu))
                                    .setCancelable(true)
                                    .setMargin(0, 0, 0, 0)
                                    .create();

                            alertDialog.show();
                            databaseHelper.getDoneStatus(post.getFeed_id());

                            ImageView imgView_submitScore = (ImageView) alertDialog.findViewById(R.id.imgView_submitScore);
                            final EditText et_score = (EditText) alertDialog.findViewById(R.id.tv_score);
                            final ProgressBar menuProgressBar = (ProgressBar) alertDialog.findViewById(R.id.menuProgressBar);
                            final TextView signPostAsDone = (TextView) alertDialog.findViewById(R.id.tv_signPostAsDone);
                            final TextView dislikePost = (TextView) alertDialog.findViewById(R.id.tv_dislikePost);
                            final TextView hidePostsOfUser = (TextView) alertDialog.findViewById(R.id.tv_hidePostsOfUser);
                            final TextView blockThisFeed = (TextView) alertDialog.findViewById(R.id.tv_block_feed);
                            final RelativeLayout deletePost = (RelativeLayout) alertDialog.findViewById(R.id.rl_deletePost);
                            final TextView deletePost2 = (TextView) alertDialog.findViewById(R.id.tv_deleteMeetting);
                            final TextView tvAppriciatePost = (TextView) alertDialog.findViewById(R.id.tv_appriciatePost);
                            final TextView tvReport = (TextView) alertDialog.findViewById(R.id.tvReport);
                            RelativeLayout rl_ApriciatePost = (RelativeLayout) alertDialog.findViewById(R.id.rl_appriciatePost);
                            RelativeLayout rl_HidePostOfUser = (RelativeLayout) alertDialog.findViewById(R.id.rl_hidePostsOfUser);
                            RelativeLayout rl_Report = (RelativeLayout) alertDialog.findViewById(R.id.report);

                            // On the user's own post, the menu offers delete and hides
                            // appreciation, hiding the user's posts, and reporting. On another
                            // user's post, delete is hidden.
                            if (post.getUser_id().equals(mahanApplicationGlobal.getCurrentUser().getUser_id())) {
                                deletePost.setVisibility(View.VISIBLE);
                                rl_ApriciatePost.setVisibility(View.GONE);
                                rl_HidePostOfUser.setVisibility(View.GONE);
                                rl_Report.setVisibility(View.GONE);
                                deletePost.setVisibility(View.VISIBLE);
                            } else {
                                deletePost.setVisibility(View.GONE);
                            }

                            deletePost2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The menu closes before the confirmation dialog opens.
                                    alertDialog.dismiss();
                                    new AlertDialog.Builder(context)
                                            .setTitle("سوال")
                                            .setMessage("آیا میخواهید پست را حذف کنید ؟")
                                            .setPositiveButton("بلی", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {


                                                    // A post whose time stamp equals this fixed string
                                                    // is removed from the local database by its content,
                                                    // and success means the helper returned a value
                                                    // above -1. Any other post needs a network
                                                    // connection and is deleted through AsyncDelete.
                                                    if (post.getTime_stamp().equals("999999999999")) {

                                                        if (databaseHelper.DeleteOfflinePost(post.getContent()) > -1)
                                                            new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                                                                    .setTitleText(" ")
                                                                    .setConfirmText(context.getResources().getString(R.string.OK))
                                                                    .setContentText(context.getString(R.string.POST_DETELED))
                                                                    .show();
                                                        else {
                                                            new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                                                                    .setTitleText("عدم دسترسی")
                                                                    .setConfirmText(context.getResources().getString(R.string.OK))
                                                                    .setContentText("خطا در حذف")
                                                                    .show();
                                                        }
                                                    } else if (mahanApplicationGlobal.isNetworkConnected()) {
                                                        // The arguments are feed id, type id and item id,
                                                        // which AsyncDelete reads back as params[0],
                                                        // params[1] and params[2].
                                                        new AsyncDelete().execute(post.getFeed_id(), post.getType_id(), post.getItem_id());
                                                    } else {
                                                        new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText("")
                                                                .setConfirmText(context.getResources().getString(R.string.OK))
                                                                .setContentText(context.getString(R.string.offlineDeletePostMessage))
                                                                .show();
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

                            // When the post has a parent user id, delete visibility is decided
                            // again by the same ownership test.
                            if (post.getParent_user_id() != null) {
                                if (post.getUser_id().equals(mahanApplicationGlobal.getCurrentUser().getUser_id())) {
                                    deletePost.setVisibility(View.VISIBLE);
                                } else {
                                    deletePost.setVisibility(View.GONE);
                                }
                            }

                            // The label text changes with is_done, so it matches the action the
                            // tap below will take.
                            if (post.getIs_done() == 0) {
                                signPostAsDone.setText("انجام شده");
                            } else {
                                signPostAsDone.setText("انجام نشده");
                            }

                            blockThisFeed.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Blocking the feed passes the row position and reports back
                                    // through blockFeedCompleted.
                                    new AsyncBlockFeed(context, post.getFeed_id(), menuProgressBar, alertDialog, blockFeedCallback, position).execute();
                                }
                            });
                            hidePostsOfUser.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Hiding the user's posts sends the poster's user id without a
                                    // callback.
                                    new AsyncBlockUser(context, post.getUser_id(), menuProgressBar, alertDialog, null).execute();

                                }
                            });
                            signPostAsDone.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // is_done 0 runs AsyncSetToDone and any other value
                                    // AsyncSetToUnDone. Both hand rl_MainPostLay to
                                    // donePostCompleted to repaint it.
                                    if (post.getIs_done() == 0) {
                                        new AsyncSetToDone(context, post.getFeed_id(), menuProgressBar, alertDialog, doneOrUndoneCallback, holder.rl_MainPostLay, position).execute();
                                    } else
                                        new AsyncSetToUnDone(context, post.getFeed_id(), menuProgressBar, alertDialog, doneOrUndoneCallback, holder.rl_MainPostLay, position).execute();
                                }

                            });
                            imgView_submitScore.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The trimmed score text must not be empty. It is sent as
                                    // typed, and the keyboard is hidden afterwards; an empty field
                                    // shows a toast instead.
                                    if (!et_score.getText().toString().trim().isEmpty()) {
                                        new AsyncSendScore(context, et_score.getText().toString().trim(), post.getFeed_id(), menuProgressBar, alertDialog, submitScoreCallback, holder.tvVoteCount, holder.tvScoreAverage).execute();
                                        Posts_Adapter.hideKeyboardFrom(context, v);
                                    } else
                                        Toast.makeText(context, "امتیاز خود را وارد کنید", Toast.LENGTH_SHORT).show();
                                }

                            });

                            dislikePost.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The dislike is sent with the item and type ids, not the feed
                                    // id.
                                    new AsyncDislikeFeed(context, post.getItem_id(), post.getType_id(), menuProgressBar).execute();

                                }
                            });

                            tvAppriciatePost.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // The appreciation screen opens with the feed id.
                                    Intent intent = new Intent(context, ThanksActivity.class);
                                    intent.putExtra("feedId", post.getFeed_id());
                                    context.startActivity(intent);
                                }
                            });

                            tvReport.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // The menu is dismissed and a report dialog opens that cannot
                                    // be cancelled from outside. Its spinner goes into the shared
                                    // field so getReportReasons can fill it.
                                    alertDialog.dismiss();

                                    final Dialog dialog = new Dialog(context);
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialog.setCancelable(false);
                                    dialog.setContentView(R.layout.report_layout);
                                    dialog.show();

                                    Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
                                    Button btnReport = (Button) dialog.findViewById(R.id.btnReport);
                                    final ProgressBar progressBar = (ProgressBar) dialog.findViewById(R.id.progressBar);
                                    spinnerReportReasons = (Spinner) dialog.findViewById(R.id.spinnerReportReasons);
                                    final ImageView imgViewReportReasons = (ImageView) dialog.findViewById(R.id.imgViewReportReasons);
                                    final EditText etReportText = (EditText) dialog.findViewById(R.id.etReportText);

                                    spinnerReportReasons.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                            if (reportReasonList != null) {

                                                // The selected text is compared with each reason's
                                                // message. The last equal message wins, and if none
                                                // matches, selectedReporteId keeps its old value.
                                                // Before reasons have been fetched, the list is null
                                                // and nothing happens.
                                                String selectedFilter = spinnerReportReasons.getSelectedItem().toString();

                                                for (int listIndex = 0; listIndex < reportReasonList.size(); listIndex++) {
                                                    if (selectedFilter.equals(reportReasonList.get(listIndex).getMessage())) {
                                                        selectedReporteId = reportReasonList.get(listIndex).getReport_id();
                                                    }
                                                }
                                            }
                                        }

                                        @Override
                                        public void onNothingSelected(AdapterView<?> parent) {

                                        }
                                    });

                                    imgViewReportReasons.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Tapping the icon opens the spinner and asks for the
                                            // reasons of this post's type and item.
                                            // getReportReasons fills the spinner again when they
                                            // arrive.
                                            spinnerReportReasons.performClick();
                                            // get report reasons
                                            volleyFunctions.getReportReasons(progressBar, post.getType_id(), post.getItem_id(), getReportReasonsCallback);
                                        }
                                    });

                                    btnCancel.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    });

                                    btnReport.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Sending needs a selected reason and non-empty
                                            // trimmed text. A confirmation dialog then asks once
                                            // more.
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
                                                        public void onClick(View v) {
                                                            mDialog.dismiss();
                                                        }
                                                    });

                                                    btnYes.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {

                                                            // hide dialog
                                                            dialog.dismiss();

                                                            // The report dialog closes first. The text is
                                                            // checked again and the report sent with the
                                                            // selected id; addReport dismisses the confirmation
                                                            // dialog when the server answers.
                                                            if (etReportText.getText().toString().trim().length() > 0) {
                                                                // send report
                                                                volleyFunctions.addReport(selectedReporteId, etReportText.getText().toString().trim(), post.getType_id(), post.getItem_id(), progressBar, addReportCallback, mDialog);
                                                            } else {
                                                                Toast.makeText(context, "متن گزارش را وارد کنید.", Toast.LENGTH_SHORT).show();
                                                            }
                                                        }
                                                    });

                                                } else {
                                                    Toast.makeText(context, "متن گزارش را وارد کنید.", Toast.LENGTH_SHORT).show();
                                                }
                                            } else {
                                                Toast.makeText(context, "ابتدا علت را مشخص کنید.", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });
                                }
                            });
                        }
                        else {
                            // Reply lists open the comment menu, which has a single delete entry.
                            DialogPlus alertDialog = DialogPlus.newDialog(context)
                                    .setContentHolder(new ViewHolder(R.layout.comment_menu))
                                    .setCancelable(true)
                                    .setMargin(0, 0, 0, 0)
                                    .create();
                            alertDialog.show();


                            TextView deleteComment = (TextView) alertDialog.findViewById(R.id.tv_deleteComment);
                            RelativeLayout rl_deleteComment = (RelativeLayout) alertDialog.findViewById(R.id.rl_deleteComment);

                            // Delete is shown to the post's author only when a parent user id is
                            // set; without one, the layout's default visibility applies.
                            if (post.getParent_user_id() != null) {
                                if (post.getUser_id().equals(mahanApplicationGlobal.getCurrentUser().getUser_id())) {
                                    rl_deleteComment.setVisibility(View.VISIBLE);
                                }

                                else {
                                    rl_deleteComment.setVisibility(View.GONE);
                                }
                            }
                            deleteComment.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            });
                        }

                    }
                });

                holder.showLikeList.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The like list opens with the post as an extra. FLAG_ACTIVITY_SINGLE_TOP
                        // reuses that screen if it is already on top.
                        context.startActivity(new Intent(context, LikeList.class).putExtra("post", post).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                    }
                });

                /*##################### LABELS OPER  ##################*/
                if (chooseLabelsAdapter == null) {
                    // The labels adapter is built the first time labels are found and is set on
                    // this holder. Later binds only call notifyDataSetChanged on it. Without
                    // labels, the section is hidden.
                    if (post.getLabels() != null && post.getLabels().size() > 0) {
                        holder.rl_lables.setVisibility(View.VISIBLE);
                        chooseLabelsAdapter = new ChooseLabelsAdapter(context, post.getLabels(), null, 1);
                        holder.labels_RC.setAdapter(chooseLabelsAdapter);
                    }
                    else {
                        holder.rl_lables.setVisibility(View.GONE);
                    }
                }
                else {
                    chooseLabelsAdapter.notifyDataSetChanged();
                }

                // keywords
                if (chooseKeywordAdapter == null) {
                    // Keywords follow the same pattern: the adapter is built once and later only
                    // notified.
                    if (post.getKeywords() != null && post.getKeywords().size() > 0) {
                        holder.rl_keywords.setVisibility(View.VISIBLE);
                        chooseKeywordAdapter = new ChooseKeywordAdapter(context, post.getKeywords(), null, 1);
                        holder.keywords_RC.setAdapter(chooseKeywordAdapter);
                    }
                    else {
                        holder.rl_keywords.setVisibility(View.GONE);
                    }
                }
                else {
                    chooseKeywordAdapter.notifyDataSetChanged();
                }

                // attachments
                if (filesAdapter == null) {
                    // Attachments follow the same pattern. The constructor loads the file list
                    // from the database by type and item id.
                    if (post.getFiles() != null && post.getFiles().size() > 0) {
                        holder.attachment_RC.setVisibility(View.VISIBLE);
                        filesAdapter = new FilesAdapter(context, post.getFiles(), 1);
                        holder.attachment_RC.setAdapter(filesAdapter);
                    }
                    else {
                        holder.attachment_RC.setVisibility(View.GONE);
                    }
                }
                else {
                    filesAdapter.notifyDataSetChanged();
                }
                // feed thanks
                if (feedThanksAdapter == null) {
                    // The thanks list follows the same pattern, using the thanks that were read by
                    // feed id.
                    if (post.getThanks() != null && post.getThanks().size() > 0) {
                        holder.rcThanksList.setVisibility(View.VISIBLE);

                        feedThanksAdapter = new FeedThanksAdapter(context, post.getThanks());
                        holder.rcThanksList.setAdapter(feedThanksAdapter);
                    }
                    else {
                        holder.rcThanksList.setVisibility(View.GONE);
                    }
                }
                else {
                    feedThanksAdapter.notifyDataSetChanged();
                }

            }
            //task_tasks | task_projects //
            else if ((post.getType_id() != null && post.getType_id().equals("task_tasks")) || (post.getType_id() != null && post.getType_id().equals("task_projects"))) {

                if (post.getCustom_data_cache() != null) {

                    // Task and project posts draw from the custom data. The project, task list,
                    // task name and priority each hide their view when the value is missing.
                    if (post.getCustom_data_cache().getProject_name() != null) {
                        holder.tvProjectTitle.setText("پروژه : " + post.getCustom_data_cache().getProject_name());
                    }
                    else {
                        holder.tvProjectTitle.setVisibility(View.GONE);
                    }

                    if (post.getCustom_data_cache().getTask_list_name() != null) {
                        holder.tvTaskListName.setVisibility(View.VISIBLE);
                        holder.tvTaskListName.setText("لیست کار : " + post.getCustom_data_cache().getTask_list_name());
                    }
                    else {
                        holder.tvTaskListName.setVisibility(View.GONE);
                    }

                    // A missing task name hides both the title and the done checkbox.
                    if (post.getCustom_data_cache().getTask_name() != null) {
                        holder.tvTaskTitle.setText(post.getCustom_data_cache().getTask_name());
                    }
                    else {
                        // chbox task is done true or false
                        holder.chBoxDoneTask.setVisibility(View.GONE);
                        holder.tvTaskTitle.setVisibility(View.GONE);
                    }

                    // Priority is shown only when a priority title is set.
                    if (post.getCustom_data_cache().getPriority_title() != null) {
                        // The priority view is shown when a priority is set.
                        holder.tvTaskPriority.setVisibility(View.VISIBLE);
                        holder.tvTaskPriority.setText("اولویت کار : " + post.getCustom_data_cache().getPriority_title());
                    }
                    else {
                        holder.tvTaskPriority.setVisibility(View.GONE);
                    }

                    if (post.getCustom_data_cache().getProject_description() != null) {
                        holder.tvTaskDescription.setVisibility(View.VISIBLE);
                        // An empty description shows a fixed placeholder instead of blank text. A
                        // null description leaves the view as laid out.
                        if (post.getCustom_data_cache().getProject_description().equals("")) {
                            holder.tvTaskDescription.setText("پروژه توضیحات ندارد");
                        }
                        else {
                            holder.tvTaskDescription.setText(post.getCustom_data_cache().getProject_description());
                        }

                    }
                    // Start and end are epoch seconds turned into Jalali dates in Persian digits.
                    // The range "start-end" is set only when both exist. Any parsing error is
                    // printed, and the range stays as it was.
                    try {
                        Date start_date = null, end_date = null;

                        // get start_date and end_date
                        if (post.getCustom_data_cache().getStart_date() != null) {
                            start_date = new Date(Long.valueOf(post.getCustom_data_cache().getStart_date()) * 1000);

                        }
                        if (post.getCustom_data_cache().getEnd_date() != null) {
                            end_date = new Date(Long.valueOf(post.getCustom_data_cache().getEnd_date()) * 1000);
                        }

                        String jalali_start_date = null;
                        if (start_date != null) {
                            jalali_start_date = JalaliCalendar.getJalaliDate(start_date);
                        }

                        String j_start_date = null;
                        if (jalali_start_date != null) {
                            String[] s = null;
                            s = jalali_start_date.split("/");
                            j_start_date = FormatHelper.toPersianNumber(s[0]) + "/" +  FormatHelper.toPersianNumber(s[1]) +"/" +  FormatHelper.toPersianNumber(s[2]);
                        }
                        String jalali_end_date = null;
                        if (end_date != null)
                            jalali_end_date = JalaliCalendar.getJalaliDate(end_date);

                        String j_end_date = null;
                        if (jalali_end_date != null) {
                            String[] s = null;
                            s = jalali_end_date.split("/");
                            j_end_date = FormatHelper.toPersianNumber(s[0]) + "/" +  FormatHelper.toPersianNumber(s[1]) +"/" +  FormatHelper.toPersianNumber(s[2]);
                        }

                        if (j_start_date != null && j_end_date != null)
                            holder.tvTaskTime.setText(j_start_date + "-" + j_end_date);


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


                // follow | unfollow feed
                if (post.getIs_followed() == 1) {
                    // Follow icons work as in the news branch: the follow icon means followed, and
                    // tapping it unfollows.
                    holder.imgViewFollow.setVisibility(View.VISIBLE);
                    holder.imgViewUnfollow.setVisibility(View.GONE);
                } else {
                    holder.imgViewFollow.setVisibility(View.GONE);
                    holder.imgViewUnfollow.setVisibility(View.VISIBLE);
                }

                // user image
                Common.getUserImageAndFill(null, ((Activity) context), post.getUser_image(), holder.posterPic);

                // Tapping the poster's picture opens the profile of the post's author.
                holder.posterPic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, MyProfileActivity.class);
                        intent.putExtra("Opposite_side", post.getUser_id());
                        context.startActivity(intent);
                    }
                });

                // Category handling matches the news branch: without data, the icons are hidden
                // and the texts cleared.
                if (post.getCategory_data() != null) {
                    if (post.getCategory_data().getType_name() != null) {
                        holder.tvCategory.setText(post.getCategory_data().getType_name());
                    }
                } else {
                    holder.imgViewCategoryArrow.setVisibility(View.GONE);
                    holder.imgViewGroup.setVisibility(View.GONE);

                    holder.tvCategory.setText("");
                }

                if (post.getCategory_data() != null) {
                    if (post.getCategory_data().getCategory_name() != null) {
                        holder.tvSubCategory.setText(post.getCategory_data().getCategory_name());
                    }
                } else {
                    holder.tvSubCategory.setText("");
                }

                holder.imgViewCategoryArrow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (holder.tvSubCategory.getVisibility() == View.GONE) {
                            holder.tvSubCategory.setVisibility(View.VISIBLE);
                        }
                        else {
                            holder.tvSubCategory.setVisibility(View.GONE);
                        }
                    }
                });

                // Done posts get the gray background here too, so the colour matches what
                // donePostCompleted sets.
                if (post.getIs_done() == 1) {
                    holder.rl_MainPostLay.setBackgroundColor(context.getResources().getColor(R.color.gray_light));
                } else {
                    holder.rl_MainPostLay.setBackgroundColor(context.getResources().getColor(R.color.white));
                }
                holder.tvScoreAverage.setText(FormatHelper.toPersianNumber(String.valueOf(post.getScore_average())));
                holder.tvVoteCount.setText(FormatHelper.toPersianNumber(String.valueOf(post.getScore_count())));

                /*################# reminder ##################*/
                if (post.getIs_reminded() == 1) {
                    int liked = ContextCompat.getColor(mahanApplicationGlobal.getmContext(), R.color.likedPost);
                    holder.tvRemindeLabel.setTextColor(liked);
                    holder.tvRemindeLabel.setTypeface(holder.tvRemindeLabel.getTypeface(), Typeface.BOLD);
                } else {
                    int disliked = ContextCompat.getColor(mahanApplicationGlobal.getmContext(), R.color.dislikedPost);
                    holder.tvRemindeLabel.setTextColor(disliked);
                    holder.tvRemindeLabel.setTypeface(holder.tvRemindeLabel.getTypeface(), Typeface.NORMAL);
                }
                /************* end ********************/



                holder.llRemindeLabel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same reminder dialog as in the news branch, built from the same layout
                        // with the same buttons.
                        final Dialog dialog = new Dialog(context);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setCancelable(false);
                        dialog.setContentView(R.layout.set_remind_on_posts_dialog);

                        final TextView tvremindDate = (TextView) dialog.findViewById(R.id.tvremindDate);
                        Button setupReminder = (Button) dialog.findViewById(R.id.btnSetup);
                        Button deleteReminder = (Button) dialog.findViewById(R.id.btnDeleteReminder);
                        Button cancel = (Button) dialog.findViewById(R.id.btnCancel);
                        final ProgressBar dialogProgressBar = (ProgressBar) dialog.findViewById(R.id.progressBar);
                        TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_title);

                        final PersianCalendar persianCalendar = new PersianCalendar();

                        // The time is cleared on every opening, so setup asks for a date again.
                        unixTime = null;
                        if (post.getIs_reminded() == 0) {
                            setupReminder.setVisibility(View.VISIBLE);
                            deleteReminder.setVisibility(View.GONE);
                        }
                        else {
                            // check for date != null
                            if (post.getRemind_date() != null) {
                                Date d = null;
                                String jalaliDate = null;
                                d = new Date(Long.valueOf(post.getRemind_date()) * 1000);
                                jalaliDate = JalaliCalendar.getJalaliDate(d);

                                tvremindDate.setText(FormatHelper.toPersianNumber(jalaliDate));
                            }

                            tvTitle.setText("حذف یادآوری");
                            tvremindDate.setEnabled(false);
                            deleteReminder.setVisibility(View.VISIBLE);
                            setupReminder.setVisibility(View.GONE);
                        }


                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                        tvremindDate.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // As in the news branch, the picker needs a ListActivity context.
                                DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(((ListActivity) context), persianCalendar.getPersianYear(), persianCalendar.getPersianMonth(), persianCalendar.getPersianDay());
                                datePickerDialog.show(((ListActivity) context).getFragmentManager(),"Datepickerdialog");
                                datePickerDialog.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                                    @Override
                                    public void onDateSet(DatePickerDialog datePickerDialog, int i, int i1, int i2) {

                                        // The month index is zero-based and gets one added before
                                        // the Jalali text is converted to Gregorian time.
                                        dateSeperatedBySlash = i + "/" + (i1 + 1) + "/" + i2;
                                        dt = JalaliCalendar.getGregorianDate(dateSeperatedBySlash);
                                        String jalaliDate = JalaliCalendar.getJalaliDate(dt);

                                        unixTime = dt.getTime() / 1000;

                                        String persianDate = FormatHelper.toPersianNumber(dateSeperatedBySlash);

                                        String finalDate = i2 + "-" + (i1 + 1) + "-" + i;
                                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy"); // here set the pattern as you date in string was containing like date/month/year
                                        java.util.Date d = null;
                                        try {
                                            d = sdf.parse(finalDate);
                                            long timeInMilliseconds = d.getTime();
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }

                                        if (finalDate != null) {
                                            tvremindDate.setText(persianDate);
                                        }


                                    }
                                });
                            }
                        });

                        setupReminder.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Setup needs a picked date. Without one, a toast asks for it.
                                if (unixTime != null) {
                                    new AsyncSetReminder(context, String.valueOf(unixTime), post.getFeed_id(), dialogProgressBar, feedReminderCallback, holder.tvRemindeLabel, dialog, position, dateSeperatedBySlash ).execute();
                                } else {
                                    Toast.makeText(context, "ابتدا تاریخ را انتخاب نمایید.", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });


                        deleteReminder.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Removal needs no date; the empty string goes in the last
                                // argument.
                                new AsyncRemoveReminder(context, post.getFeed_id(), dialogProgressBar, feedReminderCallback, holder.tvRemindeLabel, dialog, position, "").execute();

                            }
                        });


                        dialog.show();
                    }
                });


                // Tapping the unfollow icon follows the feed, and tapping the follow icon
                // unfollows it.
                holder.imgViewUnfollow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AsyncSetToFollow(context, post.getFeed_id(), holder.mProgressbar, holder.imgViewFollow, holder.imgViewUnfollow, position, followUnFollowFeedCallback ).execute();
                    }
                });

                holder.imgViewFollow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AsyncSetToUnFollow(context, post.getFeed_id(), holder.mProgressbar, holder.imgViewFollow, holder.imgViewUnfollow, position, followUnFollowFeedCallback).execute();
                    }
                });

                //post_settings_for_done_hide
                if (isReply.equals("1")) {
                    // Task rows open the menu from feedSettingLay, because the task holder never
                    // looks up llMenu. Reply lists hide it.
                    holder.feedSettingLay.setVisibility(View.GONE);
                } else
                    holder.feedSettingLay.setVisibility(View.VISIBLE);

                // In this branch the menu opens from feedSettingLay, which also carries the
                // visibility.
                holder.feedSettingLay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        //post_settings_for_done_hide
                        if (isReply.equals("0")) {
                            // Top-level task rows open the full post menu, built from the same
                            // layout as in the other branches.
                            DialogPlus alertDialog = DialogPlus.newDialog(context)
                                    .setContentHolder(new ViewHolder(R.layout.post_menu))
                                    .setCancelable(true)
                                    .setMargin(0, 0, 0, 0)
                                    .create();

                            alertDialog.show();
                            databaseHelper.getDoneStatus(post.getFeed_id());

                            ImageView imgView_submitScore = (ImageView) alertDialog.findViewById(R.id.imgView_submitScore);
                            final EditText et_score = (EditText) alertDialog.findViewById(R.id.tv_score);
                            final ProgressBar menuProgressBar = (ProgressBar) alertDialog.findViewById(R.id.menuProgressBar);
                            final TextView signPostAsDone = (TextView) alertDialog.findViewById(R.id.tv_signPostAsDone);
                            final TextView dislikePost = (TextView) alertDialog.findViewById(R.id.tv_dislikePost);
                            final TextView hidePostsOfUser = (TextView) alertDialog.findViewById(R.id.tv_hidePostsOfUser);
                            final TextView blockThisFeed = (TextView) alertDialog.findViewById(R.id.tv_block_feed);
                            final RelativeLayout deletePost = (RelativeLayout) alertDialog.findViewById(R.id.rl_deletePost);
                            final TextView tvAppriciatePost = (TextView) alertDialog.findViewById(R.id.tv_appriciatePost);
                            final TextView deletePost2 = (TextView) alertDialog.findViewById(R.id.tv_deleteMeetting);
                            final TextView tvReport = (TextView) alertDialog.findViewById(R.id.tvReport);

                            // Here ownership controls only the delete entry. Appreciation, hiding
                            // and reporting keep the layout's visibility.
                            if (post.getUser_id().equals(mahanApplicationGlobal.getCurrentUser().getUser_id())) { // post from current user
                                deletePost.setVisibility(View.VISIBLE);
                            }
                            else { // post from other users
                                deletePost.setVisibility(View.GONE);
                            }

                            deletePost2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alertDialog.dismiss();
                                    new AlertDialog.Builder(context)
                                            .setTitle("سوال")
                                            .setMessage("آیا میخواهید پست را حذف کنید ؟")
                                            .setPositiveButton("بلی", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {


                                                    // Same deletion rules as the news menu: the fixed
                                                    // time stamp means a local delete, and other posts
                                                    // need a connection for AsyncDelete.
                                                    if (post.getTime_stamp().equals("999999999999")){

                                                        if (databaseHelper.DeleteOfflinePost(post.getContent())>-1)
                                                                new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                                                                        .setTitleText(" ")
                                                                        .setConfirmText(context.getResources().getString(R.string.OK))
                                                                        .setContentText(context.getString(R.string.POST_DETELED))
                                                                        .show();
                                                            else {
                                                                new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                                                                        .setTitleText("عدم دسترسی")
                                                                        .setConfirmText(context.getResources().getString(R.string.OK))
                                                                        .setContentText("خطا در حذف")
                                                                        .show();
                                                            }
                                                        }

                                                    else if (mahanApplicationGlobal.isNetworkConnected()) {
                                                        new AsyncDelete().execute(post.getFeed_id(), post.getType_id(), post.getItem_id());
                                                    } else {
                                                        new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText("")
                                                                .setConfirmText(context.getResources().getString(R.string.OK))
                                                                .setContentText(context.getString(R.string.offlineDeletePostMessage))
                                                                .show();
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

                            // A parent user id runs the ownership test for delete again.
                            if (post.getParent_user_id() != null) {

                                if (post.getUser_id().equals(mahanApplicationGlobal.getCurrentUser().getUser_id())) {
                                    deletePost.setVisibility(View.VISIBLE);
                                } else {
                                    deletePost.setVisibility(View.GONE);
                                }
                            }

                            // The done label text follows is_done, as in the news menu.
                            if (post.getIs_done() == 0) {
                                signPostAsDone.setText("انجام شده");
                            } else {
                                signPostAsDone.setText("انجام نشده");
                            }

                            blockThisFeed.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Block, hide, done, score, dislike, appreciation and report
                                    // below work as in the news menu.
                                    new AsyncBlockFeed(context, post.getFeed_id(), menuProgressBar, alertDialog, blockFeedCallback, position).execute();
                                }
                            });
                            hidePostsOfUser.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    new AsyncBlockUser(context, post.getUser_id(), menuProgressBar, alertDialog, null).execute();

                                }
                            });
                            signPostAsDone.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (post.getIs_done() == 0) {
                                        new AsyncSetToDone(context, post.getFeed_id(), menuProgressBar, alertDialog, doneOrUndoneCallback, holder.rl_MainPostLay, position).execute();
                                    } else
                                        new AsyncSetToUnDone(context, post.getFeed_id(), menuProgressBar, alertDialog, doneOrUndoneCallback, holder.rl_MainPostLay, position).execute();
                                }

                            });
                            imgView_submitScore.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // A score is sent only when the field is not empty after
                                    // trimming.
                                    if (!et_score.getText().toString().trim().isEmpty()) {
                                        new AsyncSendScore(context, et_score.getText().toString().trim(), post.getFeed_id(), menuProgressBar, alertDialog, submitScoreCallback, holder.tvVoteCount, holder.tvScoreAverage).execute();
                                        Posts_Adapter.hideKeyboardFrom(context, v);
                                    } else
                                        Toast.makeText(context, "امتیاز خود را وارد کنید", Toast.LENGTH_SHORT).show();
                                }

                            });

                            dislikePost.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    new AsyncDislikeFeed(context, post.getItem_id(), post.getType_id(), menuProgressBar).execute();

                                }
                            });

                            tvAppriciatePost.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    Intent intent = new Intent(context, ThanksActivity.class);
                                    intent.putExtra("feedId", post.getFeed_id());
                                    context.startActivity(intent);
                                }
                            });

                            tvReport.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    alertDialog.dismiss();

                                    // The report dialog cannot be cancelled from outside. Its
                                    // spinner replaces the shared field, so incoming reasons fill
                                    // this dialog.
                                    final Dialog dialog = new Dialog(context);
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialog.setCancelable(false);
                                    dialog.setContentView(R.layout.report_layout);
                                    dialog.show();

                                    Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
                                    Button btnReport = (Button) dialog.findViewById(R.id.btnReport);
                                    final ProgressBar progressBar = (ProgressBar) dialog.findViewById(R.id.progressBar);
                                    spinnerReportReasons = (Spinner) dialog.findViewById(R.id.spinnerReportReasons);
                                    final ImageView imgViewReportReasons = (ImageView) dialog.findViewById(R.id.imgViewReportReasons);
                                    final EditText etReportText = (EditText) dialog.findViewById(R.id.etReportText);

                                    // Selecting a reason looks up its report id by matching the
                                    // message text.
                                    spinnerReportReasons.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                            if (reportReasonList != null) {

                                                String selectedFilter = spinnerReportReasons.getSelectedItem().toString();

                                                for (int listIndex = 0; listIndex < reportReasonList.size(); listIndex++) {
                                                    if (selectedFilter.equals(reportReasonList.get(listIndex).getMessage())) {
                                                        selectedReporteId = reportReasonList.get(listIndex).getReport_id();
                                                    }
                                                }
                                            }
                                        }

                                        @Override
                                        public void onNothingSelected(AdapterView<?> parent) {

                                        }
                                    });

                                    imgViewReportReasons.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            spinnerReportReasons.performClick();
                                            // get report reasons
                                            volleyFunctions.getReportReasons(progressBar, post.getType_id(), post.getItem_id(), getReportReasonsCallback);
                                        }
                                    });

                                    btnCancel.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    });

                                    btnReport.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Reporting needs both a chosen reason and text, and
                                            // then one more confirmation.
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
                                                        public void onClick(View v) {
                                                            mDialog.dismiss();
                                                        }
                                                    });

                                                    btnYes.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {

                                                            // hide dialog
                                                            dialog.dismiss();

                                                            if (etReportText.getText().toString().trim().length() > 0) {
                                                                // send report
                                                                volleyFunctions.addReport(selectedReporteId, etReportText.getText().toString().trim(), post.getType_id(), post.getItem_id(), progressBar, addReportCallback, mDialog);
                                                            } else {
                                                                Toast.makeText(context, "متن گزارش را وارد کنید.", Toast.LENGTH_SHORT).show();
                                                            }
                                                        }
                                                    });

                                                } else {
                                                    Toast.makeText(context, "متن گزارش را وارد کنید.", Toast.LENGTH_SHORT).show();
                                                }
                                            } else {
                                                Toast.makeText(context, "ابتدا علت را مشخص کنید.", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });
                                }
                            });
                        }
                        else {
                            // Reply lists get the comment menu here as well.
                            DialogPlus alertDialog = DialogPlus.newDialog(context)
                                    .setContentHolder(new ViewHolder(R.layout.comment_menu))
                                    .setCancelable(true)
                                    .setMargin(0, 0, 0, 0)
                                    .create();
                            alertDialog.show();


                            TextView deleteComment = (TextView) alertDialog.findViewById(R.id.tv_deleteComment);
                            RelativeLayout rl_deleteComment = (RelativeLayout) alertDialog.findViewById(R.id.rl_deleteComment);

                            // Delete is shown to the author only when a parent user id is set.
                            if (post.getParent_user_id() != null) {
                                if (post.getUser_id().equals(mahanApplicationGlobal.getCurrentUser().getUser_id())) {
                                    rl_deleteComment.setVisibility(View.VISIBLE);
                                }

                                else {
                                    rl_deleteComment.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                });

                // labels
                if (chooseLabelsAdapter == null) {
                    // Labels are set once and then only notified. This branch has no keywords
                    // section.
                    if (post.getLabels() != null && post.getLabels().size() > 0) {
                        holder.rl_lables.setVisibility(View.VISIBLE);
                        chooseLabelsAdapter = new ChooseLabelsAdapter(context, post.getLabels(), null, 1);
                        holder.labels_RC.setAdapter(chooseLabelsAdapter);
                    }
                    else {
                        holder.rl_lables.setVisibility(View.GONE);
                    }
                }
                else {
                    chooseLabelsAdapter.notifyDataSetChanged();
                }

                // attachments
                if (filesAdapter == null) {
                    // Attachments follow the same build-once pattern.
                    if (post.getFiles() != null && post.getFiles().size() > 0) {
                        holder.attachment_RC.setVisibility(View.VISIBLE);
                        filesAdapter = new FilesAdapter(context, post.getFiles(), 1);
                        holder.attachment_RC.setAdapter(filesAdapter);
                    }
                    else {
                        holder.attachment_RC.setVisibility(View.GONE);
                    }
                }
                else {
                    filesAdapter.notifyDataSetChanged();
                }

                // mentions
                if (holder.rcMentions != null && post.getMentions() != null && post.getMentions().size() > 0) {
                    // Mentions are copied into Friend objects that hold only user id and full
                    // name. A new MentionsAdapter is built on every bind that has mentions.
                    List<Friend> mentions = new ArrayList<>();

                    for (int index = 0; index < post.getMentions().size(); index++) {
                        Friend friend = new Friend();
                        friend.setUser_id(post.getMentions().get(index).getUser_id());
                        friend.setFull_name(post.getMentions().get(index).getFull_name());
                        mentions.add(friend);
                    }

                    holder.rcMentions.setVisibility(View.VISIBLE);
                    mentionsAdapter = new MentionsAdapter(context, mentions);
                    holder.rcMentions.setAdapter(mentionsAdapter);
                }

                // feed thanks
                if (feedThanksAdapter == null) {
                    // The thanks adapter is built once, when thanks first exist.
                    if (post.getThanks() != null && post.getThanks().size() > 0) {
                        holder.rcThanksList.setVisibility(View.VISIBLE);

                        feedThanksAdapter = new FeedThanksAdapter(context, post.getThanks());
                        holder.rcThanksList.setAdapter(feedThanksAdapter);
                    }
                    else {
                        holder.rcThanksList.setVisibility(View.GONE);
                    }
                }
                else {
                    feedThanksAdapter.notifyDataSetChanged();
                }

                if (isReply.equals("1")) {
                    // In a reply list the caption shows feed_status rendered as HTML, when it is
                    // present.
                    if (post.getFeed_status() != null)
                        holder.tvCaption.setText(Html.fromHtml(post.getFeed_status()));
                }

                // Date in Persian digits, followed by the author's full name.
                holder.tvDate.setText(FormatHelper.toPersianNumber(post.getDate()));
                holder.tvTitle.setText(post.getFull_name());

                // Liking here works as in the news branch: network request when online, local Like
                // record when offline.
                holder.likePostTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tvLikeUnique = holder.tvLike;
                        likeUnique = holder.likePostTv;
                        if (mahanApplicationGlobal.isNetworkConnected()) {
                            new AsyncLikePost(post, (Activity) context, likeUnique, tvLikeUnique).execute();
                        } else {
                            Like like = new Like("", "", "", "offLine_like", post.getItem_id(), post.getType_id(), "");
                            databaseHelper.addLike(like);
                        }

                    }
                });
                if (post.getFeed_is_liked_b()) {
                    int liked = ContextCompat.getColor(mahanApplicationGlobal.getContext(), R.color.likedPost);
                    holder.likePostTv.setTextColor(liked);
                    holder.likePostTv.setTypeface(holder.likePostTv.getTypeface(), Typeface.BOLD);
                } else {
                    int disliked = ContextCompat.getColor(mahanApplicationGlobal.getContext(), R.color.dislikedPost);
                    holder.likePostTv.setTextColor(disliked);
                    holder.likePostTv.setTypeface(holder.likePostTv.getTypeface(), Typeface.NORMAL);

                }

                // Likes and comments come from the post. Dislikes and shares are fixed at zero.
                holder.tvLike.setText(FormatHelper.toPersianNumber(post.getFeed_total_like()));
                holder.tvDisLike.setText(FormatHelper.toPersianNumber("0"));
                holder.tvMainFeedShare.setText(FormatHelper.toPersianNumber("0"));
                holder.tvComment.setText(FormatHelper.toPersianNumber(post.getTotal_comment()));

                holder.showLikeList.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(context, LikeList.class).putExtra("post",post).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                    }
                });
            } else {
                // In a reply list, the post row drops its reminder, score, vote, comment, follow,
                // dropdown and poster picture views.
                if (isReply.equals("1")) {
                    holder.llRemindeLabel.setVisibility(View.GONE);
                    holder.showScoreList.setVisibility(View.GONE);
                    holder.showVoteList.setVisibility(View.GONE);
                    holder.llShowComment.setVisibility(View.GONE);
                    holder.imgViewFollow.setVisibility(View.GONE);
                    holder.imgViewUnfollow.setVisibility(View.GONE);
                    holder.rlDropDown.setVisibility(View.GONE);
                    holder.commentSing.setVisibility(View.GONE);
                    holder.posterPic.setVisibility(View.GONE);
                } else {
                    // In a top-level list, the dislike row is hidden and the reminder, comment and
                    // poster picture views are shown, with the follow icons set from is_followed.
                    holder.llDislikeComment.setVisibility(View.GONE);
                    holder.llRemindeLabel.setVisibility(View.VISIBLE);
                    holder.llShowComment.setVisibility(View.VISIBLE);
                    holder.commentSing.setVisibility(View.GONE);
                    holder.posterPic.setVisibility(View.VISIBLE);
                    // follow | unfollow feed
                    if (post.getIs_followed() == 1) {
                        holder.imgViewFollow.setVisibility(View.VISIBLE);
                        holder.imgViewUnfollow.setVisibility(View.GONE);
                    } else {
                        holder.imgViewFollow.setVisibility(View.GONE);
                        holder.imgViewUnfollow.setVisibility(View.VISIBLE);
                    }
                }

                if  (post.getType_id() != null && post.getType_id().equals("blog")) {
                    // Blog posts add a title and, when the custom data has categories, a category
                    // strip.
                    holder.tvBlogTitle.setVisibility(View.VISIBLE);

                    //get Categories Blog adapter by category
                    if (post.getCustom_data_cache() != null) {
                        if (post.getCustom_data_cache().getTitle() != null) {
                            holder.tvBlogTitle.setText(post.getCustom_data_cache().getTitle());
                        }

                        // A new blog category adapter is set on every bind that has at least one
                        // category.
                        if (post.getCustom_data_cache() != null && post.getCustom_data_cache().getCategory() != null && post.getCustom_data_cache().getCategory().size() > 0) {
                            holder.rcBlogCategories.setVisibility(View.VISIBLE);
                            blogCategoriesAdapter =   new BlogCategoriesAdapter(context, post.getCustom_data_cache().getCategory(), 1);

                            if (blogCategoriesAdapter != null) {
                                holder.rcBlogCategories.setAdapter(blogCategoriesAdapter);
                            }
                        }



                    }
                }


                // user image
                Common.getUserImageAndFill(null, ((Activity) context), post.getUser_image(), holder.posterPic);

                // Tapping the poster's picture opens the author's profile.
                holder.posterPic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, MyProfileActivity.class);
                        intent.putExtra("Opposite_side", post.getUser_id());
                        context.startActivity(intent);
                    }
                });

                //get link type details
                // feed image
                if ("link".equals(post.getType_id())) {
                    // Link posts show the link preview block and hide the image strip.
                    holder.rlLink.setVisibility(View.VISIBLE);
                    holder.horizontalScrollView.setVisibility(View.GONE);

                    if (post.getCustom_data_cache() != null ) {
                        // check image
                        if (post.getCustom_data_cache().getImage() != null && !post.getCustom_data_cache().getImage().equals("")) {
                            holder.imgViewLink.setVisibility(View.VISIBLE);
                            Picasso.with(context).load(post.getCustom_data_cache().getImage()).into(holder.imgViewLink);
                        }
                        else
                            holder.imgViewLink.setVisibility(View.GONE);

                        // check link
                        if (post.getCustom_data_cache().getLink() != null && !post.getCustom_data_cache().getLink().equals("")) {
                            holder.tvLink.setVisibility(View.VISIBLE);
                            holder.tvLink.setText(post.getCustom_data_cache().getLink());
                        }
                        else
                            holder.tvLink.setVisibility(View.GONE);

                        // check description
                        if (post.getCustom_data_cache().getDescription() != null && !post.getCustom_data_cache().getDescription().equals("")) {
                            holder.tvLinkDescription.setVisibility(View.VISIBLE);
                            holder.tvLinkDescription.setText(post.getCustom_data_cache().getDescription());
                        }
                        else
                            holder.tvLinkDescription.setVisibility(View.GONE);

                        // check title
                        if (post.getCustom_data_cache().getTitle() != null && !post.getCustom_data_cache().getTitle().equals("")) {
                            holder.tvLinkTitle.setVisibility(View.VISIBLE);
                            holder.tvLinkTitle.setText(post.getCustom_data_cache().getTitle());
                        }
                        else
                            holder.tvLinkTitle.setVisibility(View.GONE);

                    }

                }

                // video
                else if ("video".equals(post.getType_id())) {
                    // Video posts show the media block and the video section, and hide the profile
                    // header layout.
                    holder.rlVoice_video.setVisibility(View.VISIBLE);
                    holder.rlVideo.setVisibility(View.VISIBLE);
                    holder.main.setVisibility(View.GONE);
                    holder.tvVideoContent.setVisibility(View.VISIBLE);

                    if (post.getCustom_data_cache()!=null){
                        // check title
                        if (post.getCustom_data_cache().getTitle() != null && !post.getCustom_data_cache().getTitle().equals("")) {
                            holder.tvVoice_videoTitle.setVisibility(View.VISIBLE);
                            holder.tvVoice_videoTitle.setText(post.getCustom_data_cache().getTitle());
                        }
                        else
                            holder.tvVoice_videoTitle.setVisibility(View.GONE);

                        // check thumbnail
                        if (post.getCustom_data_cache().getImage_path() != null && !post.getCustom_data_cache().getImage_path().equals("")) {
                            // A thumbnail path loads the thumbnail. Without one, the thumbnail
                            // view is hidden.
                            Picasso.with(context).load(post.getCustom_data_cache().getImage_path()).into(holder.imgViewVideoThumbnail);
                        }
                        else
                            holder.imgViewVideoThumbnail.setVisibility(View.GONE);


                        // check duration
                        if (post.getCustom_data_cache().getDuration() != null && !post.getCustom_data_cache().getDuration().equals("")) {
                            holder.tvVideoTime.setVisibility(View.VISIBLE);
                            holder.tvVideoTime.setText(post.getCustom_data_cache().getDuration());
                        }
                        else
                            holder.tvVideoTime.setVisibility(View.GONE);


                        if (post.getCustom_data_cache().getDescription() != null) {
                            holder.tvVideoContent.setText(post.getCustom_data_cache().getDescription());
                        }

                        if (post.getCustom_data_cache().getDestination() != null) {

                            // The downloaded file is looked for in two places: the "All" folder
                            // under /sdcard named by the storage_name string, and the external
                            // storage root joined to the file name with no separator added. If
                            // either exists, the play icon is shown; if neither, the download
                            // icon.
                            File file = new File("/sdcard/" + mahanApplicationGlobal.getmContext().getResources().getString(R.string.storage_name) + "/All/", post.getCustom_data_cache().getFile_name());
                            File root = android.os.Environment.getExternalStorageDirectory();
                            File func = new File(root.getAbsolutePath() + post.getCustom_data_cache().getFile_name());

                            if(file.exists()) {
                                holder.imgViewPlayVideo.setImageResource(R.drawable.play_video);

                            } else if(func.exists()) {
                                holder.imgViewPlayVideo.setImageResource(R.drawable.play_video);

                            } else {
                                holder.imgViewPlayVideo.setImageResource(R.drawable.download_file);

                            }

                        }
                    }

                } else if ("voice_song".equals(post.getType_id())) {
                    // Voice posts show the media block and the voice section, and hide the profile
                    // header layout.
                    holder.rlVoice_video.setVisibility(View.VISIBLE);
                    holder.rlVoice.setVisibility(View.VISIBLE);
                    holder.tvVoiceContent.setVisibility(View.VISIBLE);
                    holder.main.setVisibility(View.GONE);

                    if (post.getCustom_data_cache() != null) {
                        // check title
                        if (post.getCustom_data_cache().getTitle() != null && !post.getCustom_data_cache().getTitle().equals("")) {
                            holder.tvVoice_videoTitle.setVisibility(View.VISIBLE);
                            holder.tvVoice_videoTitle.setText(post.getCustom_data_cache().getTitle());
                        } else
                            holder.tvVoice_videoTitle.setVisibility(View.GONE);


                        // check duration
                        if (post.getCustom_data_cache().getDuration() != null && !post.getCustom_data_cache().getDuration().equals("")) {
                            holder.tvVoiceTime.setVisibility(View.VISIBLE);
                            holder.tvVoiceTime.setText(post.getCustom_data_cache().getDuration());
                        } else
                            holder.tvVoiceTime.setVisibility(View.GONE);

                        // The file name is shown only when it is not empty.
                        if (post.getCustom_data_cache().getFile_name() != null && !post.getCustom_data_cache().getFile_name().equals("")) {
                            holder.tvVoiceName.setVisibility(View.VISIBLE);
                            holder.tvVoiceName.setText(post.getCustom_data_cache().getFile_name());
                        }

                        if (post.getCustom_data_cache().getDescription() != null) {
                            holder.tvVoiceContent.setText(Html.fromHtml(post.getCustom_data_cache().getDescription()));
                        }

                        // The icon is picked by the same two-location file check as for video.
                        if (post.getCustom_data_cache().getDestination() != null) {

                            File file = new File("/sdcard/" + mahanApplicationGlobal.getmContext().getResources().getString(R.string.storage_name) + "/All/", post.getCustom_data_cache().getFile_name());
                            File root = android.os.Environment.getExternalStorageDirectory();
                            File func = new File(root.getAbsolutePath() + post.getCustom_data_cache().getFile_name());

                            if(file.exists()) {
                                holder.imgViewPlaySound.setImageResource(R.drawable.play_video);
                            } else if(func.exists()) {
                                holder.imgViewPlaySound.setImageResource(R.drawable.play_video);
                            } else {
                                holder.imgViewPlaySound.setImageResource(R.drawable.download_file);
                            }

                        }
                    }


                } else {

                    // feed_image is a list whose toString starts with "[", so a first URL
                    // beginning with http gives text starting with "[http"; only then is the first
                    // image loaded. Quiz posts, which have their own picture, are skipped.
                    if (post.getFeed_image() != null && post.getFeed_image().toString().startsWith("[http")) {
                        if (!"quiz".equals(post.getType_id())) { // quiz has image | exclude it !!!
                            try {
                                holder.horizontalScrollView.setVisibility(View.VISIBLE);
                                holder.postPic.setVisibility(View.VISIBLE);
                                Common.getPostImageAndFill(context, post.getFeed_image().get(0), holder.postPic);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }


                    }
                    else {
                        // Without such images, the picture and the strip are hidden.
                        holder.postPic.setVisibility(View.GONE);
                        holder.horizontalScrollView.setVisibility(View.GONE);
                    }
                }


                //sound or video play

                holder.imgViewPlaySound.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Tapping the voice icon plays the local file if one exists and otherwise
                        // starts its download.
                        if (post.getCustom_data_cache()!=null) {
                            if (post.getCustom_data_cache().getDestination() != null) {

                                // The file name is accepted only if, once resolved, it stays
                                // inside the "All" folder. A name that climbs out with ".." ends
                                // the tap here.
                                File allFolder = new File("/sdcard/" + mahanApplicationGlobal.getmContext().getResources().getString(R.string.storage_name) + "/All/");
                                if (!isInsideFolder(allFolder, post.getCustom_data_cache().getFile_name())) {
                                    return;
                                }

                                File file = new File("/sdcard/" + mahanApplicationGlobal.getmContext().getResources().getString(R.string.storage_name) + "/All/", post.getCustom_data_cache().getFile_name());
                                File root = android.os.Environment.getExternalStorageDirectory();
                                File func = new File(root.getAbsolutePath() + post.getCustom_data_cache().getFile_name());

                                // An existing file in the "All" folder resets the row to the play
                                // state and hands the file to FileOpen.
                                if(file.exists()) {
                                    holder.imgViewPlaySound.setVisibility(View.VISIBLE);
                                    holder.imgViewCancelDownloadVoice.setVisibility(View.GONE);
                                    holder.imgViewPlaySound.setImageResource(R.drawable.play_video);
                                    holder.progressBarCirculaVoice.setVisibility(View.GONE);

                                    try {
                                        FileOpen.openFile(context, file);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if(func.exists()) {
                                    holder.imgViewPlaySound.setVisibility(View.VISIBLE);
                                    holder.imgViewCancelDownloadVoice.setVisibility(View.GONE);
                                    holder.imgViewPlaySound.setImageResource(R.drawable.play_video);
                                    holder.progressBarCirculaVoice.setVisibility(View.GONE);
                                    try {
                                        FileOpen.openFile(context, func);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }

                                } else {
                                    // If neither file exists, the play icon gives way to a cancel
                                    // icon and the download starts with the voice progress views.
                                    // The callback brings back the play icon when the download
                                    // reports completion.
                                    holder.imgViewPlaySound.setVisibility(View.GONE);
                                    holder.imgViewCancelDownloadVoice.setVisibility(View.VISIBLE);

                                    try {
                                        volleyFunctions.downloadFile(holder.circleProgressVoice, holder.progressBarCirculaVoice, null, post.getCustom_data_cache().getDestination(), post.getCustom_data_cache().getFile_name(), new DownloadFileCallback() {
                                            @Override
                                            public void downloadFile(String path, String description) {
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

                //download and opening files
                holder.imgViewPlayVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The video icon follows the same order: a folder check, then the two file
                        // locations, then a download.
                        if (post.getCustom_data_cache()!=null) {
                            if (post.getCustom_data_cache().getDestination() != null) {

                                File allFolder = new File("/sdcard/" + mahanApplicationGlobal.getmContext().getResources().getString(R.string.storage_name) + "/All/");
                                if (!isInsideFolder(allFolder, post.getCustom_data_cache().getFile_name())) {
                                    return;
                                }

                                File file = new File("/sdcard/" + mahanApplicationGlobal.getmContext().getResources().getString(R.string.storage_name) + "/All/", post.getCustom_data_cache().getFile_name());
                                File root = android.os.Environment.getExternalStorageDirectory();
                                File func = new File(root.getAbsolutePath() + post.getCustom_data_cache().getFile_name());

                                if(file.exists()) {
                                    holder.imgViewPlayVideo.setVisibility(View.VISIBLE);
                                    holder.imgViewCancelDownload.setVisibility(View.GONE);
                                    holder.imgViewPlayVideo.setImageResource(R.drawable.play_video);
                                    holder.progressBarCircula.setVisibility(View.GONE);

                                    try {
                                        FileOpen.openFile(context, file);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if(func.exists()) {
                                    holder.imgViewPlayVideo.setVisibility(View.VISIBLE);
                                    holder.imgViewCancelDownload.setVisibility(View.GONE);
                                    holder.imgViewPlayVideo.setImageResource(R.drawable.play_video);
                                    holder.progressBarCircula.setVisibility(View.GONE);
                                    try {
                                        FileOpen.openFile(context, func);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }

                                } else {
                                    holder.imgViewPlayVideo.setVisibility(View.GONE);
                                    holder.imgViewCancelDownload.setVisibility(View.VISIBLE);

                                    try {
                                        // The video download passes no ProgressCircula view, while
                                        // the voice download does. Its callback still hides
                                        // progressBarCircula when that view exists.
                                        volleyFunctions.downloadFile(holder.circleProgress, null, null, post.getCustom_data_cache().getDestination(), post.getCustom_data_cache().getFile_name(), new DownloadFileCallback() {
                                            @Override
                                            public void downloadFile(String path, String description) {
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

                //cancel voice and video file
                holder.imgViewCancelDownload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Every Volley request tagged "dowloadVideoOrVoice" is cancelled, not only
                        // this row's. The row goes back to the download icon with its progress
                        // reset to zero.
                        VolleySingleton.getInstance(context).getRequestQueue().cancelAll("dowloadVideoOrVoice");
                        holder.imgViewPlayVideo.setVisibility(View.VISIBLE);
                        holder.imgViewPlayVideo.setImageResource(R.drawable.download_file);
                        holder.imgViewCancelDownload.setVisibility(View.GONE);
                        holder.progressBarCircula.setVisibility(View.GONE);
                        holder.circleProgress.setVisibility(View.GONE);
                        holder.circleProgress.setProgress(0);
                    }
                });

                holder.imgViewCancelDownloadVoice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Voice cancel does the same with the voice views.
                        VolleySingleton.getInstance(context).getRequestQueue().cancelAll("dowloadVideoOrVoice");
                        holder.imgViewPlaySound.setVisibility(View.VISIBLE);
                        holder.imgViewPlaySound.setImageResource(R.drawable.download_file);
                        holder.imgViewCancelDownloadVoice.setVisibility(View.GONE);
                        holder.progressBarCirculaVoice.setVisibility(View.GONE);
                        holder.circleProgressVoice.setVisibility(View.GONE);
                        holder.circleProgressVoice.setProgress(0);
                    }
                });

                // Done posts get the gray background and others white, as in the other branches.
                if (post.getIs_done() == 1) {
                    holder.rl_MainPostLay.setBackgroundColor(context.getResources().getColor(R.color.gray_light));
                } else {
                    holder.rl_MainPostLay.setBackgroundColor(context.getResources().getColor(R.color.white));
                }

                holder.tvScoreAverage.setText(FormatHelper.toPersianNumber(String.valueOf(post.getScore_average())));
                holder.tvVoteCount.setText(FormatHelper.toPersianNumber(String.valueOf(post.getScore_count())));

                /*################# reminder ##################*/
                if (post.getIs_reminded() == 1) {
                    int liked = ContextCompat.getColor(mahanApplicationGlobal.getmContext(), R.color.likedPost);
                    holder.tvRemindeLabel.setTextColor(liked);
                    holder.tvRemindeLabel.setTypeface(holder.tvRemindeLabel.getTypeface(), Typeface.BOLD);
                } else {
                    int disliked = ContextCompat.getColor(mahanApplicationGlobal.getmContext(), R.color.dislikedPost);
                    holder.tvRemindeLabel.setTextColor(disliked);
                    holder.tvRemindeLabel.setTypeface(holder.tvRemindeLabel.getTypeface(), Typeface.NORMAL);
                }
                /************* end ********************/


                //posts_reminde_layout
                holder.llRemindeLabel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // Same reminder dialog as in the news and task branches.
                        final Dialog dialog = new Dialog(context);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setCancelable(false);
                        dialog.setContentView(R.layout.set_remind_on_posts_dialog);

                        final TextView tvremindDate = (TextView) dialog.findViewById(R.id.tvremindDate);
                        Button setupReminder = (Button) dialog.findViewById(R.id.btnSetup);
                        Button deleteReminder = (Button) dialog.findViewById(R.id.btnDeleteReminder);
                        Button cancel = (Button) dialog.findViewById(R.id.btnCancel);
                        final ProgressBar dialogProgressBar = (ProgressBar) dialog.findViewById(R.id.progressBar);
                        TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_title);

                        final PersianCalendar persianCalendar = new PersianCalendar();

                        // unixTime is cleared each time the dialog opens.
                        unixTime = null;
                        if (post.getIs_reminded() == 0) {
                            setupReminder.setVisibility(View.VISIBLE);
                            deleteReminder.setVisibility(View.GONE);
                        }
                        else {
                            // check for date != null
                            if (post.getRemind_date() != null) {
                                Date d = null;
                                String jalaliDate = null;
                                d = new Date(Long.valueOf(post.getRemind_date()) * 1000);
                                jalaliDate = JalaliCalendar.getJalaliDate(d);

                                tvremindDate.setText(FormatHelper.toPersianNumber(jalaliDate));
                            }

                            tvTitle.setText("حذف یادآوری");
                            tvremindDate.setEnabled(false);
                            deleteReminder.setVisibility(View.VISIBLE);
                            setupReminder.setVisibility(View.GONE);
                        }


                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                        tvremindDate.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // The picker needs a ListActivity context for its listener and
                                // fragment manager.
                                DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(((ListActivity) context), persianCalendar.getPersianYear(), persianCalendar.getPersianMonth(), persianCalendar.getPersianDay());
                                datePickerDialog.show(((ListActivity) context).getFragmentManager(),"Datepickerdialog");
                                datePickerDialog.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                                    @Override
                                    public void onDateSet(DatePickerDialog datePickerDialog, int i, int i1, int i2) {

                                        // One is added to the zero-based month before the text is
                                        // converted to Gregorian epoch seconds.
                                        dateSeperatedBySlash = i + "/" + (i1 + 1) + "/" + i2;
                                        dt = JalaliCalendar.getGregorianDate(dateSeperatedBySlash);
                                        String jalaliDate = JalaliCalendar.getJalaliDate(dt);

                                        unixTime = dt.getTime() / 1000;

                                        String persianDate = FormatHelper.toPersianNumber(dateSeperatedBySlash);

                                        String finalDate = i2 + "-" + (i1 + 1) + "-" + i;
                                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy"); // here set the pattern as you date in string was containing like date/month/year
                                        java.util.Date d = null;
                                        try {
                                            d = sdf.parse(finalDate);
                                            long timeInMilliseconds = d.getTime();
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }

                                        if (finalDate != null) {
                                            tvremindDate.setText(persianDate);
                                        }


                                    }
                                });
                            }
                        });

                        // Without a picked date, a toast is shown and nothing is sent.
                        setupReminder.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (unixTime != null) {
                                    new AsyncSetReminder(context, String.valueOf(unixTime), post.getFeed_id(), dialogProgressBar, feedReminderCallback, holder.tvRemindeLabel, dialog, position, dateSeperatedBySlash ).execute();
                                } else {
                                    Toast.makeText(context, "ابتدا تاریخ را انتخاب نمایید.", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });


                        deleteReminder.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new AsyncRemoveReminder(context, post.getFeed_id(), dialogProgressBar, feedReminderCallback, holder.tvRemindeLabel, dialog, position, "").execute();

                            }
                        });


                        dialog.show();
                    }
                });


                // Tapping the unfollow icon follows, and tapping the follow icon unfollows; the
                // callback records the result on the post.
                holder.imgViewUnfollow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                         new AsyncSetToFollow(context, post.getFeed_id(), holder.mProgressbar, holder.imgViewFollow, holder.imgViewUnfollow, position, followUnFollowFeedCallback ).execute();
                    }
                });

                holder.imgViewFollow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AsyncSetToUnFollow(context, post.getFeed_id(), holder.mProgressbar, holder.imgViewFollow, holder.imgViewUnfollow, position, followUnFollowFeedCallback).execute();
                    }
                });

                //post_settings_for_done_hide
                if (isReply.equals("1")) {
                    // Reply lists hide the menu entry.
                    holder.llMenu.setVisibility(View.GONE);
                } else
                    holder.llMenu.setVisibility(View.VISIBLE);

                // menu_setting
                holder.llMenu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //post_settings_for_done_hide
                        if (isReply.equals("0")) {
                            // Top-level lists open the full post menu.
                            DialogPlus alertDialog = DialogPlus.newDialog(context)
                                    .setContentHolder(new ViewHolder(R.layout.post_menu))
                                    .setCancelable(true)
                                    .setMargin(0, 0, 0, 0)
                                    .create();

                            alertDialog.show();
                            databaseHelper.getDoneStatus(post.getFeed_id());

                            ImageView imgView_submitScore = (ImageView) alertDialog.findViewById(R.id.imgView_submitScore);
                            final EditText et_score = (EditText) alertDialog.findViewById(R.id.tv_score);
                            final ProgressBar menuProgressBar = (ProgressBar) alertDialog.findViewById(R.id.menuProgressBar);
                            final TextView signPostAsDone = (TextView) alertDialog.findViewById(R.id.tv_signPostAsDone);
                            final TextView dislikePost = (TextView) alertDialog.findViewById(R.id.tv_dislikePost);
                            final TextView hidePostsOfUser = (TextView) alertDialog.findViewById(R.id.tv_hidePostsOfUser);
                            final TextView blockThisFeed = (TextView) alertDialog.findViewById(R.id.tv_block_feed);
                            final RelativeLayout deletePost = (RelativeLayout) alertDialog.findViewById(R.id.rl_deletePost);
                            final TextView tvAppriciatePost = (TextView) alertDialog.findViewById(R.id.tv_appriciatePost);
                            final TextView deletePost2 = (TextView) alertDialog.findViewById(R.id.tv_deleteMeetting);
                            final TextView tvReport = (TextView) alertDialog.findViewById(R.id.tvReport);
                            RelativeLayout rl_ApriciatePost = (RelativeLayout) alertDialog.findViewById(R.id.rl_appriciatePost);
                            RelativeLayout rl_HidePostOfUser = (RelativeLayout) alertDialog.findViewById(R.id.rl_hidePostsOfUser);
                            RelativeLayout rl_Report = (RelativeLayout) alertDialog.findViewById(R.id.report);

                            // The author sees delete and does not see appreciation, hiding and
                            // reporting.
                            if (post.getUser_id().equals(mahanApplicationGlobal.getCurrentUser().getUser_id())) {
                                deletePost.setVisibility(View.VISIBLE);
                                rl_ApriciatePost.setVisibility(View.GONE);
                                rl_HidePostOfUser.setVisibility(View.GONE);
                                rl_Report.setVisibility(View.GONE);
                                deletePost.setVisibility(View.VISIBLE);
                            } else {
                                deletePost.setVisibility(View.GONE);
                            }

                            deletePost2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alertDialog.dismiss();
                                    new AlertDialog.Builder(context)
                                            .setTitle("سوال")
                                            .setMessage("آیا میخواهید پست را حذف کنید ؟")
                                            .setPositiveButton("بلی", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {


                                                    // The fixed time stamp means a local delete by
                                                    // content. Other posts are deleted online, or
                                                    // trigger a warning when offline.
                                                    if (post.getTime_stamp().equals("999999999999")) {

                                                        if (databaseHelper.DeleteOfflinePost(post.getContent()) > -1)
                                                            new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                                                                    .setTitleText(" ")
                                                                    .setConfirmText(context.getResources().getString(R.string.OK))
                                                                    .setContentText(context.getString(R.string.POST_DETELED))
                                                                    .show();
                                                        else {
                                                            new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                                                                    .setTitleText("عدم دسترسی")
                                                                    .setConfirmText(context.getResources().getString(R.string.OK))
                                                                    .setContentText("خطا در حذف")
                                                                    .show();
                                                        }
                                                    } else if (mahanApplicationGlobal.isNetworkConnected()) {
                                                        new AsyncDelete().execute(post.getFeed_id(), post.getType_id(), post.getItem_id());
                                                    } else {
                                                        new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText("")
                                                                .setConfirmText(context.getResources().getString(R.string.OK))
                                                                .setContentText(context.getString(R.string.offlineDeletePostMessage))
                                                                .show();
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

                            // A parent user id runs the ownership check for delete again.
                            if (post.getParent_user_id() != null) {
                                if (post.getUser_id().equals(mahanApplicationGlobal.getCurrentUser().getUser_id())) {
                                    deletePost.setVisibility(View.VISIBLE);
                                } else {
                                    deletePost.setVisibility(View.GONE);
                                }
                            }

                            // The done label text follows is_done.
                            if (post.getIs_done() == 0) {
                                signPostAsDone.setText("انجام شده");
                            } else {
                                signPostAsDone.setText("انجام نشده");
                            }

                            blockThisFeed.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    new AsyncBlockFeed(context, post.getFeed_id(), menuProgressBar, alertDialog, blockFeedCallback, position).execute();
                                }
                            });
                            hidePostsOfUser.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    new AsyncBlockUser(context, post.getUser_id(), menuProgressBar, alertDialog, null).execute();

                                }
                            });
                            // is_done decides between AsyncSetToDone and AsyncSetToUnDone.
                            signPostAsDone.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (post.getIs_done() == 0) {
                                        new AsyncSetToDone(context, post.getFeed_id(), menuProgressBar, alertDialog, doneOrUndoneCallback, holder.rl_MainPostLay, position).execute();
                                    } else
                                        new AsyncSetToUnDone(context, post.getFeed_id(), menuProgressBar, alertDialog, doneOrUndoneCallback, holder.rl_MainPostLay, position).execute();
                                }

                            });
                            imgView_submitScore.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Empty trimmed score text shows a toast instead of sending.
                                    if (!et_score.getText().toString().trim().isEmpty()) {
                                        new AsyncSendScore(context, et_score.getText().toString().trim(), post.getFeed_id(), menuProgressBar, alertDialog, submitScoreCallback, holder.tvVoteCount, holder.tvScoreAverage).execute();
                                        Posts_Adapter.hideKeyboardFrom(context, v);
                                    } else
                                        Toast.makeText(context, "امتیاز خود را وارد کنید", Toast.LENGTH_SHORT).show();
                                }

                            });

                            dislikePost.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    new AsyncDislikeFeed(context, post.getItem_id(), post.getType_id(), menuProgressBar).execute();

                                }
                            });

                            tvAppriciatePost.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    Intent intent = new Intent(context, ThanksActivity.class);
                                    intent.putExtra("feedId", post.getFeed_id());
                                    context.startActivity(intent);
                                }
                            });

                            tvReport.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    alertDialog.dismiss();

                                    // The report dialog replaces the shared spinner field, so
                                    // incoming reasons fill this dialog.
                                    final Dialog dialog = new Dialog(context);
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialog.setCancelable(false);
                                    dialog.setContentView(R.layout.report_layout);
                                    dialog.show();

                                    Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
                                    Button btnReport = (Button) dialog.findViewById(R.id.btnReport);
                                    final ProgressBar progressBar = (ProgressBar) dialog.findViewById(R.id.progressBar);
                                    spinnerReportReasons = (Spinner) dialog.findViewById(R.id.spinnerReportReasons);
                                    final ImageView imgViewReportReasons = (ImageView) dialog.findViewById(R.id.imgViewReportReasons);
                                    final EditText etReportText = (EditText) dialog.findViewById(R.id.etReportText);

                                    // The report id is taken from the reason whose message equals
                                    // the selected text.
                                    spinnerReportReasons.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                            if (reportReasonList != null) {

                                                String selectedFilter = spinnerReportReasons.getSelectedItem().toString();

                                                for (int listIndex = 0; listIndex < reportReasonList.size(); listIndex++) {
                                                    if (selectedFilter.equals(reportReasonList.get(listIndex).getMessage())) {
                                                        selectedReporteId = reportReasonList.get(listIndex).getReport_id();
                                                    }
                                                }
                                            }
                                        }

                                        @Override
                                        public void onNothingSelected(AdapterView<?> parent) {

                                        }
                                    });

                                    imgViewReportReasons.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            spinnerReportReasons.performClick();
                                            // get report reasons
                                            volleyFunctions.getReportReasons(progressBar, post.getType_id(), post.getItem_id(), getReportReasonsCallback);
                                        }
                                    });

                                    btnCancel.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    });

                                    btnReport.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Sending needs a reason and non-empty text, then a
                                            // confirmation.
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
                                                        public void onClick(View v) {
                                                            mDialog.dismiss();
                                                        }
                                                    });

                                                    btnYes.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {

                                                            // hide dialog
                                                            dialog.dismiss();

                                                            if (etReportText.getText().toString().trim().length() > 0) {
                                                                // send report
                                                                volleyFunctions.addReport(selectedReporteId, etReportText.getText().toString().trim(), post.getType_id(), post.getItem_id(), progressBar, addReportCallback, mDialog);
                                                            } else {
                                                                Toast.makeText(context, "متن گزارش را وارد کنید.", Toast.LENGTH_SHORT).show();
                                                            }
                                                        }
                                                    });

                                                } else {
                                                    Toast.makeText(context, "متن گزارش را وارد کنید.", Toast.LENGTH_SHORT).show();
                                                }
                                            } else {
                                                Toast.makeText(context, "ابتدا علت را مشخص کنید.", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });
                                }
                            });

                        }
                        else {
                            // Reply lists open the comment menu.
                            DialogPlus alertDialog = DialogPlus.newDialog(context)
                                    .setContentHolder(new ViewHolder(R.layout.comment_menu))
                                    .setCancelable(true)
                                    .setMargin(0, 0, 0, 0)
                                    .create();
                            alertDialog.show();


                            TextView deleteComment = (TextView) alertDialog.findViewById(R.id.tv_deleteComment);
                            RelativeLayout rl_deleteComment = (RelativeLayout) alertDialog.findViewById(R.id.rl_deleteComment);

                            if (post.getParent_user_id() != null) {
                                if (post.getUser_id().equals(mahanApplicationGlobal.getCurrentUser().getUser_id())) {
                                    rl_deleteComment.setVisibility(View.VISIBLE);
                                }

                                else {
                                    rl_deleteComment.setVisibility(View.GONE);
                                }
                            }
                            deleteComment.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            });
                        }
                    }
                });

                /*##################### LABELS OPER  ##################*/
                if (chooseLabelsAdapter == null) {
                    // Labels and keywords are set once and then only notified.
                    if (post.getLabels() != null && post.getLabels().size() > 0) {
                        holder.rl_lables.setVisibility(View.VISIBLE);
                        chooseLabelsAdapter = new ChooseLabelsAdapter(context, post.getLabels(), null, 1);
                        holder.labels_RC.setAdapter(chooseLabelsAdapter);
                    }
                    else {
                        holder.rl_lables.setVisibility(View.GONE);
                    }
                }
                else {
                    chooseLabelsAdapter.notifyDataSetChanged();
                }
                // keywords
                if (chooseKeywordAdapter == null) {
                    if (post.getKeywords() != null && post.getKeywords().size() > 0) {
                        holder.rl_keywords.setVisibility(View.VISIBLE);
                        chooseKeywordAdapter = new ChooseKeywordAdapter(context, post.getKeywords(), null, 1);
                        holder.keywords_RC.setAdapter(chooseKeywordAdapter);
                    }
                    else {
                        holder.rl_keywords.setVisibility(View.GONE);
                    }
                }
                else {
                    chooseKeywordAdapter.notifyDataSetChanged();
                }

                // attachments
                if (filesAdapter == null) {
                    if (post.getFiles() != null && post.getFiles().size() > 0) {
                        holder.attachment_RC.setVisibility(View.VISIBLE);
                        filesAdapter = new FilesAdapter(context, post.getFiles(), 1);
                        holder.attachment_RC.setAdapter(filesAdapter);
                    }
                    else {
                        holder.attachment_RC.setVisibility(View.GONE);
                    }
                }
                else {
                    filesAdapter.notifyDataSetChanged();
                }

                // mentions
                if (post.getMentions() != null && post.getMentions().size() > 0) {
                    // Mentions are turned into Friend objects and shown in a new MentionsAdapter.
                    List<Friend> mentions = new ArrayList<>();

                    for (int index = 0; index < post.getMentions().size(); index++) {
                        Friend friend = new Friend();
                        friend.setUser_id(post.getMentions().get(index).getUser_id());
                        friend.setFull_name(post.getMentions().get(index).getFull_name());
                        mentions.add(friend);
                    }

                    holder.rcMentions.setVisibility(View.VISIBLE);
                    mentionsAdapter = new MentionsAdapter(context, mentions);
                    holder.rcMentions.setAdapter(mentionsAdapter);
                }

                // feed thanks
                if (feedThanksAdapter == null) {
                    if (post.getThanks() != null && post.getThanks().size() > 0) {
                        holder.rcThanksList.setVisibility(View.VISIBLE);

                        feedThanksAdapter = new FeedThanksAdapter(context, post.getThanks());
                        holder.rcThanksList.setAdapter(feedThanksAdapter);
                    }
                    else {
                        holder.rcThanksList.setVisibility(View.GONE);
                    }
                }
                else {
                    feedThanksAdapter.notifyDataSetChanged();
                }

                // In reply lists the caption is first set from feed_status as HTML.
                if (isReply.equals("1")) {
                    if (post.getFeed_status() != null)
                        holder.tvCaption.setText(Html.fromHtml(post.getFeed_status()));
                }

                // Common.getTextAndFill then fills the caption from the post, running after the
                // reply-list HTML set just above.
                Common.getTextAndFill(post, holder.tvCaption);

                // LinkMovementMethod makes links in the caption clickable.
                holder.tvCaption.setMovementMethod(LinkMovementMethod.getInstance());

                // news
                if (post.getNews_title() != null && holder.tvNewsTitle != null) {
                    // News values are written into views that are hidden in this layout.
                    holder.tvNewsTitle.setVisibility(View.GONE);
                    holder.tvNewsTitle.setText(post.getNews_title());
                }

                // The news link and news source also go into the link views, which are hidden
                // here.
                if (post.getNews_link() != null) {
                    holder.tvLink.setVisibility(View.GONE);
                    holder.tvLink.setText(post.getNews_link());
                }

                if (post.getNews_source() != null) {
                    holder.tvLinkDescription.setVisibility(View.GONE);
                    holder.tvLinkDescription.setText(post.getNews_source());
                }

                // link
                if (post.getFeed_title() != null) {
                    if (post.getFeed_title().equals("")) {
                        // An empty feed title hides the link title; a non-empty one shows it.
                        holder.tvLinkTitle.setVisibility(View.GONE);
                    }
                    else {
                        holder.tvLinkTitle.setVisibility(View.VISIBLE);
                        holder.tvLinkTitle.setText(post.getFeed_title());
                    }
                }

                if (post.getFeed_content() != null) {
                    if (post.getFeed_content().equals("")) {
                        // The content view is shown in both cases; only non-empty content replaces
                        // its text.
                        holder.tvLinkDescription.setVisibility(View.VISIBLE);
                    }
                    else {
                        holder.tvLinkDescription.setVisibility(View.VISIBLE);
                        holder.tvLinkDescription.setText(post.getFeed_content());
                    }
                }


                if (post.getFeed_link_actual() != null) {
                    // An empty actual link hides the link view; a non-empty one shows it as text.
                    if (post.getFeed_link_actual().equals("")) {
                        holder.tvLink.setVisibility(View.GONE);
                    }
                    else {
                        holder.tvLink.setVisibility(View.VISIBLE);
                        holder.tvLink.setText(post.getFeed_link_actual());
                    }
                }

                // Date in Persian digits and the author's full name.
                holder.tvDate.setText(FormatHelper.toPersianNumber(post.getDate()));
                holder.tvTitle.setText(post.getFull_name());

                holder.option_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });

                // Liking sends a request when online and stores a local Like when offline.
                holder.likePostTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tvLikeUnique = holder.tvLike;
                        likeUnique = holder.likePostTv;
                        if (mahanApplicationGlobal.isNetworkConnected()) {
                            new AsyncLikePost(post, (Activity) context, likeUnique, tvLikeUnique).execute();
                        } else {
                            Like like = new Like("", "", "", "offLine_like", post.getItem_id(), post.getType_id(), "");
                            databaseHelper.addLike(like);
                        }

                    }
                });
                if (post.getFeed_is_liked_b()) {
                    int liked = ContextCompat.getColor(mahanApplicationGlobal.getContext(), R.color.likedPost);
                    holder.likePostTv.setTextColor(liked);
                    holder.likePostTv.setTypeface(holder.likePostTv.getTypeface(), Typeface.BOLD);
                } else {
                    int disliked = ContextCompat.getColor(mahanApplicationGlobal.getContext(), R.color.dislikedPost);
                    holder.likePostTv.setTextColor(disliked);
                    holder.likePostTv.setTypeface(holder.likePostTv.getTypeface(), Typeface.NORMAL);

                }
                // Likes and comments come from the post, while dislikes and shares are fixed at
                // zero.
                holder.tvLike.setText(FormatHelper.toPersianNumber(post.getFeed_total_like()));
                holder.tvDisLike.setText(FormatHelper.toPersianNumber("0"));
                holder.tvMainFeedShare.setText(FormatHelper.toPersianNumber("0"));
                holder.tvComment.setText(FormatHelper.toPersianNumber(post.getTotal_comment()));

                holder.showLikeList.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(context, LikeList.class).putExtra("post",post).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                    }
                });
            }
        } else if (position >= 1) {
            /////////////////////////////////////////////////////////////////////// draw comment /////////////////////////////////////////////////////////////
            if (isReply.equals("0")) {

                // Top-level comments hide the reply marker and show the reply button. Replies show
                // the marker and hide the button.
                holder.replySign.setVisibility(View.GONE);
                holder.viewReply.setVisibility(View.GONE);
                holder.llReplyComment.setVisibility(View.VISIBLE);
            } else if (isReply.equals("1")) {
                holder.replySign.setVisibility(View.VISIBLE);
                holder.viewReply.setVisibility(View.VISIBLE);
                holder.llReplyComment.setVisibility(View.GONE);
            }

            // The like label is bold in the liked colour when the user has liked this comment.
            if (comments.getComment(position).getIs_liked_b()) {
                int liked = ContextCompat.getColor(mahanApplicationGlobal.getContext(), R.color.likedPost);
                holder.tvLikeComment.setTextColor(liked);
                holder.tvLikeComment.setTypeface(holder.tvLikeComment.getTypeface(), Typeface.BOLD);
            } else {
                int disliked = ContextCompat.getColor(mahanApplicationGlobal.getContext(), R.color.dislikedPost);
                holder.tvLikeComment.setTextColor(disliked);
                holder.tvLikeComment.setTypeface(holder.tvLikeComment.getTypeface(), Typeface.NORMAL);

            }


            // The writer's name is followed by " :".
            if (comments.getComment(position).getFull_name() != null) {
                holder.tvWriter_comment.setText(comments.getComment(position).getFull_name() + " :");
            }
            // Common.getCommentAndFill writes the comment text, and LinkMovementMethod makes its
            // links clickable.
            Common.getCommentAndFill(comments.getComment(position), holder.tvCaption_comment);
            holder.tvCaption_comment.setMovementMethod(LinkMovementMethod.getInstance());

            // attachments
            if (comments.getComment(position).getFiles() != null) {
                // A comment with files gets a new FilesAdapter, stored in the same field as the
                // post's attachments adapter.
                filesAdapter = new FilesAdapter(context, comments.getComment(position).getFiles(), 1);
                holder.rcFilesList.setAdapter(filesAdapter);
            }

            // mentions
            if (comments.getComment(position).getMentions() != null && comments.getComment(position).getMentions().size() > 0) {
                // Comment mentions become Friend objects in a new MentionsAdapter.
                List<Friend> mentions = new ArrayList<>();

                for (int index = 0; index < comments.getComment(position).getMentions().size(); index++) {
                    Friend friend = new Friend();
                    friend.setUser_id(comments.getComment(position).getMentions().get(index).getUser_id());
                    friend.setFull_name(comments.getComment(position).getMentions().get(index).getFull_name());
                    mentions.add(friend);
                }

                holder.rcMentions.setVisibility(View.VISIBLE);
                mentionsAdapter = new MentionsAdapter(context, mentions);
                holder.rcMentions.setAdapter(mentionsAdapter);
            }

            // The comment time and like count are shown in Persian digits. The dislike and
            // response counts are fixed at zero.
            holder.tvDate_comment.setText(FormatHelper.toPersianNumber(comments.getComment(position).getPost_convert_time()));
            holder.tvLike_comment.setText(FormatHelper.toPersianNumber(comments.getComment(position).getTotal_like()));
            holder.tvDisLikeComment.setText(FormatHelper.toPersianNumber("0"));
            holder.tvResponseComment.setText(FormatHelper.toPersianNumber("0"));

            // A row is hidden when its count text is Persian zero or empty. Dislike and response
            // were just set to zero, so both of those rows end up hidden.
            if (holder.tvDisLikeComment.getText().equals(FormatHelper.toPersianNumber("0")) || holder.tvDisLikeComment.getText().equals("")) {

                holder.LL_DislikePost.setVisibility(View.GONE);
            } else {
                holder.LL_DislikePost.setVisibility(View.VISIBLE);
            }


            // The like-list entry appears only when the comment has at least one like.
            if (holder.tvLike_comment.getText().equals(FormatHelper.toPersianNumber("0")) || holder.tvLike_comment.getText().equals("")) {

                holder.showLikeList_comment.setVisibility(View.GONE);
            } else {
                holder.showLikeList_comment.setVisibility(View.VISIBLE);
            }


            if (holder.tvResponseComment.getText().equals(FormatHelper.toPersianNumber("0")) || holder.tvResponseComment.getText().equals("")) {

                holder.LL_ResponsePost.setVisibility(View.GONE);
            } else {
                holder.LL_ResponsePost.setVisibility(View.VISIBLE);
            }

            // The like list opens with this comment as an extra.
            holder.showLikeList_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, LikeList.class).putExtra("comment",comments.getComment(position)).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                }
            });


            if (holder.llReply != null) {
                if (comments.getComments().get(position) != null) {
                    // The reply preview shows the newest child, the last entry in the children
                    // list: with three children it reads index 2. A missing or empty children list
                    // hides the preview.
                    if (comments.getComments().get(position).getChildren() != null && ((comments.getComments().get(position).getChildren()).getComments().size()) != 0) {
                        if (comments.getComments().get(position).getChildren().getComments().get(((comments.getComments().get(position).getChildren()).getComments().size()) - 1) != null) {
                            holder.llReply.setVisibility(View.VISIBLE);

                            // The sender name, text and time are each set only when present, and
                            // the time is converted to Persian digits.
                            if (comments.getComments().get(position).getChildren().getComments().get(((comments.getComments().get(position).getChildren()).getComments().size()) - 1).getFull_name() != null) {
                                holder.tvReplySenderName.setText(comments.getComments().get(position).getChildren().getComments().get(((comments.getComments().get(position).getChildren()).getComments().size()) - 1).getFull_name());
                            }

                            if (comments.getComments().get(position).getChildren().getComments().get(((comments.getComments().get(position).getChildren()).getComments().size()) - 1).getText() != null) {
                                holder.tvReplyContent.setText(comments.getComments().get(position).getChildren().getComments().get(((comments.getComments().get(position).getChildren()).getComments().size()) - 1).getText());
                            }

                            if (comments.getComments().get(position).getChildren().getComments().get(((comments.getComments().get(position).getChildren()).getComments().size()) - 1).getPost_convert_time() != null) {
                                holder.replyDate.setText(FormatHelper.toPersianNumber(comments.getComments().get(position).getChildren().getComments().get(((comments.getComments().get(position).getChildren()).getComments().size()) - 1).getPost_convert_time()));
                            }
                        }
                        else {
                            holder.llReply.setVisibility(View.GONE);
                        }

                    }
                    else {
                        holder.llReply.setVisibility(View.GONE);

                    }
                }
                else {
                    holder.llReply.setVisibility(View.GONE);
                }

            }

            holder.llReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens ListActivity again as a reply list: isReply "1", the comment
                    // serialized with Gson under "Post", the whole comment list under "allPost",
                    // and the current title when ListActivity has one. ListActivity.index is reset
                    // to 0 first.
                    Intent intent = new Intent(context, ListActivity.class);
                    ListActivity.index = 0;
                    Bundle bundle = new Bundle();
                    bundle.putInt("listType", 100015);
                    bundle.putInt("postPosition", position);
                    bundle.putString("Post", new Gson().toJson(comments.getComments().get(position)));
                    bundle.putString("text", comments.getComments().get(position).getText());
                    // The comment's like count is passed under "totalLike".
                    bundle.putString("totalLike", comments.getComments().get(position).getTotal_like());
                    bundle.putString("allPost", new Gson().toJson(comments));
                    bundle.putString("comment_id", comments.getComments().get(position).getComment_id());
                    bundle.putString("post_convert_time", comments.getComments().get(position).getPost_convert_time());
                    bundle.putString("isReply", "1");
                    bundle.putString("feedId", feedId);
                    if (ListActivity.textViewTitle != null) {
                        bundle.putString("Title", ListActivity.textViewTitle.getText().toString());
                    } else {
                        bundle.putString("Title", "");
                    }
                    intent.putExtras(bundle);
                    context.startActivity(intent);

                }
            });


            // Comment likes need a connection. Both liking and unliking go through
            // AsyncLikeComment, which gets the label, count and like-list views. When offline, an
            // error dialog is shown.
            holder.tvLikeComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mahanApplicationGlobal.isNetworkConnected()) {
                        tvLikeUnique = holder.tvLike_comment;
                        if (comments.getComment(position).getIs_liked_b()) {
                            new AsyncLikeComment(comments.getComment(position), (Activity) context, holder.tvLikeComment, holder.tvLike_comment, holder.showLikeList_comment).execute();
                        } else {
                            new AsyncLikeComment(comments.getComment(position), (Activity) context, holder.tvLikeComment, holder.tvLike_comment, holder.showLikeList_comment).execute();
                        }
                    } else {
                        new SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("عدم اتصال به اینترنت")
                                .setConfirmText(context.getResources().getString(R.string.OK))
                                .setContentText(activity.getString(R.string.YOU_ARE_OFFLINE))
                                .show();
                    }

                }
            });

            // The reply button opens the same reply screen, with the same bundle as the preview.
            holder.tvReplyComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ListActivity.class);
                    ListActivity.index = 0;
                    Bundle bundle = new Bundle();
                    bundle.putInt("listType", 100015);
                    bundle.putInt("postPosition", position);
                    bundle.putString("Post", new Gson().toJson(comments.getComments().get(position)));
                    bundle.putString("text", comments.getComments().get(position).getText());
                    bundle.putString("totalLike", comments.getComments().get(position).getTotal_like());
                    bundle.putString("allPost", new Gson().toJson(comments));
                    bundle.putString("comment_id", comments.getComments().get(position).getComment_id());
                    bundle.putString("post_convert_time", comments.getComments().get(position).getPost_convert_time());
                    bundle.putString("isReply", "1");
                    bundle.putString("feedId", feedId);
                    if (ListActivity.textViewTitle != null) {
                        bundle.putString("Title", ListActivity.textViewTitle.getText().toString());
                    } else {
                        bundle.putString("Title", "");
                    }
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });

            // The comment menu appears only on the current user's own comments.
            if (mahanApplicationGlobal.getCurrentUser().getUser_id().equals(comments.getComment(position).getUser_id()))
                holder.llCommentMenu.setVisibility(View.VISIBLE);
            else
                holder.llCommentMenu.setVisibility(View.GONE);

            // In a top-level list the menu offers comment deletion. In a reply list it opens
            // reply_menu without further actions.
            holder.llCommentMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isReply.equals("0")) {
                        DialogPlus alertDialog = DialogPlus.newDialog(context)
                                .setContentHolder(new ViewHolder(R.layout.comment_menu))
                                .setCancelable(true)
                                .setMargin(0, 0, 0, 0)
                                .create();
                        alertDialog.show();

                        TextView appriciateComment = (TextView) alertDialog.findViewById(R.id.tv_appriciateComment);
                        TextView addAttachments = (TextView) alertDialog.findViewById(R.id.tv_addAttachments);
                        TextView editComment = (TextView) alertDialog.findViewById(R.id.tv_editComment);
                        TextView deleteComment = (TextView) alertDialog.findViewById(R.id.tv_deleteComment);
                        RelativeLayout rl_deleteComment = (RelativeLayout) alertDialog.findViewById(R.id.rl_deleteComment);

                        // The delete entry appears only on the user's own comment.
                        if (comments.getComment(position).getUser_id().equals(mahanApplicationGlobal.getCurrentUser().getUser_id())) {
                            rl_deleteComment.setVisibility(View.VISIBLE);
                        }

                        else {
                            rl_deleteComment.setVisibility(View.GONE);
                        }

                        deleteComment.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                                new AlertDialog.Builder(context)
                                        .setTitle("سوال")
                                        .setMessage("آیا میخواهید نظر را حذف کنید ؟")
                                        .setPositiveButton("بلی", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                // DeletedComment has to be set before the task
                                                // starts, because onPostExecute removes it from the
                                                // list. The arguments are parent user id, feed id,
                                                // comment id and comment type id.
                                                DeletedComment = comments.getComment(position);
                                                new AsyncDeleteComment().execute(post.getParent_user_id(), post.getFeed_id(), comments.getComment(position).getComment_id(), comments.getComment(position).getType_id());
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
                    }
                    else {
                        DialogPlus alertDialog = DialogPlus.newDialog(context)
                                .setContentHolder(new ViewHolder(R.layout.reply_menu))
                                .setCancelable(true)
                                .setMargin(0, 0, 0, 0)
                                .create();

                        alertDialog.show();
                    }
                }
            });

            // Each bind gives the files list a new horizontal layout manager with reversed order.
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true);
            holder.rcFilesList.setLayoutManager(mLayoutManager);

        }
    }


    /**
     * Checks that a file name, once resolved against the folder, stays inside that folder. A null
     * name or a failure to resolve returns false.
     */
    private static boolean isInsideFolder(File folder, String name) {
        if (name == null) {
            return false;
        }
        try {
            // Canonical paths resolve "." and ".." parts, so a name that climbs out of the folder
            // ends up outside the base.
            String base = folder.getCanonicalPath();
            String target = new File(folder, name).getCanonicalPath();
            // With base /sdcard/X/All, the name "a.mp4" resolves to /sdcard/X/All/a.mp4 and
            // passes, while "../a.mp4" resolves to /sdcard/X/a.mp4 and fails. The added separator
            // also rejects sibling folders such as /sdcard/X/AllOld.
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }


    @Override
    public int getItemViewType(int position) {
        // Only position 0 holds the post. Task and project posts use type 3, news uses type 2, and
        // every other post type uses 0. All later positions are comment rows of type 1.
        if (position == 0) {
            if ((post.getType_id() != null && post.getType_id().equals("task_tasks") )|| (post.getType_id() != null && post.getType_id().equals("task_projects") )) return 3;
            else if (post.getType_id() != null && post.getType_id().equals("news")) return 2;
            else return 0;
        } else return 1;
    }


    @Override
    public void submitScoreCompleted(TextView tvScore, TextView tvRate, String txtAverageRate, int score) {
        // The average goes into tvRate as given, and the score into tvScore as plain digits
        // without Persian conversion.
        tvRate.setText(txtAverageRate);
        tvScore.setText(String.valueOf(score));
    }


    @Override
    public void setOrDeleteReminderOnFeedCompleted(TextView ivRemind, int action, Dialog dialog, int remindUnit, String remindDate) {
        // Whatever the action, the remind date is stored on the post in Persian digits.
        post.setRemind_date(FormatHelper.toPersianNumber(remindDate));
        // Action 1 marks the post reminded and makes the label bold in the liked colour. Any other
        // action clears the reminder. The dialog closes in both cases.
        if (action == 1) {
            post.setIs_reminded(1);
            ivRemind.setTextColor(context.getResources().getColor(R.color.likedPost));
            ivRemind.setTypeface(ivRemind.getTypeface(), Typeface.BOLD);
            dialog.dismiss();

        } else {
            post.setIs_reminded(0);
            ivRemind.setTextColor(context.getResources().getColor(R.color.dislikedPost));
            ivRemind.setTypeface(ivRemind.getTypeface(), Typeface.NORMAL);
            dialog.dismiss();
        }
    }


    @Override
    public void donePostCompleted(RelativeLayout rlPost, int isDone, int position) {
        // isDone 1 turns the row gray and marks the post done. Any other value turns it white and
        // clears the mark, so the next bind draws the same.
        if (isDone == 1) {
            rlPost.setBackgroundColor(context.getResources().getColor(R.color.gray_light));
            post.setIs_done(1);
        } else {
            rlPost.setBackgroundColor(context.getResources().getColor(R.color.white));
            post.setIs_done(0);
        }

    }


    @Override
    public void followUnfollowFeed(int action, int position) {
        // Only the post model changes here. The follow and unfollow tasks were given the icons
        // directly.
        if (action == 1) {
            // follow
            post.setIs_followed(1);
        } else {
            // unfollow
            post.setIs_followed(0);
        }
    }


    @Override
    public void getReportReasons(List<ReportReason> list) {
        // The reasons are copied into a new list, and their messages, in the same order, become
        // the spinner entries.
        reportReasonList = new ArrayList<>();
        reportReasonList.addAll(list);
        List<String> reasons = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            reasons.add(list.get(i).getMessage());
        }
        // The spinner shows the messages with the meeting_spinner_item layout.
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(context, R.layout.meeting_spinner_item, reasons);

        // The first reason is preselected when the list holds at least one entry.
        int position = list.isEmpty() ? 0 : spinnerArrayAdapter.getPosition(list.get(0).getMessage());
        spinnerReportReasons.setAdapter(spinnerArrayAdapter);
        spinnerReportReasons.setSelection(position);
    }


    @Override
    public void addReport(String result, Dialog dialog) {
        // The confirmation dialog closes first. A result of exactly "true" counts as success, and
        // anything else shows the server-error toast.
        dialog.dismiss();
        if (result.equals("true"))
            Toast.makeText(context, "گزارش تخلف با موفقیت ارسال شد.", Toast.LENGTH_SHORT).show();
        else
            Toast.makeText(context, "خطای سرور - گزارش تخلف ثبت نشد.", Toast.LENGTH_SHORT).show();
    }


    @Override
    public void addVote(List<Answer> answers, Main_Item_Feed mainItemFeed, PostViewHolder viewHolder, int position) {

        // A successful vote hides the five radio buttons and shows all five percentage rows,
        // whatever the answer count.
        viewHolder.rbFirstAnswer.setVisibility(View.GONE);
        viewHolder.rbSecondAnswer.setVisibility(View.GONE);
        viewHolder.rbThirdAnswer.setVisibility(View.GONE);
        viewHolder.rbForthAnswer.setVisibility(View.GONE);
        viewHolder.rbFifthAnswer.setVisibility(View.GONE);

        viewHolder.rlFirstAnwerPercentage.setVisibility(View.VISIBLE);
        viewHolder.rlSecondAnwerPercentage.setVisibility(View.VISIBLE);
        viewHolder.rlThirdAnwerPercentage.setVisibility(View.VISIBLE);
        viewHolder.rlForthAnwerPercentage.setVisibility(View.VISIBLE);
        viewHolder.rlFifthAnwerPercentage.setVisibility(View.VISIBLE);


        // The model and the database change only when the server returned at least one answer; an
        // empty result changes nothing beyond the views above.
        if (answers != null && answers.size() > 0) {

            // update post in local db
            databaseHelper.updateCustomDataByFeedId(post.getFeed_id(), 1);
            // The stored custom data is flagged with 1 for this feed, and the in-memory post gets
            // the new answers and both vote marks, so later binds show the results.
            post.getCustom_data_cache().setAnswer(answers);
            post.getCustom_data_cache().setUser_voted_poll(1);
            post.getCustom_data_cache().setUser_voted_this_poll(true);

            // delete old answers and add new ones
            databaseHelper.deletePollAnswersByItemIdTypeId(post.getItem_id(), post.getType_id());
            // Old answers for this item were deleted just before. Each new answer is tagged with
            // the post's type and item ids and inserted, so one set is stored per poll.
            for (int i = 0; i < answers.size(); i++) {
                answers.get(i).setAnswer_type_id(post.getType_id());
                answers.get(i).setAnswer_item_id(post.getItem_id());
                databaseHelper.addPollAnswer(answers.get(i));
            }

            // The rows are filled as in onBindViewHolder: one to five answers, with bars sized as
            // a share of the screen width.
            if (answers.size() == 1) {
                if (answers.get(0).getAnswer() != null)
                    viewHolder.tvFirstAnswer.setText(answers.get(0).getAnswer());
                if (answers.get(0).getTotal_votes() != null)
                    viewHolder.tvFirstAnswerVote.setText(FormatHelper.toPersianNumber(answers.get(0).getTotal_votes()));
                if (answers.get(0).getVote_percentage() != null) {
                    viewHolder.tvFirstAnswerPercentage.setText(FormatHelper.toPersianNumber(answers.get(0).getVote_percentage() + "%"));

                    if (!answers.get(0).getVote_percentage().equals("0")) {
                        int percent = Integer.valueOf(answers.get(0).getVote_percentage());
                        // For example, a 720 px screen at 25 percent gives 720 * 25 / 100 = 180
                        // px.
                        viewHolder.llFirstColorfulAnswer.getLayoutParams().width = Posts_Adapter.getScreenWidth(context) * percent / 100;
                    }
                }
            }

            if (answers.size() == 2) {
                if (answers.get(0).getAnswer() != null)
                    viewHolder.tvFirstAnswer.setText(answers.get(0).getAnswer());
                if (answers.get(0).getTotal_votes() != null)
                    viewHolder.tvFirstAnswerVote.setText(FormatHelper.toPersianNumber(answers.get(0).getTotal_votes()));
                if (answers.get(0).getVote_percentage() != null) {
                    viewHolder.tvFirstAnswerPercentage.setText(FormatHelper.toPersianNumber(answers.get(0).getVote_percentage() + "%"));

                    if (!answers.get(0).getVote_percentage().equals("0")) {
                        int percent = Integer.valueOf(answers.get(0).getVote_percentage());
                        viewHolder.llFirstColorfulAnswer.getLayoutParams().width = Posts_Adapter.getScreenWidth(context) * percent / 100;
                    }
                }


                if (answers.get(1).getAnswer() != null)
                    viewHolder.tvSecondAnswer.setText(answers.get(1).getAnswer());
                if (answers.get(1).getTotal_votes() != null)
                    viewHolder.tvSecondAnswerVote.setText(FormatHelper.toPersianNumber(answers.get(1).getTotal_votes()));
                if (answers.get(1).getVote_percentage() != null) {
                    viewHolder.tvSecondAnswerPercentage.setText(FormatHelper.toPersianNumber(answers.get(1).getVote_percentage() + "%"));

                    if (!answers.get(1).getVote_percentage().equals("0")) {
                        int percent = Integer.valueOf(answers.get(1).getVote_percentage());
                        viewHolder.llSecondColorfulAnswer.getLayoutParams().width = Posts_Adapter.getScreenWidth(context) * percent / 100;
                    }
                }
            }
            if (answers.size() == 3) {
                viewHolder.rlThirdAnswer.setVisibility(View.VISIBLE);
                if (answers.get(0).getAnswer() != null)
                    viewHolder.tvFirstAnswer.setText(answers.get(0).getAnswer());
                if (answers.get(0).getTotal_votes() != null)
                    viewHolder.tvFirstAnswerVote.setText(FormatHelper.toPersianNumber(answers.get(0).getTotal_votes()));
                if (answers.get(0).getVote_percentage() != null) {
                    viewHolder.tvFirstAnswerPercentage.setText(FormatHelper.toPersianNumber(answers.get(0).getVote_percentage() + "%"));

                    if (!answers.get(0).getVote_percentage().equals("0")) {
                        int percent = Integer.valueOf(answers.get(0).getVote_percentage());
                        viewHolder.llFirstColorfulAnswer.getLayoutParams().width = Posts_Adapter.getScreenWidth(context) * percent / 100;
                    }
                }


                if (answers.get(1).getAnswer() != null)
                    viewHolder.tvSecondAnswer.setText(answers.get(1).getAnswer());
                if (answers.get(1).getTotal_votes() != null)
                    viewHolder.tvSecondAnswerVote.setText(FormatHelper.toPersianNumber(answers.get(1).getTotal_votes()));
                if (answers.get(1).getVote_percentage() != null) {
                    viewHolder.tvSecondAnswerPercentage.setText(FormatHelper.toPersianNumber(answers.get(1).getVote_percentage() + "%"));

                    if (!answers.get(1).getVote_percentage().equals("0")) {
                        int percent = Integer.valueOf(answers.get(1).getVote_percentage());
                        viewHolder.llSecondColorfulAnswer.getLayoutParams().width = Posts_Adapter.getScreenWidth(context) * percent / 100;
                    }
                }


                if (answers.get(2).getAnswer() != null)
                    viewHolder.tvThirdAnswer.setText(answers.get(2).getAnswer());
                if (answers.get(2).getTotal_votes() != null)
                    viewHolder.tvThirdAnswerVote.setText(FormatHelper.toPersianNumber(answers.get(2).getTotal_votes()));
                if (answers.get(2).getVote_percentage() != null) {
                    viewHolder.tvThirdAnswerPercentage.setText(FormatHelper.toPersianNumber(answers.get(2).getVote_percentage() + "%"));


                    if (!answers.get(2).getVote_percentage().equals("0")) {
                        int percent = Integer.valueOf(answers.get(2).getVote_percentage());
                        viewHolder.llThirdColorfulAnswer.getLayoutParams().width = Posts_Adapter.getScreenWidth(context) * percent / 100;
                    }
                }

            } else if (answers.size() == 4) {
                viewHolder.rlThirdAnswer.setVisibility(View.VISIBLE);
                viewHolder.rlForthAnswer.setVisibility(View.VISIBLE);
                if (answers.get(0).getAnswer() != null)
                    viewHolder.tvFirstAnswer.setText(answers.get(0).getAnswer());
                if (answers.get(0).getTotal_votes() != null)
                    viewHolder.tvFirstAnswerVote.setText(FormatHelper.toPersianNumber(answers.get(0).getTotal_votes()));
                if (answers.get(0).getVote_percentage() != null) {
                    viewHolder.tvFirstAnswerPercentage.setText(FormatHelper.toPersianNumber(answers.get(0).getVote_percentage() + "%"));

                    if (!answers.get(0).getVote_percentage().equals("0")) {
                        int percent = Integer.valueOf(answers.get(0).getVote_percentage());
                        viewHolder.llFirstColorfulAnswer.getLayoutParams().width = Posts_Adapter.getScreenWidth(context) * percent / 100;
                    }
                }


                if (answers.get(1).getAnswer() != null)
                    viewHolder.tvSecondAnswer.setText(answers.get(1).getAnswer());
                if (answers.get(1).getTotal_votes() != null)
                    viewHolder.tvSecondAnswerVote.setText(FormatHelper.toPersianNumber(answers.get(1).getTotal_votes()));
                if (answers.get(1).getVote_percentage() != null) {
                    viewHolder.tvSecondAnswerPercentage.setText(FormatHelper.toPersianNumber(answers.get(1).getVote_percentage() + "%"));

                    if (!answers.get(1).getVote_percentage().equals("0")) {
                        int percent = Integer.valueOf(answers.get(1).getVote_percentage());
                        viewHolder.llSecondColorfulAnswer.getLayoutParams().width = Posts_Adapter.getScreenWidth(context) * percent / 100;
                    }
                }


                if (answers.get(2).getAnswer() != null)
                    viewHolder.tvThirdAnswer.setText(answers.get(2).getAnswer());
                if (answers.get(2).getTotal_votes() != null)
                    viewHolder.tvThirdAnswerVote.setText(FormatHelper.toPersianNumber(answers.get(2).getTotal_votes()));
                if (answers.get(2).getVote_percentage() != null) {
                    viewHolder.tvThirdAnswerPercentage.setText(FormatHelper.toPersianNumber(answers.get(2).getVote_percentage() + "%"));

                    if (!answers.get(2).getVote_percentage().equals("0")) {
                        int percent = Integer.valueOf(answers.get(2).getVote_percentage());
                        viewHolder.llThirdColorfulAnswer.getLayoutParams().width = Posts_Adapter.getScreenWidth(context) * percent / 100;
                    }
                }


                if (answers.get(3).getAnswer() != null)
                    viewHolder.tvForthAnswer.setText(answers.get(3).getAnswer());
                if (answers.get(3).getTotal_votes() != null)
                    viewHolder.tvForthAnswerVote.setText(FormatHelper.toPersianNumber(answers.get(3).getTotal_votes()));
                if (answers.get(3).getVote_percentage() != null) {
                    viewHolder.tvForthAnswerPercentage.setText(FormatHelper.toPersianNumber(answers.get(3).getVote_percentage() + "%"));

                    if (!answers.get(3).getVote_percentage().equals("0")) {
                        int percent = Integer.valueOf(answers.get(3).getVote_percentage());
                        viewHolder.llForthColorfulAnswer.getLayoutParams().width = Posts_Adapter.getScreenWidth(context) * percent / 100;
                    }
                }

            } else if (answers.size() == 5) {
                viewHolder.rlThirdAnswer.setVisibility(View.VISIBLE);
                viewHolder.rlForthAnswer.setVisibility(View.VISIBLE);
                viewHolder.rlFifthAnswer.setVisibility(View.VISIBLE);
                if (answers.get(0).getAnswer() != null)
                    viewHolder.tvFirstAnswer.setText(answers.get(0).getAnswer());
                if (answers.get(0).getTotal_votes() != null)
                    viewHolder.tvFirstAnswerVote.setText(FormatHelper.toPersianNumber(answers.get(0).getTotal_votes()));
                if (answers.get(0).getVote_percentage() != null) {
                    viewHolder.tvFirstAnswerPercentage.setText(FormatHelper.toPersianNumber(answers.get(0).getVote_percentage() + "%"));

                    if (!answers.get(0).getVote_percentage().equals("0")) {
                        int percent = Integer.valueOf(answers.get(0).getVote_percentage());
                        viewHolder.llFirstColorfulAnswer.getLayoutParams().width = Posts_Adapter.getScreenWidth(context) * percent / 100;
                    }
                }


                if (answers.get(1).getAnswer() != null)
                    viewHolder.tvSecondAnswer.setText(answers.get(1).getAnswer());
                if (answers.get(1).getTotal_votes() != null)
                    viewHolder.tvSecondAnswerVote.setText(FormatHelper.toPersianNumber(answers.get(1).getTotal_votes()));
                if (answers.get(1).getVote_percentage() != null) {
                    viewHolder.tvSecondAnswerPercentage.setText(FormatHelper.toPersianNumber(answers.get(1).getVote_percentage() + "%"));

                    if (!answers.get(1).getVote_percentage().equals("0")) {
                        int percent = Integer.valueOf(answers.get(1).getVote_percentage());
                        viewHolder.llSecondColorfulAnswer.getLayoutParams().width = Posts_Adapter.getScreenWidth(context) * percent / 100;
                    }
                }


                if (answers.get(2).getAnswer() != null)
                    viewHolder.tvThirdAnswer.setText(answers.get(2).getAnswer());
                if (answers.get(2).getTotal_votes() != null)
                    viewHolder.tvThirdAnswerVote.setText(FormatHelper.toPersianNumber(answers.get(2).getTotal_votes()));
                if (answers.get(2).getVote_percentage() != null) {
                    viewHolder.tvThirdAnswerPercentage.setText(FormatHelper.toPersianNumber(answers.get(2).getVote_percentage() + "%"));

                    if (!answers.get(2).getVote_percentage().equals("0")) {
                        int percent = Integer.valueOf(answers.get(2).getVote_percentage());
                        viewHolder.llThirdColorfulAnswer.getLayoutParams().width = Posts_Adapter.getScreenWidth(context) * percent / 100;
                    }
                }


                if (answers.get(3).getAnswer() != null)
                    viewHolder.tvForthAnswer.setText(answers.get(3).getAnswer());
                if (answers.get(3).getTotal_votes() != null)
                    viewHolder.tvForthAnswerVote.setText(FormatHelper.toPersianNumber(answers.get(3).getTotal_votes()));
                if (answers.get(3).getVote_percentage() != null) {
                    viewHolder.tvForthAnswerPercentage.setText(FormatHelper.toPersianNumber(answers.get(3).getVote_percentage() + "%"));

                    if (!answers.get(3).getVote_percentage().equals("0")) {
                        int percent = Integer.valueOf(answers.get(3).getVote_percentage());
                        viewHolder.llForthColorfulAnswer.getLayoutParams().width = Posts_Adapter.getScreenWidth(context) * percent / 100;
                    }
                }


                if (answers.get(4).getAnswer() != null)
                    viewHolder.tvFifthAnswer.setText(answers.get(4).getAnswer());
                if (answers.get(4).getTotal_votes() != null)
                    viewHolder.tvFifthAnswerVote.setText(FormatHelper.toPersianNumber(answers.get(4).getTotal_votes()));
                if (answers.get(4).getVote_percentage() != null) {
                    viewHolder.tvFifthAnswerPercentage.setText(FormatHelper.toPersianNumber(answers.get(4).getVote_percentage() + "%"));

                    if (!answers.get(4).getVote_percentage().equals("0")) {
                        int percent = Integer.valueOf(answers.get(4).getVote_percentage());
                        viewHolder.llFifthColorfulAnswer.getLayoutParams().width = Posts_Adapter.getScreenWidth(context) * percent / 100;
                    }
                }

            }
        }
    }


    @Override
    public void blockFeedCompleted(int statusCode) {
    }


    /**
     * Deletes a post on the server from a background thread. The params are feed id, type id and
     * item id, in that order.
     */
    public class AsyncDelete extends AsyncTask<String, Void, ServerResponse> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected ServerResponse doInBackground(String... params) {
            // The site address, cookies, token and user id are all read from the private
            // preferences under Statics.MAHAN.
            SharedPreferences sharedPreferences = context
                    .getSharedPreferences(Statics.MAHAN,
                            Context.MODE_PRIVATE);

            String SITE_ADDRESS = sharedPreferences
                    .getString("SITE_ADDRESS", "empty");

            ir.soldafen.mahansocial.Utilities.DOMParser parser;
            HttpsClient httpsClient;

            if (SITE_ADDRESS.contains("http://")) {
                parser = new ir.soldafen.mahansocial.Utilities.DOMParser();
                // The ids are stored before the request, so onPostExecute can remove the offline
                // copy.
                deletedItemID = params[2];
                deletedTypeID = params[1];
                // The cookie header is the stored cookies and the login cookies joined by a space.
                // The token, feed id, user id and fixed "user" value come next, then the type and
                // item ids.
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

        @Override
        protected void onPostExecute(ServerResponse serverResponse) {


            // Provide feedback to user
            if (serverResponse != null)
                if (serverResponse.getResultStatus().getCode() == 200) {
                    // Code 200 confirms the deletion and removes the offline copy through
                    // Posts.deleteOfflinePost when the ids were recorded. 400 shows the server's
                    // message, other codes a connection error, and a null response a server error.
                    SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE);
                    pDialog.setTitleText(" ")
                            .setConfirmText(context.getResources().getString(R.string.OK))
                            .setContentText(context.getString(R.string.POST_DETELED)).show();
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
     * Deletes one comment. The params are parent user id, feed id, comment id and comment type id;
     * params[1] to params[3] are sent.
     */
    private class AsyncDeleteComment extends AsyncTask<String, Void, ServerResponse> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected ServerResponse doInBackground(String... params) {
            // The preferences are read through the context, which is cast to Activity.
            SharedPreferences sharedPreferences = ((Activity) context)
                    .getSharedPreferences(Statics.MAHAN,
                            Context.MODE_PRIVATE);
            // A non-empty comment id is deleted on the server if there is a connection. Without a
            // connection the task returns null, which onPostExecute reports as a connection error.
            if (!params[2].equals("")) {
                String SITE_ADDRESS = sharedPreferences
                        .getString("SITE_ADDRESS", "empty");
                ir.soldafen.mahansocial.Utilities.DOMParser parser;
                HttpsClient httpsClient;
                // The connection check runs on the worker thread just before the request.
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
                // 301 is the marker this task sets for itself and that onPostExecute treats as an
                // offline-only deletion.
                resultStatus.setCode(301);
                serverResponse.setResultStatus(resultStatus);
                return serverResponse;
            }
        }

        @Override
        protected void onPostExecute(ServerResponse serverResponse) {
            // Both 200 and 301 count as success. 200 deletes the local copy through
            // Comments.deleteOfflineComments, and 301 through the database helper.
            if (serverResponse != null && (serverResponse.getResultStatus().getCode() == 200 || (serverResponse.getResultStatus().getCode() == 301))) {
                if (serverResponse.getResultStatus().getCode() == 200) {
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

                // The comment total drops by one in both the database and the post: "5" becomes 4.
                // Integer.valueOf throws if the total is not a number.
                databaseHelper.updatePostsComments(post.getItem_id(), post.getType_id(), Integer.valueOf(post.getTotal_comment()) - 1);
                post.setTotal_comment(String.valueOf(Integer.valueOf(post.getTotal_comment()) - 1));
                // The bundle's "Post" entry gets the updated JSON, so the reload sees the new
                // count.
                bundle.putString("Post", new Gson().toJson(post));
                // The deleted comment is found with indexOf, so it must still be in the list. The
                // field is then cleared and the adapter refreshed, and after that ListActivity
                // reloads with the updated bundle.
                comments.getComments().remove(comments.getComments().indexOf(DeletedComment));
                DeletedComment = null;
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
     * Holds every view any row type might need. Only the views of the row's flag are looked up,
     * and the rest stay null, which is why the bind code checks some of them before use.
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

        /**
         * Binds nothing. onCreateViewHolder uses the two-argument constructor.
         */
        public PostViewHolder(View itemView) {
            super(itemView);
        }
    


        /**
         * flag equals the view type from onCreateViewHolder: 0 post, 1 comment, 2 news, 3 task.
         * The layout managers below use the outer adapter's context.
         */
        public PostViewHolder(View itemView, final int flag) {
            super(itemView);
            // The regular post layout also carries the quiz, event, poll, blog, lesson-learned,
            // link, video and voice blocks, since all those types share view type 0.
            if (flag == 0) {//Post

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
                // The category strips scroll horizontally, with reverseLayout set to true.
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
                tvVideoContent = (TextView) itemView.findViewById(R.id.tvContent);
                imgViewPlayVideo = (ImageView) itemView.findViewById(R.id.imgViewPlayVideo);
                progressBarCircula = (ProgressCircula) itemView.findViewById(R.id.progressBarCircula);
                circleProgress = (DonutProgress) itemView.findViewById(R.id.circleProgress);
                progressBarCirculaVoice = (ProgressCircula) itemView.findViewById(R.id.progressBarCirculaVoice);
                imgViewCancelDownload = (ImageView) itemView.findViewById(R.id.imgViewCancelDownload);
                imgViewCancelDownloadVoice = (ImageView) itemView.findViewById(R.id.imgViewCancelDownloadVoice);
                circleProgressVoice = (DonutProgress) itemView.findViewById(R.id.circleProgressVoice);
                // The voice play field is bound to the imgViewPlayVoice id; the imgViewPlayVoice
                // field itself is not set here.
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
                // tvTitle shows the poster's name.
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
                // The score average view is bound to the tvScoreCount id.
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
                // Each horizontal list gets its own layout manager, because a RecyclerView cannot
                // share one.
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
                // tvPostDate is bound to the same date view as tvDate.
                tvPostDate = (TextView) itemView.findViewById(R.id.date);
                tvPostTime = (TextView) itemView.findViewById(R.id.tvPostTime);
                llDislikeComment = (LinearLayout) itemView.findViewById(R.id.llDislikeComment);

            } else if (flag == 1) { //Comment
                tvLink = (TextView) itemView.findViewById(R.id.link);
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
                // The files list is null-checked here, but binding later sets its layout manager
                // without a check.
                if (rcFilesList != null) {
                    rcFilesList.setLayoutManager(horizontalLayoutManager);
                }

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
                tvNewsTitle = (TextView) itemView.findViewById(R.id.tvNewsTitle);
                tvNewsLink = (TextView) itemView.findViewById(R.id.tvNewsLink);
                tvNewsContent = (TextView) itemView.findViewById(R.id.tvNewsContent);
                tvNewsSource = (TextView) itemView.findViewById(R.id.tvNewsSource);
                imgViewNewsPic = (ImageView) itemView.findViewById(R.id.imgViewNewsPic);
                imgViewMenu = (ImageView) itemView.findViewById(R.id.imgViewMenu);
                // The news date view is bound to the tvFromDate id.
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
                chBoxDoneTask = (CheckBox) itemView.findViewById(R.id.chBoxDoneTask);
                imgViewTaskPicc = (ImageView) itemView.findViewById(R.id.imgViewTaskPicc);
                tvTitle = (TextView) itemView.findViewById(R.id.poster_name);
                // The task date view is bound to tvFromDate, like the news date.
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
