/*
 * Shows one of several lists in a single activity, picked by the integer listType extra. 100010 is
 * a page's post feed, 100014 a user's posts, 100015 one post's comments with an input bar, and
 * 100016 to 100018 the inbox, sent and trash message lists. onCreate reads the extras, sets up the
 * views for that type and attaches the matching adapter. The page feed shows cached posts from
 * Posts.getOfflinePosts first, then asks VolleyFunctions.getPageFeeds for server pages; the
 * getPageFeeds callback rewrites the local database before appending the posts. Comment sending
 * collects uploaded file ids and mention ids and passes them to VolleyFunctions.insertComment,
 * whose answer returns through insertComment. pageNumber, the static index and the isScrolling
 * gate together keep scroll loading to one request at a time.
 */
package ir.soldafen.mahansocial.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.mojtaba.materialdatetimepicker.date.DatePickerDialog;

import ir.soldafen.mahansocial.Activity.IM.RoomMember;
import ir.soldafen.mahansocial.Adapter.FilesAdapter;
import ir.soldafen.mahansocial.Adapter.MessageAdapter;
import ir.soldafen.mahansocial.AdapterNew.Comments_Adapter;
import ir.soldafen.mahansocial.AdapterNew.Posts_Adapter;
import ir.soldafen.mahansocial.Cartable.Activity.MessageActivity;
import ir.soldafen.mahansocial.Class.Category;
import ir.soldafen.mahansocial.Class.DeleteAttachmentFromListCallback;
import ir.soldafen.mahansocial.Class.FeedCallbacks.FollowUnFollowFeedCallback;
import ir.soldafen.mahansocial.Class.Files;
import ir.soldafen.mahansocial.Class.InsertCommentCallback;
import ir.soldafen.mahansocial.Class.PageCallbacks.GetPageFeedsCallback;
import ir.soldafen.mahansocial.Class.ThemeUtils;
import ir.soldafen.mahansocial.Class.VolleyAttachmentCallback;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.Feed.Adapter.FeedsAdapter;
import ir.soldafen.mahansocial.Mention.Activity.AddMentionsActivity;
import ir.soldafen.mahansocial.Mention.Adapter.MentionsAdapter;
import ir.soldafen.mahansocial.Model.Comment;
import ir.soldafen.mahansocial.Model.Comments;
import ir.soldafen.mahansocial.Model.FeedCustomData;
import ir.soldafen.mahansocial.Model.Friend;
import ir.soldafen.mahansocial.Model.Image;
import ir.soldafen.mahansocial.Model.Keyword;
import ir.soldafen.mahansocial.Model.Label;
import ir.soldafen.mahansocial.Model.MahanMessage.ServerResponseRecivedMessageList;
import ir.soldafen.mahansocial.Model.Page;
import ir.soldafen.mahansocial.Model.Post;
import ir.soldafen.mahansocial.Model.Posts;
import ir.soldafen.mahansocial.Model.User;
import ir.soldafen.mahansocial.Model.Response.Images;
import ir.soldafen.mahansocial.Model.Response.ServerResponse;
import ir.soldafen.mahansocial.Model.Thanks;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.FileUtils2;
import ir.soldafen.mahansocial.Utilities.FormatHelper;
import ir.soldafen.mahansocial.mahanApplicationGlobal;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The Class ListActivity.
 */
public class ListActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener , DeleteAttachmentFromListCallback , InsertCommentCallback , GetPageFeedsCallback {

    /** The rl actionbar. */
    private RelativeLayout rlActionbar;

    /** The rl insert comment. */
    private RelativeLayout RL_insertComment;
    
    /** The button send comment. */
    Button buttonSendComment;
    
    /** The edit text comment. */
    EditText editTextComment;
    
    /** The bt n_send_emoji. */
    Button BTN_send_emoji;
    
    /** The bt n_attach_file. */
    Button BTN_attach_file;
    
    /** The comments. */
    Comments comments = new Comments();
    
    /** The posts. */
    Posts posts = new Posts();
    
    /** The layout manager. */
    private RecyclerView.LayoutManager layoutManager;
    
    /** The message adapter. */
    MessageAdapter messageAdapter;
    
    /** The adapter_ posts. */
    Posts_Adapter adapter_Posts;
    
    /** The adapter comments. */
    Comments_Adapter adapterComments;
    
    /** The recycler list. */
    RecyclerView recyclerList;
    
    /** The button back. */
    ImageView buttonBack;
    
    /** The text view empty. */
    public static TextView textViewEmpty;
    
    /** The mahan messages. */
    ServerResponseRecivedMessageList messages = new ServerResponseRecivedMessageList();
    
    /** The context. */
    Context context;
    
    /** The post pos. */
    public int postPos;
    
    /** The comment bundle. */
    public Bundle commentBundle;
    
    /** The list type. */
    int listType = 0;
    
    /** The floating action button. */
    public FloatingActionButton floatingActionButton;
    
    /** The floating action button2. */
    public FloatingActionButton floatingActionButton2;
    
    /** The user id. */
    String userId = null;
    
    /** The swipe refresh layout_list. */
    public static SwipeRefreshLayout mSwipeRefreshLayout_list;
    
    /** The main refresh listener. */
    public static SwipeRefreshLayoutOnRefreshListener mainRefreshListener;
    
    /** The text view title. */
    public static TextView textViewTitle;
    
    /** The page. */
    Page page;
    
    /** The post. */
    Post post;
    
    /**
     * Declared here but not read or written anywhere in this class.
     */
    Comment dbComment;
    
    /** The comment id. */
    public String commentId;
    
    /** The is reply. */
    private String isReply = "0";
    
    /** The values. */
    private SharedPreferences values;

    /** The file ids. */
    private List<String> fileIds = new ArrayList<String>();
    /**
     * Describes each uploaded attachment for FilesAdapter, kept in step with fileIds: an entry is
     * added only after a successful upload, and deleteAttachment removes from both.
     */
    private List<Files> files = new ArrayList<>();
    private FilesAdapter filesAdapter;
    /**
     * serverResultCode, resultMessage and resultStatus hold the parts of the last upload response;
     * onSuccess fills them before testing whether the upload was accepted.
     */
    private int serverResultCode;
    private RecyclerView rcAttachmentsList;
    private String fileName;
    /**
     * Points at this activity, so FilesAdapter calls back into deleteAttachment when a chip is
     * removed.
     */
    private DeleteAttachmentFromListCallback deleteAttachmentFromListCallback;
    private ProgressBar progressBar;
    private String uploadedFileId;
    private String resultMessage;
    private JSONObject resultStatus;
    /**
     * User ids of the chosen mentions, rebuilt on each return from AddMentionsActivity and cleared
     * after a comment is sent.
     */
    private List<String> mentionIds = new ArrayList<>();
    private VolleyFunctions volleyFunctions;
    private ImageView imgViewMenu , imgViewAddNewPost;
    private InsertCommentCallback insertCommentCallback;
    private RelativeLayout rlsSortFilterSearch;
    private ImageView imgViewSearch , imgViewSort , imgViewFilter;
    /**
     * Request code for AddMentionsActivity; onActivityResult matches on this value to rebuild the
     * mention state.
     */
    private int GET_MENTIONS_ON_COMMENT = 100;
    private RecyclerView rcMentions;
    private RecyclerView.LayoutManager mentionsLayoutManager;
    private List<Friend> selectedMentions;
    private MentionsAdapter mentionsAdapter;
    private ImageView imgViewMention;
    private FeedsAdapter feedsAdapter;
    /**
     * Server page to request next in the page feed; it is raised only after a non-empty page has
     * been stored, and reset to 0 by the swipe refresh.
     */
    private int pageNumber = 0;
    /**
     * Load gate for scroll paging: set to false when a load starts and back to true only at the
     * end of getPageFeeds.
     */
    private Boolean isScrolling = true;
    private int totalItems;
    private int scrollOutItems;
    /**
     * Index of the last cached page read, static and so shared by every ListActivity instance;
     * refresh resets it to 0 and each scroll load adds one before reading.
     */
    public static int index;
    private int currentItems;
    HamsooDBHelper databaseHelper;
    /**
     * Both point at this activity so the anonymous listeners can pass it to VolleyFunctions as the
     * callback target.
     */
    private GetPageFeedsCallback getPageFeedsCallback;
    private FollowUnFollowFeedCallback followUnFollowFeedCallback;

    /**
     * Wraps the base context with Calligraphy so the fonts it sets up apply to every view this
     * activity inflates.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);

        // Only API 26 exactly leaves the orientation unspecified; on every other version the
        // screen is locked to portrait.
        if(Build.VERSION.SDK_INT == Build.VERSION_CODES.O)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        else
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The soft keyboard stays hidden on entry, even though the comment field may take focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        databaseHelper = new HamsooDBHelper(ListActivity.this);
        volleyFunctions = new VolleyFunctions(this);
        // These fields point back at this activity, so the anonymous classes below can hand it to
        // VolleyFunctions and FilesAdapter as the callback.
        deleteAttachmentFromListCallback = this;
        insertCommentCallback = this;
        getPageFeedsCallback = this;
        // The MAHAN preferences supply AppTheme, which is applied here, again in each list-type
        // branch and in onResume; -1 is the default when nothing is stored.
        values = getSharedPreferences(Statics.MAHAN, MODE_PRIVATE);
        rlActionbar = (RelativeLayout) findViewById(R.id.rlActionbar);
        ThemeUtils.changeToTheme(values.getInt("AppTheme" , -1), rlActionbar, null);
        // This first read fixes listType, postPos and isReply before any view is wired. isReply
        // becomes null when the extra is missing, and initialize_CommentOfPost turns a null back
        // into "0".
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                Bundle bundle = getIntent().getExtras();
                listType = bundle.getInt("listType");
                postPos = bundle.getInt("postPosition");
                isReply = bundle.getString("isReply");
            }
        }

        context = this;
        editTextComment = (EditText) findViewById(R.id.editTextComment);
        RL_insertComment = (RelativeLayout) findViewById(R.id.RL_insertComment);
        buttonSendComment = (Button) findViewById(R.id.buttonSendComment);
        floatingActionButton = (FloatingActionButton) findViewById(R.id.fab);
        floatingActionButton2 = (FloatingActionButton) findViewById(R.id.fab2);
        BTN_attach_file = (Button) findViewById(R.id.buttonAttachfile);

        BTN_send_emoji = (Button) findViewById(R.id.buttonEmoji);
        rcAttachmentsList = (RecyclerView) findViewById(R.id.rcAttachmentsList);
        // Attachment chips and mention chips both use horizontal layouts with reverseLayout set,
        // so item 0 sits at the far end of the row.
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true);
        rcAttachmentsList.setLayoutManager(layoutManager);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        imgViewMenu = (ImageView) findViewById(R.id.imgViewMenu);
        imgViewAddNewPost = (ImageView) findViewById(R.id.imgViewAddNewPost);
        rlsSortFilterSearch = (RelativeLayout) findViewById(R.id.rlsSortFilterSearch);
        imgViewSearch = (ImageView) findViewById(R.id.imgViewSearch);
        imgViewSort = (ImageView) findViewById(R.id.imgViewSort);
        imgViewFilter = (ImageView) findViewById(R.id.imgViewFilter);
        rcMentions = (RecyclerView) findViewById(R.id.rcMentions);
        mentionsLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true);
        rcMentions.setLayoutManager(mentionsLayoutManager);
        imgViewMention = (ImageView) findViewById(R.id.imgViewMention);
        recyclerList = (RecyclerView) findViewById(R.id.recyclerList);
        // Passes the current selection, null before the first pick, and uses
        // GET_MENTIONS_ON_COMMENT so onActivityResult can rebuild selectedMentions and mentionIds
        // from the reply.
        imgViewMention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ListActivity.this , AddMentionsActivity.class);
                intent.putExtra("selectedMentions", (Serializable) selectedMentions);
                startActivityForResult(intent , GET_MENTIONS_ON_COMMENT);
            }
        });
        BTN_send_emoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // The picker result comes back to onActivityResult under request code 5122, which starts
        // the upload.
        BTN_attach_file.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                chooseFileFromDevice();
            }
        });
        // The second floating button only scrolls the list back to its first item.
        floatingActionButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recyclerList.smoothScrollToPosition(0);
            }
        });
        textViewTitle = (TextView) findViewById(R.id.textViewTitle);
        // Only the page feed (100010) reacts to a title tap. It relies on page having been parsed
        // by initialize_PostOfPages and passes the page's id, cover and title to RoomMember.
        textViewTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listType == 100010) {
                    Intent intent = new Intent(context, RoomMember.class);
                    intent.putExtra("PAGE_ID", page.getPage_id());
                    intent.putExtra("ROOM_ID", "-1");
                    intent.putExtra("Room_Cover_Url", page.getCover());
                    intent.putExtra("room_name", page.getTitle());
                    intent.putExtra("room_type", "page");
                    intent.putExtra("type_id", "page");
                    startActivity(intent);
                }
            }
        });
        // The intent carries no extras; the target page goes through the two
        // mahanApplicationGlobal fields. The button is made visible only for 100010, where page
        // has been set.
        imgViewAddNewPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mahanApplicationGlobal.newPostOnpage = "1";
                mahanApplicationGlobal.newPostParentId = page.getPage_id();
                Intent intent = new Intent(ListActivity.this , NewPostListActivity.class);
                startActivity(intent);
            }
        });
        // listType is read again from the launch extras on every tap, so the action always follows
        // the list this activity was opened for.
        floatingActionButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Bundle floatingActionBundle = new Bundle();
                if (getIntent() != null) {
                    if (getIntent().getExtras() != null) {
                        Bundle bundle = getIntent().getExtras();
                        listType = bundle.getInt("listType");
                        bundle.putInt("postPosition", postPos);
                        switch (listType) {
                            // The page is parsed again from the extras rather than taken from the
                            // field, and the new-post screen is started with request code 750.
                            case 100010: {
                                page = new Gson().fromJson(bundle.getString("Page"), Page.class);
                                mahanApplicationGlobal.newPostOnpage = "1";
                                mahanApplicationGlobal.newPostParentId = page.getPage_id();
                                Intent newPostIntent = new Intent((Activity) context, NewPostListActivity.class);
                                Bundle newPostBundle = new Bundle();
                                newPostIntent.putExtras(newPostBundle);
                                startActivityForResult(newPostIntent, 750);
                                break;
                            }
                            // For a profile, the parent id is the UserID extra. Without that
                            // extra, userId keeps its earlier value, which is null unless
                            // initialize_Profile has already set it.
                            case 100014: {
                                if (bundle.getString("UserID") != null) {
                                    userId = bundle.getString("UserID");
                                }
                                Intent newPostIntent = new Intent((Activity) context, NewPostListActivity.class);
                                mahanApplicationGlobal.newPostOnpage = "0";
                                mahanApplicationGlobal.newPostParentId = userId;
                                startActivityForResult(newPostIntent, 550);
                                break;
                            }
                        }
                        // For 100016 to 100018, onCreate overwrote listType with a string, so
                        // getInt returned 0 and the switch above matched nothing. This string test
                        // sends those lists to MessageActivity with code 101. For integer values
                        // getString returns null and the block is skipped.
                        if (bundle.getString("listType") != null) {
                            if (bundle.getString("listType").equals("inbox") ||
                                    bundle.getString("listType").equals("sentbox") ||
                                    bundle.getString("listType").equals("trash")) {
                                Intent in = new Intent(getApplicationContext(), MessageActivity.class);
                                startActivityForResult(in, 101);
                            }
                        }
                    }
                }
            }
        });
        buttonBack = (ImageView) findViewById(R.id.buttonBack);
        textViewEmpty = (TextView) findViewById(R.id.empty_view);
        mSwipeRefreshLayout_list = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_list);
        // The listener is kept in a static field. The setOnRefreshListener call near the end of
        // onCreate replaces it on the layout, so a swipe runs that later listener.
        mainRefreshListener =  new SwipeRefreshLayoutOnRefreshListener();
        mSwipeRefreshLayout_list.setOnRefreshListener(mainRefreshListener);
        mSwipeRefreshLayout_list.setColorSchemeResources(R.color.refreshcolor1,
                R.color.refreshcolor2, R.color.refreshcolor3, R.color.refreshcolor4,
                R.color.refreshcolor5, R.color.refreshcolor6);
        // commentBundle is the launch extras plus postPosition. It is the bundle later given to
        // insertComment and, on success, copied for initialize_CommentOfPost.
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                commentBundle = getIntent().getExtras();
                commentBundle.putInt("postPosition", postPos);
                listType = commentBundle.getInt("listType");
                switch (listType) {
                    // Page feed: shows the add-post button, hides sort, filter and search, and
                    // builds the feed through initialize_PostOfPages.
                    case 100010: {
                        ThemeUtils.changeToTheme(values.getInt("AppTheme" , -1), rlActionbar, null);
                        imgViewAddNewPost.setVisibility(View.VISIBLE);
                        rlsSortFilterSearch.setVisibility(View.GONE);
                        imgViewMenu.setVisibility(View.INVISIBLE);
                        initialize_PostOfPages(commentBundle);
                        // Zero height collapses the comment bar while it stays VISIBLE. Of the
                        // handled types only 100015 keeps its height, so the send button, which
                        // needs post, can only be reached there.
                        RL_insertComment.getLayoutParams().height = 0;
                        buttonBack.setImageResource(R.drawable.ic_backarrow);
                        textViewTitle.setTextColor(getResources().getColor(R.color.white));
                        break;
                    }
                    // Comments of one post: the only branch that keeps the comment input bar, and
                    // initialize_CommentOfPost parses the Post extra into post.
                    case 100015: {
                        ThemeUtils.changeToTheme(values.getInt("AppTheme" , -1), rlActionbar, null);
                        imgViewAddNewPost.setVisibility(View.GONE);
                        rlsSortFilterSearch.setVisibility(View.GONE);
                        imgViewMenu.setVisibility(View.INVISIBLE);
                        initialize_CommentOfPost(commentBundle , 0);
                        buttonBack.setImageResource(R.drawable.ic_backarrow);
                        textViewTitle.setTextColor(getResources().getColor(R.color.white));
                        break;
                    }
                    case 100016: {
                        ThemeUtils.changeToTheme(values.getInt("AppTheme" , -1), rlActionbar, null);
                        imgViewAddNewPost.setVisibility(View.GONE);
                        // The title goes into the intent itself, so later reads of the extras,
                        // including the refresh listener's, see it.
                        getIntent().putExtra("Title", context.getString(R.string.VIEW_MESSAGE_LIST));
                        // From here the listType key holds a String, so getInt on it returns 0.
                        // The refresh listener and the floating button therefore test the string
                        // form for message lists.
                        getIntent().putExtra("listType", "inbox");
                        // commentBundle is read again after the puts, so initialize_Message
                        // receives the new Title and the string listType.
                        commentBundle = getIntent().getExtras();
                        rlsSortFilterSearch.setVisibility(View.GONE);
                        imgViewMenu.setVisibility(View.INVISIBLE);
                        // Only the inbox branch sets the back button visible explicitly; the other
                        // branches change only its image.
                        buttonBack.setVisibility(View.VISIBLE);
                        RL_insertComment.getLayoutParams().height = 0;
                        buttonBack.setImageResource(R.drawable.ic_backarrow);
                        textViewTitle.setTextColor(getResources().getColor(R.color.white));
                        initialize_Message(commentBundle);
                        break;
                    }
                    case 100017: {
                        ThemeUtils.changeToTheme(values.getInt("AppTheme" , -1), rlActionbar, null);
                        imgViewAddNewPost.setVisibility(View.GONE);
                        // The title is stored under "Title", the key initialize_Message reads.
                        getIntent().putExtra("Title", context.getString(R.string.VIEW_SENT_MESSAGE_LIST));
                        getIntent().putExtra("listType", "sentbox");
                        commentBundle = getIntent().getExtras();
                        rlsSortFilterSearch.setVisibility(View.GONE);
                        imgViewMenu.setVisibility(View.INVISIBLE);
                        initialize_Message(commentBundle);
                        RL_insertComment.getLayoutParams().height = 0;
                        buttonBack.setImageResource(R.drawable.ic_backarrow);
                        textViewTitle.setTextColor(getResources().getColor(R.color.white));
                        break;
                    }
                    case 100018: {
                        ThemeUtils.changeToTheme(values.getInt("AppTheme" , -1), rlActionbar, null);
                        imgViewAddNewPost.setVisibility(View.GONE);
                        getIntent().putExtra("Title", context.getString(R.string.VIEW_TRASH_MESSAGE_LIST));
                        getIntent().putExtra("listType", "trash");
                        commentBundle = getIntent().getExtras();
                        // Trash is the only message list that shows the sort, filter and search
                        // row.
                        rlsSortFilterSearch.setVisibility(View.VISIBLE);
                        imgViewMenu.setVisibility(View.INVISIBLE);
                        initialize_Message(commentBundle);
                        RL_insertComment.getLayoutParams().height = 0;
                        buttonBack.setImageResource(R.drawable.ic_backarrow);
                        textViewTitle.setTextColor(getResources().getColor(R.color.white));
                        break;
                    }
                    // Profile list: initialize_Profile reads UserID and attaches Posts_Adapter;
                    // the comment bar is collapsed like every other non-comment type.
                    case 100014: {
                        ThemeUtils.changeToTheme(values.getInt("AppTheme" , -1), rlActionbar, null);
                        imgViewAddNewPost.setVisibility(View.GONE);
                        rlsSortFilterSearch.setVisibility(View.GONE);
                        imgViewMenu.setVisibility(View.INVISIBLE);
                        initialize_Profile(commentBundle);
                        RL_insertComment.getLayoutParams().height = 0;
                        buttonBack.setImageResource(R.drawable.ic_backarrow);
                        textViewTitle.setTextColor(getResources().getColor(R.color.white));
                        break;
                    }
                }
            }
        }
        final LinearLayoutManager lLManager = (LinearLayoutManager) recyclerList.getLayoutManager();
        recyclerList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            @SuppressLint("StaticFieldLeak")
            public void onScrolled(RecyclerView rc, int dx, int dy) {
                super.onScrolled(rc, dx, dy);

                // The layout manager is cast to LinearLayoutManager, so every list must use one.
                // initialize_PostOfPages sets none and keeps the one already on the view.
                LinearLayoutManager currentManager = (LinearLayoutManager) rc.getLayoutManager();
                currentItems = currentManager.getChildCount();
                scrollOutItems = currentManager.findFirstVisibleItemPosition();
                totalItems = currentManager.getItemCount();

                // Scrolling down hides both floating buttons; more data is loaded only for the
                // page feed.
                if (dy > 0) {
                    if (floatingActionButton.isShown()) {
                        floatingActionButton.hide();
                    }
                    if (floatingActionButton2.isShown()) {
                        floatingActionButton2.hide();
                    }
                    if (listType == 100010) {
                        // The gate makes sure one threshold crossing starts only one load, since
                        // onScrolled fires many times during a single fling.
                        if (isScrolling) {
                            // The next page loads when five or fewer items remain past the first
                            // visible one. For example, with 20 items loaded it fires when
                            // position 15 or later is first visible, so a fling that jumps past
                            // 15 still triggers it.
                            if ((totalItems <= scrollOutItems + 5)) {
                                isScrolling = false;
                                new AsyncTask<Void, Void, List<Post>>() {

                                    @Override
                                    protected List<Post> doInBackground(Void... voids) {
                                        // The shared index goes up before the read, so the first
                                        // scroll load after a refresh reads cached page 1, having
                                        // read page 0 during the refresh.
                                        index++;
                                        User result_Posts = Posts.getOfflinePosts(page.getPage_id() + "", index, false);
                                        return result_Posts.getPostItems();
                                    }

                                    @Override
                                    protected void onPostExecute(List<Post> posts) {
                                        super.onPostExecute(posts);
                                        // Cached posts are appended with position -1, then the
                                        // server page pageNumber is requested with the progress
                                        // bar. Its callback refreshes the cache and appends the
                                        // server copies. With no adapter yet, nothing is appended
                                        // or requested.
                                        if (feedsAdapter != null) {
                                            feedsAdapter.addFeedsToTheList(posts, -1);
                                            feedsAdapter.notifyDataSetChanged();
                                            volleyFunctions.getPageFeeds(page.getPage_id(), pageNumber, "", progressBar, null, getPageFeedsCallback);

                                        }
                                    }
                                }.execute();
                            }
                        }
                    }
                }else if (dy < 0 || posts.getItems().size() < 4) {
                    // The comment list (100015) never brings the floating buttons back here.
                    if (listType != 100015) {
                        if (!floatingActionButton.isShown()) {
                            floatingActionButton.show();
                        }
                        if (!floatingActionButton2.isShown()) {
                            floatingActionButton2.show();
                        }
                    }
                }
            }
        });
        // This replaces mainRefreshListener on the layout; in this listener only the page feed
        // (100010) does any work on a swipe.
        mSwipeRefreshLayout_list.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            @SuppressLint("StaticFieldLeak")
            public void onRefresh() {

                if (listType == 100010) {
                    // Both counters restart, so the cached read and the server request fetch the
                    // first page again.
                    pageNumber = 0;
                    index=0;
                    // A new layout manager is attached on each refresh, so the scroll position
                    // starts from the top.
                    final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                    recyclerList.setLayoutManager(linearLayoutManager);
                    // An existing adapter has its feed list emptied. Without one, an empty adapter
                    // is attached first, so the list always has an adapter before the cached page
                    // arrives.
                    if (feedsAdapter != null)
                        feedsAdapter.getFeeds().clear();
                    else {
                        List<Post> posts = new ArrayList<>();
                        feedsAdapter = new FeedsAdapter(ListActivity.this, posts, progressBar, false);
                        recyclerList.setAdapter(feedsAdapter);
                    }
                    new AsyncTask<Void, Void, List<Post>>() {
                        @Override
                        protected List<Post> doInBackground(Void... params) {
                            // Reads cached page 0 (index was just reset) on a background thread.
                            User result_Posts = Posts.getOfflinePosts(page.getPage_id() + "", index, false);
                            return result_Posts.getPostItems();
                        }
                        @Override
                        protected void onPostExecute(List<Post> posts) {
                            super.onPostExecute(posts);
                            if (posts != null) {
                                // A fresh adapter replaces the old one with the cached first page.
                                // The server request gets the swipe layout instead of the progress
                                // bar, and page 0 goes to getPageFeeds.
                                feedsAdapter = new FeedsAdapter(context, posts, progressBar, false);
                                recyclerList.setAdapter(feedsAdapter);
                                volleyFunctions.getPageFeeds(page.getPage_id(), pageNumber, "", null, mSwipeRefreshLayout_list, getPageFeedsCallback);
                            }
                        }
                    }.execute();
                }
            }
        });

        buttonBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Comments_Adapter.index is a static field, so it is reset to 0 before this screen
                // finishes; onBackPressed does the same.
                Comments_Adapter.index = 0;
                finish();
            }

        });
        buttonSendComment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Disabled so a double tap cannot send the comment twice. insertComment re-enables
                // it on every result. An empty comment re-enables it in the else branch.
                buttonSendComment.setEnabled(false);
                if (editTextComment.getText().toString().trim().length() > 0) {
                    // In reply mode the post's parent id is set to the replied comment's id, or
                    // cleared when none was given, before the post travels with the request.
                    if (isReply.equals("1")) {
                        if (commentId != null) {
                            post.setParent_user_id(commentId);
                        } else {
                            post.setParent_user_id(null);
                        }
                    }
                    // The trimmed text goes with commentBundle, the mention ids and the uploaded
                    // file ids. The answer returns through insertCommentCallback, which is this
                    // activity's insertComment.
                    volleyFunctions.insertComment(commentBundle , mentionIds , fileIds , editTextComment.getText().toString().trim() , post , insertCommentCallback);
                } else {
                    Toast.makeText(ListActivity.this, "ابتدا کامنت را وارد نمایید.", Toast.LENGTH_SHORT).show();
                    buttonSendComment.setEnabled(true);
                }
                // The keyboard is hidden whether or not the comment was sent.
                FeedsAdapter.hideKeyboardFrom(context, v);
            }
        });

    }

    /**
     * Initialize_ comment of post.
     *
     * @param bundle
     *            the bundle
     * @param IncrementComment
     *            the increment comment
     */
    public void initialize_CommentOfPost(Bundle bundle, int IncrementComment) {
        // The comment list is rebuilt from the post on every call, so calling again after a send
        // or a refresh does not duplicate entries.
        comments.getComments().clear();
        // Without a Post extra the previously parsed post is kept, so post must already be set
        // before any call whose bundle lacks one.
        if (bundle.getString("Post") != null) {
            post = new Gson().fromJson(bundle.getString("Post"), Post.class);
        }
        if (post.getComments() != null && post.getComments().size() > 0) {
            for (int i = 0; i < post.getComments().size(); i++) {
                comments.addItem(post.getComments().get(i));
            }
        }
        // Every call in this class passes 0. A nonzero value adds one to total_comment, for
        // example "5" becomes "6"; a non-numeric count makes parseInt throw NumberFormatException.
        if (IncrementComment != 0) {
            int num = Integer.parseInt(post.getTotal_comment());
            post.setTotal_comment(String.valueOf(++num));
        }
        // The feedId extra fills in the feed id only when the parsed post has none.
        if (post.getFeed_id() == null) {
            if (bundle.getString("feedId") != null) {
                post.setFeed_id(bundle.getString("feedId"));
            }
        }
        // The Title extra only decides whether a title is set; the text shown depends on reply
        // mode, not on the extra's value.
        if (bundle.getString("Title") != null) {
            if (isReply != null) {
                if (isReply.equals("0")) {
                    textViewTitle.setText("پست ");
                } else {
                    textViewTitle.setText("پاسخ ها ");
                }
            } else {
                textViewTitle.setText("پست ");
            }
        }
        // In reply mode the post takes the replied comment's text, id and time from the extras,
        // and the input hint changes. A null isReply becomes "0" without touching the parent id.
        if (isReply != null) {
            if (isReply.equals("1")) {
                post.setFeed_status(bundle.getString("text"));
                commentId = bundle.getString("comment_id");
                post.setParent_user_id(commentId);
                post.setDate(bundle.getString("post_convert_time"));
                editTextComment.setHint("پاسخ خود را بنویسید... ");
            } else {
                post.setParent_user_id(null);
            }
        } else {
            isReply = "0";
        }
        // One layout manager instance is given to both the adapter and the RecyclerView, so both
        // work with the same manager.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        adapterComments = new Comments_Adapter(isReply, bundle, context, textViewEmpty, mSwipeRefreshLayout_list,
                recyclerList, comments, post, null ,  linearLayoutManager);
        recyclerList.setLayoutManager(linearLayoutManager);
        recyclerList.setAdapter(adapterComments);
        adapterComments.notifyDataSetChanged();
    }

    /**
     * Initialize_ message.
     *
     * @param bundle            the bundle
     */
    public void initialize_Message(Bundle bundle) {
        // A missing Title blanks the title instead of keeping the previous text.
        if (bundle.getString("Title") != null) {
            textViewTitle.setText(bundle.getString("Title"));
        } else {
            textViewTitle.setText("");
        }
        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        recyclerList.setHasFixedSize(true);

        recyclerList.setItemAnimator(new DefaultItemAnimator());

        // The same messages holder is reused on every refresh. Emptying its rows and zeroing its
        // count lets the new adapter start from an empty list.
        if (messages.getRows() != null) {
            messages.getRows().clear();
            messages.setCount(0);
        }

        // The string listType ("inbox", "sentbox" or "trash") tells MessageAdapter which box to
        // show.
        messageAdapter = new MessageAdapter(context, textViewEmpty, mSwipeRefreshLayout_list,
                recyclerList, messages, bundle.getString("listType") , null ,null);
        recyclerList.setLayoutManager(new LinearLayoutManager(this));
        recyclerList.setAdapter(messageAdapter);
    }

    /**
     * Initialize_ profile.
     *
     * @param bundle the bundle
     */
    private void initialize_Profile(Bundle bundle) {
        // Without UserID, userId keeps its earlier value, which is null unless set before.
        if (bundle.getString("UserID") != null) {
            userId = bundle.getString("UserID");
        }
        textViewTitle.setText(context.getString(R.string.PERSONAL_PAGE));
        recyclerList.setHasFixedSize(true);
        recyclerList.setItemAnimator(new DefaultItemAnimator());
        // Feed type, sort and module id come from the global preferences, each defaulting to an
        // empty string. The ViewPager is a new instance created only for this constructor call.
        adapter_Posts = new Posts_Adapter(new ViewPager(this),context, textViewEmpty,
                mSwipeRefreshLayout_list, recyclerList, posts, null, userId, floatingActionButton, null , mahanApplicationGlobal.values.getString(Statics.FEED_TYPE_KEY , "") , mahanApplicationGlobal.values.getString(Statics.FEED_SORT_KEY , "") , mahanApplicationGlobal.values.getString(Statics.FEED_MODULE_ID , "") , null);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerList.setLayoutManager(linearLayoutManager);
        recyclerList.setAdapter(adapter_Posts);
    }

    /**
     * Without a Page extra the previously parsed page is kept, so page must be non-null for the
     * title and the request.
     */
    private void initialize_PostOfPages(Bundle bundle) {
        if (bundle.getString("Page") != null) {
            page = new Gson().fromJson(bundle.getString("Page"), Page.class);
        }
        textViewTitle.setText(page.getTitle());
        // The background step only produces an empty list, so the feed starts empty and fills when
        // getPageFeeds receives server page pageNumber. The offline cache is not read here.
        new AsyncTask<Void, Void, List<Post>>() {
            @Override
            protected List<Post> doInBackground(Void... voids) {
                List<Post> posts = new ArrayList<>();
                return posts;
            }

            @Override
            protected void onPostExecute(List<Post> posts) {
                super.onPostExecute(posts);
                if (posts != null) {
                    feedsAdapter = new FeedsAdapter(context, posts, progressBar, false);
                    recyclerList.setAdapter(feedsAdapter);
                    volleyFunctions.getPageFeeds(page.getPage_id(), pageNumber, "", progressBar, null, getPageFeedsCallback);
                }
            }
        }.execute();
    }

    /* (non-Javadoc)
     * @see android.support.v4.app.FragmentActivity#onActivityResult(int, int, android.content.Intent)
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 0 carries the result of a comment insert started elsewhere. On success the returned
        // Comment_Bundle supplies the updated post.
        if (requestCode == 0) {
            if (resultCode == ListActivity.RESULT_OK) {
                Bundle bundle = null;
                if (data.getBundleExtra("Comment_Bundle") != null) {
                    bundle = data.getBundleExtra("Comment_Bundle");
                    if (bundle.getString("Post") != null) {
                        post = new Gson().fromJson(bundle.getString("Post"), Post.class);
                    }
                }
                post.setTotal_comment(post.getTotal_comment());
                // changeC is written with commit, which is synchronous, so the flag is stored
                // before the dialog appears.
                this.getSharedPreferences(Statics.MAHAN, MODE_PRIVATE).edit()
                        .putBoolean("changeC", true).commit();
                Log.e("$$$$$", "onActivityResult: OOOOOOKKKKKKK");
                new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText(" ")
                        .setConfirmText(context.getResources().getString(R.string.OK))
                        .setContentText(getString(R.string.COMMENT_INSERTED)).show();

                // The list is rebuilt from the returned bundle, showing the post's comments as the
                // other screen returned them.
                initialize_CommentOfPost(bundle, 0);
            } else if (resultCode == ListActivity.RESULT_CANCELED) {
                new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("اخطار")
                        .setConfirmText(context.getResources().getString(R.string.OK))
                        .setContentText(getString(R.string.COMMENT_NOT_INSERTED)).show();
            }
        }
        Log.e("Request Code ", "onActivityResult: " + requestCode);
        Log.e("Result Code", "onActivityResult: " + resultCode);
        // For code 7 the action is read from this activity's own launch intent, not from data.
        if (requestCode == 7) {
            Intent intent = getIntent();
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String action = bundle.getString("ActionType");
                if (action != null) {
                    if (action.equals("Delete")) {
                        // Delete finishes this screen and starts it again with the same intent, so
                        // the list loads from scratch.
                        finish();
                        startActivity(intent);
                    } else if (action.equals("Report")) {

                    } else if (action.equals("Reply")) {
                        new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE)
                                .setTitleText(" ")
                                .setConfirmText(context.getResources().getString(R.string.OK))
                                .setContentText(getString(R.string.POST_INSERTED))
                                .setConfirmText(getResources().getString(R.string.OK)).show();
                    }
                }
            }
        } else if (requestCode == 101 && resultCode == ListActivity.RESULT_OK) {
            new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE)
                    .setTitleText(" ")
                    .setConfirmText(context.getResources().getString(R.string.OK))
                    .setContentText(getString(R.string.MESSAGE_SENT))
                    .setConfirmText(getResources().getString(R.string.OK)).show();
        }
        // In this class only initialize_Profile assigns adapter_Posts, so these three codes are
        // forwarded to it for the profile list.
        if (requestCode == 3 ||requestCode == 4 || requestCode == 2)
            adapter_Posts.onActivityResult(requestCode, resultCode, data);
        // Code 5122 is the file picker started by chooseFileFromDevice. The whole file is read
        // into memory and uploaded; any exception along the way is printed and the pick is
        // dropped.
        if (requestCode == 5122 && data != null) {
            final Uri uri = data.getData();
            try {
                String path = FileUtils2.getPath(getApplicationContext(), uri);
                if (path != null) {
                    // fileName is the part after the last slash, for example
                    // "/storage/docs/report.pdf" gives "report.pdf".
                    fileName = path.substring(path.lastIndexOf("/") + 1);
                }
                // The buffer is sized to the file's length and filled from the file before upload.
                byte[] bytes = new byte[(int) new File(path).length()];
                DataInputStream dataInputStream = new DataInputStream(new FileInputStream(path));
                try {
                    dataInputStream.readFully(bytes);
                } finally {
                    dataInputStream.close();
                }
                // The upload reports through onSuccess, and the progress bar is passed so the
                // upload can show progress.
                volleyFunctions.uploadAnyFileWithVolley(bytes, fileName, new VolleyAttachmentCallback() {

                    @Override
                    public void onSuccess(JSONObject result) {
                        if (result != null) {
                            try {
                                // On a JSON error uploadedFileId is set to null, so the acceptance
                                // test below rejects the upload.
                                uploadedFileId = result.getString("result");
                                resultStatus = result.getJSONObject("resultStatus");
                                serverResultCode = resultStatus.getInt("code");
                                resultMessage = resultStatus.getString("message");
                            } catch (JSONException e) {
                                e.printStackTrace();
                                uploadedFileId = null;
                            }
                        }
                            // An attachment is kept only when the server returned an id, code 200
                            // and the message "OK"; only then does the id join fileIds.
                            if (uploadedFileId != null && serverResultCode == 200 && resultMessage.equals("OK")) {
                                fileIds.add(uploadedFileId);
                                Cursor returnCursor = getContentResolver().query(uri, null, null, null, null);
                                int sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);
                                returnCursor.moveToFirst();
                                // The size shown uses integer division, for example 3,500,000
                                // bytes gives 3417 KB and shows as 3 MB, while 500,000 bytes gives
                                // 488 KB. The toPersianNumber value is replaced in both branches.
                                long fileSizeKb = returnCursor.getLong(sizeIndex) / 1024;
                                String size = FormatHelper.toPersianNumber(Long.toString(returnCursor.getLong(sizeIndex)));
                                returnCursor.close();
                                String finalSize;
                                if (fileSizeKb >= 1024) {
                                    size = fileSizeKb / 1024 + " مگابایت ";
                                    finalSize = size;
                                } else {
                                    size = fileSizeKb + " کیلوبایت ";
                                    finalSize = size;
                                }
                                if (uri != null) {
                                    try {
                                        // The extension is the text after the last dot of the
                                        // path, for example "report.pdf" gives "pdf".
                                        String path = FileUtils2.getPath(getApplicationContext(), uri);
                                        String extension = path.substring(path.lastIndexOf(".") + 1);
                                        Files file = new Files("", uploadedFileId, fileName, finalSize, extension, "", "", "", "");
                                        files.add(file);
                                        // The adapter is rebuilt over the whole files list with
                                        // this activity as delete callback, and the row is shown
                                        // once it holds a file.
                                        filesAdapter = new FilesAdapter(getApplicationContext(), files, 1, deleteAttachmentFromListCallback);
                                        rcAttachmentsList.setVisibility(View.VISIBLE);
                                        rcAttachmentsList.setAdapter(filesAdapter);
                                        filesAdapter.notifyDataSetChanged();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                    }
                } , progressBar);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Each return from AddMentionsActivity replaces both the selection and mentionIds, so the
        // result is the full new set, not an addition.
        if (requestCode == GET_MENTIONS_ON_COMMENT) {
            selectedMentions = new ArrayList<>();
            mentionIds = new ArrayList<>();
            // Without data, such as after a cancel, both lists stay empty and every earlier
            // mention is dropped.
            if (data != null)
                selectedMentions = (List<Friend>) data.getSerializableExtra("selectedMentions");

            if (selectedMentions != null && selectedMentions.size() > 0) {
                try {
                    for (int i = 0 ; i < selectedMentions.size() ; i++) {
                        mentionIds.add(selectedMentions.get(i).getUser_id());
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
                // The chip row is shown only for a non-empty pick; an empty pick leaves its
                // visibility unchanged.
                rcMentions.setVisibility(View.VISIBLE);
                mentionsAdapter = new MentionsAdapter(this , selectedMentions);
                rcMentions.setAdapter(mentionsAdapter);
            }
        }

    }

    /* (non-Javadoc)
     * @see android.app.Activity#onBackPressed()
     */
    @Override
    public void onBackPressed() {
        Comments_Adapter.index = 0;
        finish();
    }

    private void chooseFileFromDevice() {
        // Any MIME type may be picked, and CATEGORY_OPENABLE limits the choice to content that can
        // be opened as a stream for the upload.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(
                    Intent.createChooser(intent, "Select a File to Upload"),
                    5122);
        } catch (Exception e) {
            // If no chooser can be started, a warning dialog built on the application context is
            // shown.
            e.printStackTrace();
           SweetAlertDialog dialog = new SweetAlertDialog(mahanApplicationGlobal.getContext(), SweetAlertDialog.WARNING_TYPE);
            dialog.setTitleText("اخطار");
            dialog.setConfirmText(context.getResources().getString(R.string.OK));
            dialog.setContentText(mahanApplicationGlobal.getContext().getString(R.string.FILE_MANAGER));
            dialog.show();
        }
    }

    /**
     * Required by DatePickerDialog.OnDateSetListener; a picked date changes nothing in this
     * activity.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

    }

    @Override
    public void deleteAttachment(int FilePosition, int innerFileId) {
        // Drops any stored id equal to innerFileId as text, for example innerFileId 42 removes the
        // entry "42".
        for (int i = 0; i < fileIds.size(); i++) {
            if (String.valueOf(innerFileId).equals(fileIds.get(i))) {
                fileIds.remove(fileIds.get(i));
            }
        }
        // FilePosition indexes files, so it must match the position FilesAdapter was built with.
        // The adapter is then rebuilt over the shortened list.
        files.remove(FilePosition);
        filesAdapter = new FilesAdapter(getApplicationContext(), files, 1, deleteAttachmentFromListCallback);
        rcAttachmentsList.setAdapter(filesAdapter);
        filesAdapter.notifyDataSetChanged();
    }

    @Override
    public void insertComment(ServerResponse serverResponse) {
        // Code 200 counts as sent: the post is reloaded with the current post serialized into a
        // copy of commentBundle, and the text, attachments and mentions are cleared.
        if (serverResponse.getResultStatus() != null && serverResponse.getResultStatus().getCode() == 200){
            Toast.makeText(context, "کامنت درج شد.", Toast.LENGTH_SHORT).show();
            Bundle bundle = new Bundle(commentBundle);
            bundle.putString("Post" , new Gson().toJson(post));
            initialize_CommentOfPost(bundle , 0);
            editTextComment.setText("");
            files.clear();
            fileIds.clear();
            mentionIds.clear();
            rcMentions.setVisibility(View.GONE);
            rcAttachmentsList.setVisibility(View.GONE);
        }else if (serverResponse.getResultStatus() != null && serverResponse.getResultStatus().getCode() == 301) {
            Toast.makeText(context, "کامنت آفلاین شما درج شد!", Toast.LENGTH_SHORT).show();

        }else {
            Toast.makeText(context, "خطایی رخ داد ! مجددا سعی کنید.", Toast.LENGTH_SHORT).show();

        }
        // The send button is enabled again on every path, which matches the disabling in its click
        // listener.
        buttonSendComment.setEnabled(true);
    }

    /**
     * Receives one server page of the page feed and runs three chained background tasks. The first
     * deletes the old offline copy of each post, the second writes each post and its child rows to
     * the local database, and the third appends the page to the adapter. Each stage starts in the
     * onPostExecute of the one before, so the deletes finish before any insert and the list
     * updates only after storage.
     */
    @Override
    @SuppressLint("StaticFieldLeak")
    public void getPageFeeds(final List<Post> feeds, final String pageId , final int pageNum) {
            // An empty page does nothing: pageNumber stays the same and isScrolling stays false.
            if (feeds.size() > 0) {
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... voids) {
                        for (int i = 0 ; i < feeds.size() ; i++) {
                            Posts.deleteOfflinePost(feeds.get(i));
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);
                        new AsyncTask<Void, Void, Void>() {

                            @Override
                            protected Void doInBackground(Void... voids) {

                                for (int i = 0; i < feeds.size(); i++) {
                                    // The post row is written before its children; every child
                                    // table below is keyed by the post's feed id or by its item
                                    // and type ids.
                                    databaseHelper.addPost(feeds.get(i));
                                    if (feeds.get(i).getComments() != null) {
                                        // Comments receive the post's feed, item and type ids
                                        // first, and their old offline copy is removed before the
                                        // insert.
                                        for (Comment comment : feeds.get(i).getComments()) {
                                            comment.setFeed_id(feeds.get(i).getFeed_id());
                                            comment.setItem_id(feeds.get(i).getItem_id());
                                            comment.setType_id(feeds.get(i).getType_id());
                                            Comments.deleteOfflineComments(comment);
                                            databaseHelper.addComment(comment);
                                        }
                                    }

                                    // Each image URL becomes an Image row tied to the post's item
                                    // and type ids, replacing any earlier copy.
                                    if (feeds.get(i).getFeed_image() != null) {
                                        for (String string : feeds.get(i).getFeed_image()) {
                                            Image imageClass = new Image();
                                            imageClass.setUrl(string);
                                            imageClass.setItem_id(feeds.get(i).getItem_id());
                                            imageClass.setType_id(feeds.get(i).getType_id());
                                            Images.deleteOfflineImages(imageClass);
                                            databaseHelper.addImage(imageClass);
                                        }
                                    }

                                    // Labels, keywords, files, thanks, category and custom data
                                    // are each deleted by key and then added again, so a list
                                    // missing from the server removes the stored rows.
                                    databaseHelper.deleteLabelsByFeedId(feeds.get(i).getFeed_id());
                                    if (feeds.get(i).getLabels() != null) {
                                        for (Label label : feeds.get(i).getLabels()) {
                                            label.labelFeedId = feeds.get(i).getFeed_id();
                                            databaseHelper.addLabel(label);
                                        }
                                    }

                                    databaseHelper.deleteKeywordsByFeedId(feeds.get(i).getFeed_id());
                                    if (feeds.get(i).getKeywords() != null) {
                                        for (Keyword keyword : feeds.get(i).getKeywords()) {
                                            keyword.setFeedId(feeds.get(i).getFeed_id());
                                            databaseHelper.addKeyword(keyword);
                                        }
                                    }

                                    databaseHelper.deleteAllFeedFiles(feeds.get(i).getType_id(), feeds.get(i).getItem_id());
                                    if (feeds.get(i).getFiles() != null) {
                                        // The loop variable shadows the files field that holds
                                        // comment attachments; inside this loop, files is one file
                                        // of the feed.
                                        for (Files files : feeds.get(i).getFiles()) {
                                            files.setItem_type(feeds.get(i).getType_id());
                                            files.setItem_id(feeds.get(i).getItem_id());
                                            databaseHelper.addFile(files);
                                        }
                                    }

                                    databaseHelper.deleteThanksByFeedId(feeds.get(i).getFeed_id());
                                    if (feeds.get(i).getThanks() != null) {
                                        for (Thanks thanks : feeds.get(i).getThanks()) {
                                            thanks.setThanks_feed_id(feeds.get(i).getFeed_id());
                                            databaseHelper.addThanks(thanks);
                                        }
                                    }

                                    databaseHelper.deleteCategoryByFeedId(feeds.get(i).getFeed_id());
                                    if (feeds.get(i).getCategory_data() != null) {
                                        Category category = feeds.get(i).getCategory_data();
                                        category.setFeedId(feeds.get(i).getFeed_id());
                                        databaseHelper.addCategory(category);
                                    }

                                    databaseHelper.deleteCustomDataByFeedId(feeds.get(i).getFeed_id());

                                    if (feeds.get(i).getCustom_data_cache() != null) {
                                        FeedCustomData feedCustomData = feeds.get(i).getCustom_data_cache();
                                        feedCustomData.setFeedId(feeds.get(i).getFeed_id());
                                        databaseHelper.addFeedCustomData(feedCustomData);
                                    }

                                    // Mentions are cleared by item and type ids before the post's
                                    // mentions are added back.
                                    databaseHelper.DeleteMentionsByItemIdTypeId(feeds.get(i).getItem_id(), feeds.get(i).getType_id());
                                    if (feeds.get(i).getMentions() != null) {
                                        for (int j = 0; j < feeds.get(i).getMentions().size(); j++) {
                                            databaseHelper.addMention(feeds.get(i).getMentions().get(j), feeds.get(i).getItem_id(),
                                                    feeds.get(i).getType_id());
                                        }
                                    }

                                    // Blog categories, lesson-learned categories and poll answers
                                    // are deleted only when the new list is non-empty, so an empty
                                    // or missing list leaves the stored rows in place.
                                    if (feeds.get(i).getCustom_data_cache() != null) {
                                        if (feeds.get(i).getCustom_data_cache().getCategory() != null &&
                                                feeds.get(i).getCustom_data_cache().getCategory().size() > 0) {
                                            databaseHelper.deleteBlogCategoriesByItemIdTypeId(feeds.get(i).getItem_id(),
                                                    feeds.get(i).getType_id());
                                            for (int j = 0; j < feeds.get(i).getCustom_data_cache().getCategory().size(); j++) {
                                                feeds.get(i).getCustom_data_cache().getCategory().get(j).setItem_id(feeds.get(i).getItem_id());
                                                feeds.get(i).getCustom_data_cache().getCategory().get(j).setType_id(feeds.get(i).getType_id());
                                                databaseHelper.addBlogCategory(feeds.get(i).getCustom_data_cache().getCategory().get(j));
                                            }
                                        }
                                    }

                                    if (feeds.get(i).getCustom_data_cache() != null) {
                                        if (feeds.get(i).getCustom_data_cache().getLessonlearned_category() != null &&
                                                feeds.get(i).getCustom_data_cache().getLessonlearned_category().size() > 0) {
                                            databaseHelper.deleteLessonLearnedCategoriesByItemIdTypeId(feeds.get(i).getItem_id(),
                                                    feeds.get(i).getType_id());
                                            for (int j = 0; j < feeds.get(i).getCustom_data_cache().getLessonlearned_category().size
                                                    (); j++) {
                                                feeds.get(i).getCustom_data_cache().getLessonlearned_category().get(j).setItem_id
                                                        (feeds.get(i).getItem_id());
                                                feeds.get(i).getCustom_data_cache().getLessonlearned_category().get(j).setType_id
                                                        (feeds.get(i).getType_id());
                                                databaseHelper.addLessonLearnedCategory(feeds.get(i).getCustom_data_cache()
                                                        .getLessonlearned_category().get(j));
                                            }
                                        }
                                    }

                                    // These updates run after addFeedCustomData in the same
                                    // iteration, and they only set the flag to 1 when true, never
                                    // back to 0.
                                    if (feeds.get(i).getCustom_data_cache() != null) {
                                        if (feeds.get(i).getCustom_data_cache().getUser_voted_this_poll() != null) {
                                            if (feeds.get(i).getCustom_data_cache().getUser_voted_this_poll()) {
                                                databaseHelper.updateCustomDataByFeedId(feeds.get(i).getFeed_id(), 1);
                                            }
                                        }
                                    }


                                    if (feeds.get(i).getCustom_data_cache() != null) {
                                        if (feeds.get(i).getCustom_data_cache().getAnswer() != null &&
                                                feeds.get(i).getCustom_data_cache().getAnswer().size() > 0) {
                                            databaseHelper.deletePollAnswersByItemIdTypeId(feeds.get(i).getItem_id(),
                                                    feeds.get(i).getType_id());
                                            for (int j = 0; j < feeds.get(i).getCustom_data_cache().getAnswer().size(); j++) {
                                                feeds.get(i).getCustom_data_cache().getAnswer().get(j).setAnswer_item_id(feeds.get(i)
                                                        .getItem_id());
                                                feeds.get(i).getCustom_data_cache().getAnswer().get(j).setAnswer_type_id(feeds.get(i)
                                                        .getType_id());
                                                databaseHelper.addPollAnswer(feeds.get(i).getCustom_data_cache().getAnswer().get(j));
                                            }
                                        }
                                    }

                                    if (feeds.get(i).getCustom_data_cache() != null) {
                                        if (feeds.get(i).getCustom_data_cache().getIs_answered() != null) {
                                            if (feeds.get(i).getCustom_data_cache().getIs_answered()) {
                                                databaseHelper.updateQuizISAnsweredByFeedId(feeds.get(i).getFeed_id(), 1);
                                            }
                                        }
                                    }



                                }
                                return null;
                            }

                            @Override
                            protected void onPostExecute(Void aVoid) {
                                super.onPostExecute(aVoid);
                                // Paging moves on only once the page is stored, and the gate
                                // reopens so the next scroll threshold can load again.
                                pageNumber++;
                                isScrolling = true;
                                // The last stage just returns feeds so that onPostExecute appends
                                // them on the main thread.
                                new AsyncTask<Void, Void, List<Post>>() {

                                    @Override
                                    protected List<Post> doInBackground(Void... voids) {
                                        return feeds;
                                    }

                                    @Override
                                    protected void onPostExecute(List<Post> posts) {
                                        super.onPostExecute(posts);
                                        // Without an adapter the page becomes a new adapter;
                                        // otherwise it is added with pageNum as the position
                                        // argument.
                                        if (feedsAdapter == null) {
                                            feedsAdapter = new FeedsAdapter(context, posts, progressBar, false);
                                            recyclerList.setAdapter(feedsAdapter);
                                        } else {
                                            feedsAdapter.addFeedsToTheList(posts , pageNum);
                                            feedsAdapter.notifyDataSetChanged();
                                        }
                                    }
                                }.execute();
                            }
                        }.execute();
                    }
                }.execute();
            }
    }

    /**
     * Rebuilds the current list from the launch extras by calling the same initialize method
     * onCreate used; it is kept in the static mainRefreshListener field.
     */
    public class SwipeRefreshLayoutOnRefreshListener implements SwipeRefreshLayout.OnRefreshListener{

        @Override
        public void onRefresh() {
            Bundle Initialize_History_Bundle = new Bundle();
            if (getIntent() != null) {
                if (getIntent().getExtras() != null) {
                    Bundle bundle = getIntent().getExtras();
                    // Message lists hold listType as a String, so getInt returns 0 for them, no
                    // case matches, and the string test below handles them.
                    listType = bundle.getInt("listType");
                    switch (listType) {
                        case 100010: {
                           // Each branch resets the shared index to 0 before reloading.
                           index = 0;
                            initialize_PostOfPages(bundle);
                            break;
                        }
                        case 100014: {
                            index = 0;
                            initialize_Profile(bundle);
                            break;
                        }

                        case 100015: {
                            index = 0;
                            initialize_CommentOfPost(bundle, 0);
                            break;
                        }
                    }

                    if (bundle != null) {
                        if (bundle.getString("listType") != null) {
                            // All three message boxes rebuild the same way; initialize_Message
                            // reads the box from the string listType.
                            if (bundle.getString("listType").equals("inbox")) {
                                index = 0;
                                initialize_Message(getIntent().getExtras());

                            } else if (bundle.getString("listType").equals("sentbox")) {
                                index = 0;
                                initialize_Message(getIntent().getExtras());

                            } else if (bundle.getString("listType").equals("trash")) {
                                index = 0;
                                initialize_Message(getIntent().getExtras());

                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The theme is applied again on return, so a change to AppTheme made while this screen was
        // in the background shows up.
        ThemeUtils.changeToTheme(values.getInt("AppTheme" , -1), rlActionbar, null);
    }

}
