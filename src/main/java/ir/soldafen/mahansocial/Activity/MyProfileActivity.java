/*
 * Shows one user's profile screen: a header with name, pictures, score and counts, an
 * offline-first feed of that user's posts, and menus for changing pictures or managing friendship.
 * onCreate reads the target user from the intent and fills the header from locally cached User or
 * People rows. It then asks the server through VolleyFunctions for full info and feeds, and the
 * replies come back through the callback interfaces this activity implements itself. Feed pages
 * are always read from the local database: each server page is written into that database before
 * the list is re-read, so index (offline page) and page (server page) advance separately. Picture
 * changes run picker, then onActivityResult, then an upload AsyncTask, and these steps share the
 * path field. isFriend chooses which buttons and which menu appear, and getAllUserInfo may change
 * it after the screen is built.
 */
package ir.soldafen.mahansocial.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.transition.Slide;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.error.AuthFailureError;
import com.mohamadamin.persianmaterialdatetimepicker.date.DatePickerDialog;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.squareup.picasso.Picasso;

import ir.soldafen.mahansocial.Adapter.AllUsersAdapter;
import ir.soldafen.mahansocial.Adapter.ExpandableListAdapter;
import ir.soldafen.mahansocial.AdapterNew.People_Adapter;
import ir.soldafen.mahansocial.AdapterNew.Posts_Adapter;
import ir.soldafen.mahansocial.AsyncTasks.AsyncRequestFriend;
import ir.soldafen.mahansocial.Cartable.Activity.MessageActivity;
import ir.soldafen.mahansocial.Class.AsyncCancelRequestFriend;
import ir.soldafen.mahansocial.Class.CancelFriendRequestCallback;
import ir.soldafen.mahansocial.Class.Category;
import ir.soldafen.mahansocial.Class.CircleTransform;
import ir.soldafen.mahansocial.Class.Files;
import ir.soldafen.mahansocial.Class.GetFriendsCallback;
import ir.soldafen.mahansocial.Class.GetProfileInfoCallback;
import ir.soldafen.mahansocial.Class.LoadFriendRequestsCallback;
import ir.soldafen.mahansocial.Class.ProfileCallbacks.BlockUserCallback;
import ir.soldafen.mahansocial.Class.ProfileCallbacks.UnfriendCallback;
import ir.soldafen.mahansocial.Class.SendFriendRequestCallback;
import ir.soldafen.mahansocial.Class.UsersProfileInformation;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Common.AsyncGetCurrentUserInfo;
import ir.soldafen.mahansocial.Common.Common;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.Feed.Adapter.FeedsAdapter;
import ir.soldafen.mahansocial.Model.Comment;
import ir.soldafen.mahansocial.Model.Comments;
import ir.soldafen.mahansocial.Model.FeedCustomData;
import ir.soldafen.mahansocial.Model.FriendRequestItem;
import ir.soldafen.mahansocial.Model.Image;
import ir.soldafen.mahansocial.Model.Keyword;
import ir.soldafen.mahansocial.Model.Label;
import ir.soldafen.mahansocial.Model.People;
import ir.soldafen.mahansocial.Model.Post;
import ir.soldafen.mahansocial.Model.Posts;
import ir.soldafen.mahansocial.Model.Response.Images;
import ir.soldafen.mahansocial.Model.Response.SuggestionPeople;
import ir.soldafen.mahansocial.Model.Thanks;
import ir.soldafen.mahansocial.Model.User;
import ir.soldafen.mahansocial.Profile.Callback.GetUserFeedsCallback;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.DOMParser;
import ir.soldafen.mahansocial.Utilities.FormatHelper;
import ir.soldafen.mahansocial.Utilities.getPath;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.HttpsClient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * Implements every result interface itself; onCreate copies this into the matching callback
 * fields, and those fields are what VolleyFunctions and the async helpers receive as the target of
 * their results.
 */
@SuppressWarnings("deprecation")
public class MyProfileActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener, GetProfileInfoCallback, SendFriendRequestCallback, GetFriendsCallback, LoadFriendRequestsCallback ,
        CancelFriendRequestCallback, BlockUserCallback, UnfriendCallback, GetUserFeedsCallback {

    /**
     * Its text doubles as state: the click handler compares it against two fixed labels to choose
     * between sending and cancelling a request, and loadFriendrequestsfinished switches it to the
     * cancel label.
     */
    TextView tvSendFriendRequest;
    private TextView tvScoreCount;
    private TextView tvCoworkersCount;
    private TextView tvGroupsCount;
    private TextView tvOnlineStatus;
    TextView tvUserEmail;
    private Button btnEditInfo;
    private Button btnMore;
    private Button btnSendFriendRequest;
    private Button btnSendMessage;
    private RelativeLayout rlActionBar;
    /**
     * Each of these callback fields is set to this in onCreate before any request starts, and is
     * passed to VolleyFunctions or an async task as the receiver of its result.
     */
    private GetProfileInfoCallback getProfileInfoCallback;
    private SendFriendRequestCallback sendFriendRequestCallback;
    private LoadFriendRequestsCallback loadFriendRequestsCallback;
    private CancelFriendRequestCallback cancelFriendRequestCallback;
    private BlockUserCallback blockUserCallback;
    private UnfriendCallback unfriendCallback;
    private GetUserFeedsCallback getUserFeedsCallback;

    private CollapsingToolbarLayout collapsingToolbarLayout;
    private String friendRequestSent = "0";

    /**
     * Offline page number given to posts.getOfflinePosts. It starts at 0 and only the scroll
     * loader increments it; getUserFeeds re-reads whatever page it currently points to.
     */
    public int index  = 0;
    /**
     * Entry point for cached posts; every offline read in this class goes through getOfflinePosts
     * with the user id, index and true.
     */
    Posts posts = new Posts();

    /**
     * Shared helper from getInstance on the application context, used for the cached friends list,
     * the People lookup and every write in getUserFeeds. dbHelper below is a separate instance
     * built in onCreate.
     */
    HamsooDBHelper databaseHelper = HamsooDBHelper.getInstance(mahanApplicationGlobal.getmContext());

    private VolleyFunctions volleyFunctions;

    ImageView cover_image;

    private ProgressBar progressbar;

    /**
     * Transition name given to the app bar, so a shared-element enter animation started elsewhere
     * can target it.
     */
    private final static String EXTRA_IMAGE =  "ir.soldafen.mahansocial.extraImage";

    RecyclerView RC_posts;

    TextView txtView_name;

    RelativeLayout RL_more_friends;

    private ImageView backBtn;

    /**
     * Header list and child map shared by prepareListData and preparePhoneListData; each builder
     * replaces both objects, so they hold whichever group was built last.
     */
    List<String> listDataHeader;
    HashMap<String, List<String>> listDataChild;

    /**
     * Replaced in onCreate by the friends stored in the local database.
     */
    private List<People> myFriends = new ArrayList<People>();

    SharedPreferences values;

    private String user_name;
    private String mobile;
    private String job_post;
    private String job_place;
    private String email;
    private String work_phone_internal;
    private String work_phone;

    /**
     * Boxed flag read at click time. It starts from the isFriend intent extra and is overwritten
     * whenever the server reply carries is_friend, so the More menu follows the latest server
     * answer.
     */
    private Boolean isFriend;

    private ImageView ImgView_menu;

    /**
     * Header values copied from the cached user in onCreate. They stay empty strings when the
     * screen is opened with the userId extra instead of Opposite_side, and the image loaders and
     * list-data builders then receive those empty values.
     */
    String uname = "";
    String uid = "";
    String uUsername = "";
    String uemail = "";
    String uimage = "";
    String ucover = "";

    People_Adapter people_adapter;
    Posts_Adapter posts_adapter;

    /**
     * suggestionPeople is created with empty users and friends lists in initElementLay, before any
     * click handler can run, and is handed to AsyncRequestFriend and FriendListActivity.
     */
    SuggestionPeople suggestionPeople;
    SuggestionPeople subSuggestion;

    ProgressBar progressBar;

    Context context;

    ImageView user_image;

    ImageView friendArrowImg;
    RelativeLayout friendHeaderLay;

    /**
     * prof_user is the cached User for the Opposite_side id; prof_people is the People row used
     * only when no such User exists.
     */
    User prof_user;
    People prof_people;

    /**
     * Id of the profile being shown: the Opposite_side extra, or the userId extra when that one is
     * absent. While it is null, no server request and no offline post read is made.
     */
    String user_id;

    /**
     * Scroll metrics refreshed on every onScrolled call from linearLayoutManager and compared to
     * decide when to load more.
     */
    private int currentItems, scrollOutItems, totalItems;

    /**
     * Server page number. It advances only after a non-empty server page has been stored, so the
     * next getUserFeeds request asks for the following page.
     */
    private int page=0;

    /**
     * Request code for the storage permission prompt; onRequestPermissionsResult reacts only to
     * code 0.
     */
    int TAKE_PHOTO_FROM_GALLERY = 0;
    private int pickRequestCode = 3;

    private HamsooDBHelper dbHelper;
    /**
     * Id handed to AsyncCancelRequestFriend when the request label shows the cancel text.
     */
    private String requestId;
    private ProgressBar mProgressBar;

    private FeedsAdapter feedsAdapter;

    /**
     * Path of the last picked image. onActivityResult sets it before starting an upload task, and
     * that task's onPostExecute decodes this same field, so a second pick before the first upload
     * ends changes which file is displayed.
     */
    private String path;

    ProgressBar changePicProgressBar;

    /**
     * Gate for scroll-triggered loading: cleared when a load starts and set again at the end of
     * the store-and-reload chain in getUserFeeds, or when the next-page request cannot be sent,
     * which keeps at most one scroll load in flight.
     */
    private Boolean isScrolling = true;

    RecyclerView expFriendsListView;
    ExpandableListView expJobInfoListView;
    ExpandableListView expPhoneListView;
    ExpandableListAdapter jobInfoListAdapter;
    ExpandableListAdapter friendsInfoListAdapter;
    ExpandableListAdapter phoneInfoListAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Latest server profile reply, passed to ViewProfileInfoActivity by the edit and view-info
     * actions; it is null until getAllUserInfo has run.
     */
    private UsersProfileInformation userInfo;
    NestedScrollView nestedScrollView;
    private String pageId;
    private String pageTitle;



    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so the views this activity inflates get its font
        // handling.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window transitions are configured before the layout is inflated; the method itself skips
        // devices below API 21.
        initActivityTransitions();


        setContentView(R.layout.my_profile_activity);

        // Application-wide preferences; the picture upload task later replaces this field with the
        // MAHAN preferences file.
        values = mahanApplicationGlobal.values;
        volleyFunctions = new VolleyFunctions(this);
        context = this;
        getProfileInfoCallback = this;
        sendFriendRequestCallback = this;
        loadFriendRequestsCallback = this;
        cancelFriendRequestCallback = this;
        blockUserCallback = this;
        unfriendCallback = this;
        getUserFeedsCallback = this;
        dbHelper = new HamsooDBHelper(this);


        // A missing extra means true, so a caller that omits it gets the friend layout until the
        // server reply says otherwise.
        isFriend = getIntent().getBooleanExtra("isFriend",true);

        // Must run before any line below that touches a view, since it is the only place the views
        // are looked up.
        initElementLay();


        // Names the app bar with EXTRA_IMAGE and postpones the enter transition so the shared
        // element can be matched.
        ViewCompat.setTransitionName(findViewById(R.id.app_bar_layout), EXTRA_IMAGE);
        supportPostponeEnterTransition();

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // The toolbar title is hidden; the name is shown in txtView_name instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Opposite_side takes precedence over userId, and only Opposite_side also fills the header
        // from local caches.
        user_id =getIntent().getStringExtra("Opposite_side");

        myFriends = databaseHelper.getFriend();

        if (user_id!=null) {
            // Cached User first; the fields copied here feed the header text, the image loaders
            // and the list-data builders further down.
            prof_user = User.getOfflineUser(user_id);
            if (prof_user != null) {
                uname = prof_user.getFull_name();
                uUsername = prof_user.getUser_name();
                uimage = prof_user.getUser_image();
                if (prof_user.getProfile_cover()!=null)
                    ucover = prof_user.getProfile_cover().getDestinationAsUrl();
                uid = prof_user.getUser_id();
                // uemail takes the user name in this branch, while the People fallback below uses
                // the email for both uUsername and uemail.
                uemail = prof_user.getUser_name();
            } else {
                // No cached User, so the People table is tried; People has no cover, hence ucover
                // is set to an empty string.
                prof_people = databaseHelper.getPeoplesByUserID(user_id);

                if (prof_people != null) {

                    uname = prof_people.getFull_name();
                    uUsername = prof_people.getEmail();
                    uimage = prof_people.getUser_image();
                    ucover = "";
                    uid = prof_people.getUser_id();
                    uemail = prof_people.getEmail();

                }
            }
        } else {
            user_id = getIntent().getStringExtra("userId");
        }

        // Three layouts: own profile (isFriend and the id equals the current user) shows only
        // Edit; a friend's profile shows Send Message; a non-friend's shows Send Friend Request.
        // An own profile opened with isFriend false falls into the third branch.
        if (user_id!=null) {

            if (isFriend && user_id.equals(mahanApplicationGlobal.getCurrentUser().getUser_id())) {
                btnEditInfo.setVisibility(View.VISIBLE);
                btnSendFriendRequest.setVisibility(View.GONE);
                btnSendMessage.setVisibility(View.GONE);
                tvOnlineStatus.setVisibility(View.GONE);
            }else if (isFriend && !user_id.equals(mahanApplicationGlobal.getCurrentUser().getUser_id())){
                btnEditInfo.setVisibility(View.GONE);
                btnSendFriendRequest.setVisibility(View.GONE);
                // The two literals are different strings, so the condition holds every time and
                // the message button is shown in this branch.
                if (!"finalHamtik".equals("idro"))
                    btnSendMessage.setVisibility(View.VISIBLE);
            }else if (!isFriend){
                btnEditInfo.setVisibility(View.GONE);
                btnSendFriendRequest.setVisibility(View.VISIBLE);
                btnSendMessage.setVisibility(View.GONE);
            }
            // Asks the server for the full profile; the reply arrives in getAllUserInfo, which may
            // change isFriend and the header texts.
            volleyFunctions.getAllUserInfo(user_id,null,getProfileInfoCallback);
        }

        // Shows the cached name at once; getAllUserInfo replaces it with the server's full name
        // when that arrives.
        txtView_name.setText(uname);

        tvSendFriendRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Chooses the action by the label text: the first fixed label sends a request for
                // user_id, the second (the one loadFriendrequestsfinished sets) cancels requestId for
                // the current user. Any other text does nothing.
                if (tvSendFriendRequest.getText().toString().trim().equals("ارسال درخواست همکاری")){
                    new AsyncRequestFriend(MyProfileActivity.this,progressBar,suggestionPeople,index,user_id,sendFriendRequestCallback).execute();
                }else if (tvSendFriendRequest.getText().toString().trim().equals("لغو درخواست")){
                    new AsyncCancelRequestFriend(MyProfileActivity.this,progressBar,mahanApplicationGlobal.getCurrentUser().getUser_id(),requestId,cancelFriendRequestCallback).execute();

                }
            }
        });
        // Sends a request for the shown profile's id whatever the label shows.
        btnSendFriendRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AsyncRequestFriend(MyProfileActivity.this,progressBar,suggestionPeople,index,user_id,sendFriendRequestCallback).execute();
            }
        });

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();

            }
        });


        RL_more_friends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(MyProfileActivity.this,FriendListActivity.class);
                // The cast to Serializable succeeds at runtime only if SuggestionPeople implements
                // it; the whole object, with its users and friends lists, travels in the intent.
                intent.putExtra("friendList",(Serializable) suggestionPeople);
                startActivity(intent);
            }
        });

        // First page load: reads offline page index (0 at this point) off the UI thread, installs
        // a new FeedsAdapter, then asks the server for page 0. When no list comes back (user_id
        // null or getPostItems null) the server fetch is skipped as well.
        new AsyncTask<Void,Void,List<Post>>(){

            @Override
            protected List<Post> doInBackground(Void... params) {

                List<Post> myList = null;

                if (user_id != null) {
                    myList = posts.getOfflinePosts("" + user_id, index,true).getPostItems();
                }

                return myList;
            }

            @Override
            protected void onPostExecute(List<Post> postItems) {
                super.onPostExecute(postItems);

                if (postItems != null) {


                    feedsAdapter = new FeedsAdapter(MyProfileActivity.this,postItems,mProgressBar,false);
                    RC_posts.setAdapter(feedsAdapter);

                    if (user_id!=null) {
                        try {
                            // Answers through getUserFeedsCallback, whose handler stores the page
                            // in the database and re-reads the offline list.
                            volleyFunctions.getUserFeeds(user_id, page,mProgressBar , null,getUserFeedsCallback);
                        } catch (AuthFailureError authFailureError) {
                            authFailureError.printStackTrace();
                        }
                    }
                }

            }
        }.execute();

        RC_posts.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);



                // These counts come from linearLayoutManager, the same manager set on RC_posts in
                // initElementLay.
                currentItems = linearLayoutManager.getChildCount();
                scrollOutItems = linearLayoutManager.findFirstVisibleItemPosition();
                // Example: with 20 items loaded the check passes once the first visible position
                // reaches 15, so a fling that jumps past 15 in one event still triggers a load.
                totalItems = linearLayoutManager.getItemCount();

                // load the next offline page when scrolling down near the end of the list
                if(dy > 0 && isScrolling && totalItems <= scrollOutItems+5){

                    // Cleared before the task starts so further scroll events cannot queue a
                    // second load; getUserFeeds sets it again once its chain finishes.
                    isScrolling=false;

                    new AsyncTask<Void,Void,List<Post>>(){

                        @Override
                        protected List<Post> doInBackground(Void... params) {

                            List<Post> myList = null;
                            // index is advanced inside doInBackground before the read, so offline
                            // pages 1, 2 and so on are read in order.
                            index++;
                            if (user_id!=null) {
                                myList = posts.getOfflinePosts(""+user_id,index,true).getPostItems();
                            }

                            return  myList;
                        }

                        @Override
                        protected void onPostExecute(List<Post> postItems) {
                            super.onPostExecute(postItems);

                            if (postItems!=null){

                                if (feedsAdapter!=null) {
                                    // Appends the offline page with -1 as the second argument,
                                    // while getUserFeeds passes the server page number there.
                                    feedsAdapter.addFeedsToTheList(postItems, -1);
                                    feedsAdapter.notifyDataSetChanged();

                                    if (user_id!=null) {

                                        try {
                                            // Then fetches the next server page; page was already
                                            // incremented by the previous getUserFeeds run.
                                            volleyFunctions.getUserFeeds(user_id, page,mProgressBar , null,getUserFeedsCallback);
                                        } catch (AuthFailureError authFailureError) {
                                            authFailureError.printStackTrace();
                                            isScrolling = true;
                                        }
                                    }

                                }

                            }

                        }
                    }.execute();

                }

            }
        });


        try  {
            // If loading the cached picture throws, the helper is called again with a null image
            // into the same view.
            Common.getUserImageAndFill(null,context,uimage,user_image);
        } catch (Exception e) {
            Common.getUserImageAndFill(null,context,null,user_image);
        }

        try {
            // Same retry for the cover: any exception from the cached cover URL leads to a second
            // call with null.
            Common.getUserCoverAndFill(context,ucover,cover_image);
        } catch (Exception e) {
            Common.getUserCoverAndFill(context,null,cover_image);
        }

        // Both builders overwrite listDataHeader and listDataChild with new objects, so each
        // adapter must be created right after its own builder; reordering would give both adapters
        // the phone data.
        prepareListData();

        jobInfoListAdapter = new ExpandableListAdapter(context, listDataHeader, listDataChild);

        preparePhoneListData();

        phoneInfoListAdapter = new ExpandableListAdapter(context, listDataHeader, listDataChild);

        // Offers the same picture and filter actions as the own-profile More menu, but this dialog
        // is not dismissed after a choice and its friends entry passes suggestionPeople rather
        // than the user id.
        ImgView_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DialogPlus dialogPlus = DialogPlus.newDialog(context)

                        .setContentHolder(new ViewHolder(R.layout.profile_menu))
                        .setCancelable(true)
                        .setMargin(0, 0, 0, 0)
                        .create();

                dialogPlus.show();

                TextView tv_editProfilePic = (TextView) dialogPlus.findViewById(R.id.tv_editProfilePic);
                TextView tv_editCoverPic = (TextView) dialogPlus.findViewById(R.id.tv_editCoverPic);
                TextView tvFilteredUsers = (TextView) dialogPlus.findViewById(R.id.tv_filteredUsers);
                TextView tvFilteredPosts = (TextView) dialogPlus.findViewById(R.id.tv_filteredPosts);
                TextView tvMyInfo = (TextView) dialogPlus.findViewById(R.id.tv_myInfo);
                TextView tvMyFiles = (TextView) dialogPlus.findViewById(R.id.tv_myFiles);
                TextView tvMyFriends = (TextView) dialogPlus.findViewById(R.id.tv_myFriends);

                tvFilteredPosts.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(getApplicationContext(), FilteredPostsActivity.class);

                        startActivity(intent);

                    }
                });


                tvFilteredUsers.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(getApplicationContext(), FilteredUsersActivity.class);

                        startActivity(intent);

                    }
                });

                tv_editProfilePic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (mahanApplicationGlobal.isNetworkConnected()){

                            // The permission prompt appears only when both storage permissions are
                            // denied; if either is granted the picker opens directly.
                            if (ContextCompat.checkSelfPermission(MyProfileActivity.this, READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED && ContextCompat.checkSelfPermission(MyProfileActivity.this, WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {

                                ActivityCompat.requestPermissions(MyProfileActivity.this, new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE}, TAKE_PHOTO_FROM_GALLERY);

                            } else{
                                // Below API 19 a GET_CONTENT chooser is used; from 19 on,
                                // OPEN_DOCUMENT. Request code 3 tells onActivityResult that a
                                // profile picture was picked.
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                                    Intent intent = new Intent();
                                    intent.setType("image/jpeg");
                                    intent.setAction(Intent.ACTION_GET_CONTENT);
                                    ((Activity) context).startActivityForResult(Intent.createChooser(intent, "selll"), 3);
                                } else {
                                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                                    intent.setType("image/jpeg");
                                    ((Activity) context).startActivityForResult(intent, 3);
                                }
                            }
                        } else {
                            // Offline: no picker and no permission prompt, just an error dialog.
                            new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("")
                                    .setConfirmText(context.getResources().getString(R.string.OK))
                                    .setContentText(context.getString(R.string.YOU_ARE_OFFLINE))
                                    .show();
                        }


                    }
                });

                tv_editCoverPic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mahanApplicationGlobal.isNetworkConnected()){
                            if (ContextCompat.checkSelfPermission(MyProfileActivity.this, READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED && ContextCompat.checkSelfPermission(MyProfileActivity.this, WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {

                                pickRequestCode = 4;
                                ActivityCompat.requestPermissions(MyProfileActivity.this, new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE}, TAKE_PHOTO_FROM_GALLERY);

                            } else{
                                // Same flow as the profile picture, but request code 4 routes the
                                // result to the cover upload.
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                                    Intent intent = new Intent();
                                    intent.setType("image/jpeg");
                                    intent.setAction(Intent.ACTION_GET_CONTENT);
                                    ((Activity) context).startActivityForResult(Intent.createChooser(intent, "selll"), 4);
                                } else {
                                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                                    intent.setType("image/jpeg");
                                    ((Activity) context).startActivityForResult(intent, 4);
                                }
                            }
                        } else {
                            new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("")
                                    .setConfirmText(context.getResources().getString(R.string.OK))
                                    .setContentText(context.getString(R.string.YOU_ARE_OFFLINE))
                                    .show();
                        }
                    }
                });

                tvMyFriends.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(MyProfileActivity.this,FriendListActivity.class);
                        intent.putExtra("friendList",(Serializable) suggestionPeople);
                        startActivity(intent);

                    }
                });

            }
        });

        // Resizes the list before the group toggles; returning false lets the ExpandableListView
        // perform the toggle itself, which is why the two-argument setListViewHeight measures the
        // state after the click.
        expJobInfoListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                setListViewHeight(parent,groupPosition);


                return false;
            }
        });

        // Same resize rule for the contact list.
        expPhoneListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                setListViewHeight(parent,groupPosition);


                return false;
            }
        });


        // Opens MessageActivity without passing the profile's id.
        btnSendMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(MyProfileActivity.this,MessageActivity.class);
                startActivity(intent);

            }
        });

        // userInfo is null if the server reply has not arrived yet when the button is pressed.
        btnEditInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(MyProfileActivity.this,ViewProfileInfoActivity.class);
                intent.putExtra("userProfileInfo", userInfo);
                intent.putExtra("userId",user_id);
                startActivity(intent);

            }
        });

        // The branch is picked at click time from isFriend, which getAllUserInfo may have changed
        // since onCreate; the own-profile test also compares against the current user's id.
        btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (user_id!=null) {
                    if (isFriend && user_id.equals(mahanApplicationGlobal.getCurrentUser().getUser_id())) {

                        DialogPlus dialogPlus = DialogPlus.newDialog(context)
                                .setContentHolder(new ViewHolder(R.layout.profile_menu))
                                .setCancelable(true)
                                .setMargin(0, 0, 0, 0)
                                .create();
                        // Own profile: the full menu with picture, filter, friends and groups
                        // entries, each of which dismisses the dialog after acting.
                        dialogPlus.show();

                        TextView tv_editProfilePic = (TextView) dialogPlus.findViewById(R.id.tv_editProfilePic);
                        TextView tv_editCoverPic = (TextView) dialogPlus.findViewById(R.id.tv_editCoverPic);
                        TextView tvFilteredUsers = (TextView) dialogPlus.findViewById(R.id.tv_filteredUsers);
                        TextView tvFilteredPosts = (TextView) dialogPlus.findViewById(R.id.tv_filteredPosts);
                        TextView tvMyInfo = (TextView) dialogPlus.findViewById(R.id.tv_myInfo);
                        TextView tvMyFiles = (TextView) dialogPlus.findViewById(R.id.tv_myFiles);
                        TextView tvMyFriends = (TextView) dialogPlus.findViewById(R.id.tv_myFriends);
                        TextView tvMyGroups = (TextView) dialogPlus.findViewById(R.id.tv_myGroups);

                        tvFilteredPosts.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Intent intent = new Intent(getApplicationContext(), FilteredPostsActivity.class);
                                startActivity(intent);
                                dialogPlus.dismiss();
                            }
                        });

                        tvFilteredUsers.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Intent intent = new Intent(getApplicationContext(), FilteredUsersActivity.class);
                                startActivity(intent);
                                dialogPlus.dismiss();
                            }
                        });

                        // The dialog is dismissed after the picker or permission prompt starts, or
                        // after the offline alert is shown.
                        tv_editProfilePic.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mahanApplicationGlobal.isNetworkConnected()) {
                                    if (ContextCompat.checkSelfPermission(MyProfileActivity.this, READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED && ContextCompat.checkSelfPermission(MyProfileActivity.this, WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {

                                        ActivityCompat.requestPermissions(MyProfileActivity.this, new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE}, TAKE_PHOTO_FROM_GALLERY);

                                    } else {
                                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                                            Intent intent = new Intent();
                                            intent.setType("image/jpeg");
                                            intent.setAction(Intent.ACTION_GET_CONTENT);
                                            ((Activity) context).startActivityForResult(Intent.createChooser(intent, "selll"), 3);
                                        } else {
                                            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                                            intent.addCategory(Intent.CATEGORY_OPENABLE);
                                            intent.setType("image/jpeg");
                                            ((Activity) context).startActivityForResult(intent, 3);
                                        }
                                    }
                                } else {
                                    new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                                            .setTitleText("")
                                            .setConfirmText(context.getResources().getString(R.string.OK))
                                            .setContentText(context.getString(R.string.YOU_ARE_OFFLINE))
                                            .show();
                                }

                                dialogPlus.dismiss();

                            }
                        });

                        tv_editCoverPic.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mahanApplicationGlobal.isNetworkConnected()) {
                                    if (ContextCompat.checkSelfPermission(MyProfileActivity.this, READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED && ContextCompat.checkSelfPermission(MyProfileActivity.this, WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {

                                        pickRequestCode = 4;
                                        ActivityCompat.requestPermissions(MyProfileActivity.this, new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE}, TAKE_PHOTO_FROM_GALLERY);

                                    } else {
                                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                                            Intent intent = new Intent();
                                            intent.setType("image/jpeg");
                                            intent.setAction(Intent.ACTION_GET_CONTENT);
                                            ((Activity) context).startActivityForResult(Intent.createChooser(intent, "selll"), 4);
                                        } else {
                                            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                                            intent.addCategory(Intent.CATEGORY_OPENABLE);
                                            intent.setType("image/jpeg");
                                            ((Activity) context).startActivityForResult(intent, 4);
                                        }
                                    }
                                } else {
                                    new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                                            .setTitleText("")

                                            .setConfirmText(context.getResources().getString(R.string.OK))
                                            .setContentText(context.getString(R.string.YOU_ARE_OFFLINE))
                                            .show();
                                }
                                dialogPlus.dismiss();
                            }
                        });

                        tvMyFriends.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Intent intent = new Intent(MyProfileActivity.this,FriendListActivity.class);
                                // Unlike the header link, this passes only userId, not the
                                // suggestionPeople object.
                                intent.putExtra("userId",user_id);
                                startActivity(intent);
                                dialogPlus.dismiss();
                            }
                        });


                        tvMyGroups.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Groups are listed by PagesActivity for the same user id.
                                Intent intent = new Intent(MyProfileActivity.this,PagesActivity.class);
                                intent.putExtra("userId",user_id);
                                startActivity(intent);
                                dialogPlus.dismiss();

                            }
                        });


                    }else if (isFriend && !user_id.equals(mahanApplicationGlobal.getCurrentUser().getUser_id())) {

                        // Friend's profile: uses the others' menu layout, so the ids below differ
                        // from the own-profile ones.
                        DialogPlus dialogPlus = DialogPlus.newDialog(context)
                                .setContentHolder(new ViewHolder(R.layout.others_profile_menu))
                                .setCancelable(true)
                                .setMargin(0, 0, 0, 0)
                                .create();
                        dialogPlus.show();

                        TextView tvViewInfo = (TextView) dialogPlus.findViewById(R.id.tvShowInfo);
                        TextView tv_sendMessage = (TextView) dialogPlus.findViewById(R.id.tvSendMessage);
                        TextView tvFriends = (TextView) dialogPlus.findViewById(R.id.tvFriends);
                        TextView tvMyGroups = (TextView) dialogPlus.findViewById(R.id.tvGroups);
                        TextView tvDeleteFriendShip = (TextView) dialogPlus.findViewById(R.id.tvDeleteFriendShip);
                        TextView tvBlockUser = (TextView) dialogPlus.findViewById(R.id.tvBlockUser);
                        RelativeLayout rlSendMessage = (RelativeLayout) dialogPlus.findViewById(R.id.rlSendMEssage);
                        RelativeLayout rlBlockUser = (RelativeLayout) dialogPlus.findViewById(R.id.rlBlockUser);

                        // Block and message rows are hidden here, leaving view info, friends,
                        // groups and remove friendship.
                        rlBlockUser.setVisibility(View.GONE);
                        rlSendMessage.setVisibility(View.GONE);

                        tvViewInfo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Intent intent = new Intent(MyProfileActivity.this, ViewProfileInfoActivity.class);
                                intent.putExtra("userProfileInfo", userInfo);
                                intent.putExtra("userId", user_id);
                                startActivity(intent);
                                dialogPlus.dismiss();

                            }
                        });


                        tvFriends.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Intent intent = new Intent(MyProfileActivity.this, FriendListActivity.class);
                                intent.putExtra("userId", user_id);
                                startActivity(intent);
                                dialogPlus.dismiss();
                            }
                        });

                        tvMyGroups.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Intent intent = new Intent(MyProfileActivity.this, PagesActivity.class);
                                intent.putExtra("userId", user_id);
                                startActivity(intent);
                                dialogPlus.dismiss();

                            }
                        });

                        tvDeleteFriendShip.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // The dialog stays open; on success unfriend() finishes the whole
                                // activity.
                                volleyFunctions.unFriend(user_id,null,unfriendCallback,null);

                            }
                        });

                        tvBlockUser.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                volleyFunctions.blockUser(user_id,null,blockUserCallback);

                                dialogPlus.dismiss();
                            }
                        });



                    }else if (!isFriend) {

                        // Non-friend: same layout, with every row except blocking hidden below.
                        DialogPlus dialogPlus = DialogPlus.newDialog(context)
                                .setContentHolder(new ViewHolder(R.layout.others_profile_menu))
                                .setCancelable(true)
                                .setMargin(0, 0, 0, 0)
                                .create();
                        dialogPlus.show();

                        RelativeLayout rlViewInfo = (RelativeLayout) dialogPlus.findViewById(R.id.rlViewInfo);
                        RelativeLayout rlSendMessage = (RelativeLayout) dialogPlus.findViewById(R.id.rlSendMEssage);
                        RelativeLayout rlFriends = (RelativeLayout) dialogPlus.findViewById(R.id.rlFriends);
                        RelativeLayout rlGroups = (RelativeLayout) dialogPlus.findViewById(R.id.rlGroups);
                        RelativeLayout rlDeleteFriendShip = (RelativeLayout) dialogPlus.findViewById(R.id.rlDeleteFriendShip);
                        TextView tvBlockUser = (TextView) dialogPlus.findViewById(R.id.tvBlockUser);

                        rlViewInfo.setVisibility(View.GONE);
                        rlDeleteFriendShip.setVisibility(View.GONE);
                        rlSendMessage.setVisibility(View.GONE);
                        rlFriends.setVisibility(View.GONE);
                        rlGroups.setVisibility(View.GONE);

                        tvBlockUser.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                volleyFunctions.blockUser(user_id, null, blockUserCallback);

                                dialogPlus.dismiss();
                            }
                        });
                    }

                    // Refreshes the server info after every More click, so a changed friendship
                    // status applies to the next click.
                    volleyFunctions.getAllUserInfo(user_id, null, getProfileInfoCallback);
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Looks up every view, sets up both RecyclerViews and the collapsing toolbar colours, and
     * creates the empty SuggestionPeople objects, so suggestionPeople is non-null before any click
     * handler can use it.
     */
    private void initElementLay() {
        progressbar =(ProgressBar) findViewById(R.id.progressbar);
        rlActionBar = (RelativeLayout) findViewById(R.id.rlActionBar);
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
        tvScoreCount = (TextView) findViewById(R.id.tvScoreCount);
        tvCoworkersCount = (TextView) findViewById(R.id.tvCoworkersCount);
        tvGroupsCount = (TextView) findViewById(R.id.tvGroupsCount);
        tvOnlineStatus = (TextView) findViewById(R.id.tvOnlineStatus);
        nestedScrollView = (NestedScrollView) findViewById(R.id.scroll);

        txtView_name = (TextView) findViewById(R.id.TxtView_name);
        tvSendFriendRequest = (TextView) findViewById(R.id.tvSendFriendRequest);
        tvUserEmail = (TextView) findViewById(R.id.tvUserEmail);

        btnEditInfo = (Button) findViewById(R.id.btnEditInfo);
        btnMore = (Button) findViewById(R.id.btnMore);
        btnSendFriendRequest = (Button) findViewById(R.id.btnSendFriendRequest);
        btnSendMessage = (Button) findViewById(R.id.btnSendMessage);

        user_image = (ImageView) findViewById(R.id.pic);
        cover_image = (ImageView) findViewById(R.id.image);
        friendArrowImg = (ImageView) findViewById(R.id.friendArrowImg);
        friendHeaderLay = (RelativeLayout) findViewById(R.id.friendHeaderLay);
        RL_more_friends = (RelativeLayout) findViewById(R.id.LL_more_friends);

        expJobInfoListView = (ExpandableListView) findViewById(R.id.ExList_job_info);
        expPhoneListView = (ExpandableListView) findViewById(R.id.ExList_phone_info);

        expFriendsListView = (RecyclerView) findViewById(R.id.ExList_my_friends_info);
        // The friends list sits inside the NestedScrollView, so its own nested scrolling is turned
        // off.
        expFriendsListView.setLayoutManager(new LinearLayoutManager(this));
        expFriendsListView.setNestedScrollingEnabled(false);
        expFriendsListView.setHasFixedSize(true);

        progressBar = (ProgressBar) findViewById(R.id.bringOldPostProg);
        changePicProgressBar = (ProgressBar) findViewById(R.id.changePicProgressBar);

        suggestionPeople = new SuggestionPeople();
        suggestionPeople.setUsers(new ArrayList<People>());
        suggestionPeople.setFriends(new ArrayList<People>());


        backBtn = (ImageView) findViewById(R.id.back);

        subSuggestion = new SuggestionPeople();
        subSuggestion.setUsers(new ArrayList<People>());
        subSuggestion.setFriends(new ArrayList<People>());


        RC_posts = (RecyclerView) findViewById(R.id.RC_posts);
        // Kept in a field because the scroll listener reads its child count, first visible
        // position and item count.
        linearLayoutManager = new LinearLayoutManager(this);

        RC_posts.setLayoutManager(linearLayoutManager);
        RC_posts.setNestedScrollingEnabled(false);
        RC_posts.setHasFixedSize(true);

        ImgView_menu = (ImageView) findViewById(R.id.ImgView_menu);

        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        // A transparent expanded title hides the collapsing toolbar title; the two scrim colours
        // apply once the bar collapses.
        collapsingToolbarLayout.setExpandedTitleColor(getResources().getColor(android.R.color.transparent));
        collapsingToolbarLayout.setContentScrimColor(getResources().getColor(R.color.myProfileToolBar));
        collapsingToolbarLayout.setStatusBarScrimColor(getResources().getColor(R.color.myProfileStatusBar));
    }

    /**
     * A NullPointerException thrown anywhere in touch dispatch is swallowed and the event is
     * reported as not consumed.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {


        try {
            return super.dispatchTouchEvent(ev);
        }catch (NullPointerException e){
            return false;
        }

    }

    /**
     * Uploads a new profile picture from the path in params[0]; on success it shows the local file
     * in user_image and reloads the current user's info, on failure it shows a connection error.
     */
    private class AsyncInsertUserImage extends AsyncTask<String,Void,Boolean> {

        ProgressBar progressBar;
        public AsyncInsertUserImage(ProgressBar progressBar) {
            this.progressBar = progressBar;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (progressBar!=null) {
                progressBar.setVisibility(View.VISIBLE);
            }

        }

        @Override
        protected Boolean doInBackground(String... params) {

            SharedPreferences values = context.getSharedPreferences(Statics.MAHAN, Context.MODE_PRIVATE);
            String addr = values.getString("SITE_ADDRESS","empty");
            if (addr.contains("http://")) {

                return new DOMParser().changeUserImage(values.getString(Statics.COOKIES, "") + " " + values.getString("cookies_login", ""), values.getString(Statics.USER_ID, ""), values.getString("token", ""), params[0]);
            }  else {
                return new HttpsClient().changeUserImage(values.getString(Statics.COOKIES, "") + " " + values.getString("cookies_login", ""), values.getString(Statics.USER_ID, ""), values.getString("token", ""), params[0]);
            }

        }

        @Override
        protected void onPostExecute(Boolean res) {

            if (progressBar!=null) {
                progressBar.setVisibility(View.GONE);
            }
            if (res) {

                new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText(" ")
                        .setConfirmText(context.getResources().getString(R.string.OK))
                        .setContentText(context.getString(R.string.OK))
                        .show();

                // Shows the picked file straight from path rather than downloading it again;
                // ARGB_8888 keeps full colour depth.
                BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                bmOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
                final Bitmap bitmap = BitmapFactory.decodeFile(path, bmOptions);

                user_image.setImageBitmap(bitmap);

                // This assignment targets the activity's values field, since the local from
                // doInBackground is out of scope here.
                values = context.getSharedPreferences(Statics.MAHAN, Context.MODE_PRIVATE);

                String temp = values.getString(Statics.COOKIES,"")+" "+values.getString("cookies_login","");

                // extract the user id value from the cookie string
                int x1 = temp.indexOf("user_id=");
                int x2 = temp.indexOf(";",x1);

                // Takes the text between the key and the next semicolon; 8 is the length of
                // "user_id=". Example: for "a=1; user_id=42; b=2", x1 is 5, x2 is 15, and the
                // result is "42".
                String userId =  temp.substring(x1+8,x2);

                // Reloads the current user's info using the id taken from the cookie string.
                new AsyncGetCurrentUserInfo(values,context).execute(userId);

            } else {

                new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("خطا")
                        .setConfirmText(context.getResources().getString(R.string.OK))
                        .setContentText(context.getResources().getString(R.string.ERROR_IN_CONNECTION))
                        .show();

            }

        }
    }

    /**
     * Cover counterpart of AsyncInsertUserImage, with the same transport choice and arguments; it
     * does not reload the current user, and it shows its dialogs only while the activity is not
     * finishing.
     */
    private class AsyncInsertCoverImage extends AsyncTask<String,Void,Boolean> {

        ProgressBar progressBar;
        public AsyncInsertCoverImage(ProgressBar progressBar) {
            this.progressBar = progressBar;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (progressBar!=null) {
                progressBar.setVisibility(View.VISIBLE);
            }

        }

        @Override
        protected Boolean doInBackground(String... params) {

            SharedPreferences values = context.getSharedPreferences(Statics.MAHAN, Context.MODE_PRIVATE);
            String addr = values.getString("SITE_ADDRESS","empty");
            if (addr.contains("http://")) {

                return new DOMParser().changeCoverImage(values.getString(Statics.COOKIES, "") + " " + values.getString("cookies_login", ""), values.getString(Statics.USER_ID, ""), values.getString("token", ""), params[0]);
            }  else {
                return new HttpsClient().changeCoverImage(values.getString(Statics.COOKIES, "") + " " + values.getString("cookies_login", ""), values.getString(Statics.USER_ID, ""), values.getString("token", ""), params[0]);
            }

        }

        @Override
        protected void onPostExecute(Boolean res) {

            if (progressBar!=null) {
                progressBar.setVisibility(View.GONE);
            }

            if (res) {

                if (!((Activity) context).isFinishing()) {
                    new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                            .setTitleText(" ")
                            .setConfirmText(context.getResources().getString(R.string.OK))
                            .setContentText(context.getString(R.string.OK))
                            .show();
                }

                BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                bmOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
                final Bitmap bitmap = BitmapFactory.decodeFile(path, bmOptions);

                // The local file is shown as the cover without any transform, like server covers.
                cover_image.setImageBitmap(bitmap);

            } else {

                if (!((Activity) context).isFinishing()) {

                    // A failed cover upload is reported with the picture-size warning rather than
                    // a connection error.
                    new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("اخطار")
                            .setConfirmText(context.getResources().getString(R.string.OK))
                            .setContentText(context.getString(R.string.PICTURE_SIZE))
                            .show();
                }

            }

        }
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

    }

    /**
     * Result of volleyFunctions.getAllUserInfo. Stores the whole reply for the info screens and
     * copies each non-null field into the header; a null field leaves the current text.
     */
    @Override
    public void getAllUserInfo(UsersProfileInformation userProfileInformation) {

        userInfo = userProfileInformation;

        if (userProfileInformation.getResult().getIs_friend()!=null){

            // Updating isFriend changes which More menu branch runs next, but the button
            // visibility chosen in onCreate is not recomputed.
            isFriend = userProfileInformation.getResult().getIs_friend();
        }
        if (userProfileInformation.getResult().getActivity_points()!=null){
            // Counts are shown with Persian digits via FormatHelper.toPersianNumber.
            tvScoreCount.setText(FormatHelper.toPersianNumber(userProfileInformation.getResult().getActivity_points().toString()));
        }
        if (userProfileInformation.getResult().getTotal_pages()!=null){
            tvGroupsCount.setText(FormatHelper.toPersianNumber(userProfileInformation.getResult().getTotal_pages().toString()));
        }
        if (userProfileInformation.getResult().getTotal_friend()!=null){
            tvCoworkersCount.setText(FormatHelper.toPersianNumber(userProfileInformation.getResult().getTotal_friend()));
        }
        if (userProfileInformation.getResult().getUser_image()!=null&&!userProfileInformation.getResult().getUser_image().equals("")){
            // The picture goes through Picasso with CircleTransform and the cover without it;
            // empty URLs are skipped so the cached image stays.
            Picasso.with(this).load(userProfileInformation.getResult().getUser_image()).transform(new CircleTransform()).into(user_image);
        }
        if (userProfileInformation.getResult().getUser_cover()!=null&&!userProfileInformation.getResult().getUser_cover().equals("")){
            Picasso.with(this).load(userProfileInformation.getResult().getUser_cover()).into(cover_image);
        }
        if (userProfileInformation.getResult().getFull_name()!=null){
            txtView_name.setText(userProfileInformation.getResult().getFull_name());
        }
        if (userProfileInformation.getResult().getEmail()!=null){
            tvUserEmail.setText(userProfileInformation.getResult().getEmail());
        }
        if (userProfileInformation.getResult().getIs_online()!=null) {
            if (userProfileInformation.getResult().getIs_online()){
                // Online state is shown as one of two fixed labels; a null flag leaves the view
                // unchanged.
                tvOnlineStatus.setText("آنلاین");
            }else{
                tvOnlineStatus.setText("آفلاین");
            }
        }

    }

    /**
     * Builds the single job-info group with placeholder lines and the user name. It reads
     * uUsername, so it has to run after onCreate has filled that field from the cache.
     */
    private void prepareListData(){

        listDataHeader = new ArrayList<>();
        listDataChild = new HashMap<>();

        // Adding header data
        listDataHeader.add("اطلاعات شغلی ");

        // Adding child data
        List<String> myJob = new ArrayList<>();
        myJob.add("نام واحد شغلی: ...........");
        myJob.add("سمت سازمانی: ...........");
        myJob.add("شناسه کاربری: "+uUsername);

        listDataChild.put(listDataHeader.get(0),myJob);
    }

    /**
     * Builds the contact group the same way, reading uname; it replaces listDataHeader and
     * listDataChild rather than adding to them.
     */
    public void preparePhoneListData(){

        listDataHeader = new ArrayList<>();
        listDataChild = new HashMap<>();

        // Adding header data
        listDataHeader.add("اطلاعات تماس ");

        // Adding child data
        List<String> myPhone = new ArrayList<>();
        myPhone.add("تلفن محل کار: ...........");
        myPhone.add("تلفن همراه: ...........");
        myPhone.add("نام کاربری: "+uname);

        listDataChild.put(listDataHeader.get(0),myPhone);


    }

    /**
     * Slide enter and return transitions on API 21+, excluding the status bar background so it
     * stays still while the content slides.
     */
    private void initActivityTransitions(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Slide transition = new Slide();
            transition.excludeTarget(android.R.id.statusBarBackground, true);
            getWindow().setEnterTransition(transition);
            getWindow().setReturnTransition(transition);
        }
    }

    /**
     * Sizes the list for its current state: measures every group view and, for expanded groups,
     * each child, all with unspecified size (0, 0), then adds one divider between each pair of
     * groups.
     */
    private void setListViewHeight(ExpandableListView listView) {
        android.widget.ExpandableListAdapter listAdapter = listView.getExpandableListAdapter();

        int totalHeight = 0;

        for (int i = 0; i < listAdapter.getGroupCount(); i++) {
            View groupItem = listAdapter.getGroupView(i, true, null, listView);
            groupItem.measure(0, 0);

            totalHeight += groupItem.getMeasuredHeight();

            if (listView.isGroupExpanded(i)) {
                for (int j = 0; j < listAdapter.getChildrenCount(i); j++) {
                    View listItem = listAdapter.getChildView(i, j, false, null, listView);
                    listItem.measure(0, 0);

                    totalHeight += listItem.getMeasuredHeight();

                }
            }
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Example: two groups of 50 px, one expanded with three 40 px children, divider 1 px: 50 +
        // 50 + 120 + 1 × 1 = 221.
        int height = totalHeight + (listView.getDividerHeight() * (listAdapter.getGroupCount() - 1));
        params.height = height;
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    // measures the list as it will look after the clicked group toggles its expanded state
    private void setListViewHeight(ExpandableListView listView,
                                   int group) {
        android.widget.ExpandableListAdapter listAdapter = listView.getExpandableListAdapter();

        int totalHeight = 0;
        // Children are measured at the list's exact width so wrapped text gets its real height;
        // the list must already be laid out, since getWidth returns 0 before that.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(),
                View.MeasureSpec.EXACTLY);
        for (int i = 0; i < listAdapter.getGroupCount(); i++) {
            View groupItem = listAdapter.getGroupView(i, false, null, listView);
            groupItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);

            totalHeight += groupItem.getMeasuredHeight();

            // Counts children for the groups that will be open after the click: expanded ones
            // other than the clicked group, plus the clicked group if it is collapsed now.
            // Example: clicking open group 0 is treated as collapsing, so its children are left
            // out.
            if (((listView.isGroupExpanded(i)) && (i != group))
                    || ((!listView.isGroupExpanded(i)) && (i == group))) {
                for (int j = 0; j < listAdapter.getChildrenCount(i); j++) {
                    View listItem = listAdapter.getChildView(i, j, false, null,
                            listView);
                    listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);

                    totalHeight += listItem.getMeasuredHeight();

                }
            }
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        int height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getGroupCount() - 1));
        // A result under 10 px is replaced by 200 px, so a list that measures close to zero still
        // gets visible space.
        if (height < 10)
            height = 200;
        params.height = height;
        listView.setLayoutParams(params);
        listView.requestLayout();
    }
    /**
     * Result of volleyFunctions.blockUser; on success a toast is shown and the profile closes.
     */
    @Override
    public void blockUser(Boolean blocked) {

        if (blocked){

            Toast.makeText(context, "کاربر مسدود شد ", Toast.LENGTH_SHORT).show();
            finish();

        } else {
            Toast.makeText(context, "کاربر مسدود نشد ", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Result of volleyFunctions.unFriend; the holder argument is not read here, and success closes
     * the profile.
     */
    @Override
    public void unfriend(AllUsersAdapter.ViewHolder holder, Boolean success) {

        if (success) {
            Toast.makeText(context, "دوست حذف شد ", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Toast.makeText(context, "دوست حذف نشد ", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void friendRequestCanceled(AllUsersAdapter.ViewHolder holder) {

    }

    @Override
    public void friendRequestSentSuccessfully(AllUsersAdapter.ViewHolder holder, String id) {

    }

    @Override
    public void getFriendsFromserverFinishedSuccessfully(SuggestionPeople suggest) {

    }

    /**
     * Switches the request label to the cancel text when any pending request's user id matches
     * prof_user's id. prof_user is set only when the screen was opened with Opposite_side and a
     * cached User existed.
     */
    @Override
    public void loadFriendrequestsfinished(List<FriendRequestItem> finish) {

        for (int i = 0; i < finish.size(); i++) {
            if (finish.get(i).getUser_id().equals(prof_user.getUser_id())) {
                tvSendFriendRequest.setText("لغو درخواست");
            }
        }
    }

    /**
     * Routes picker results by request code: 3 uploads a profile picture, 4 a cover; cancelled
     * pickers (not RESULT_OK) do nothing. path is stored before the task starts because the task's
     * onPostExecute decodes that field.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 3 && resultCode == RESULT_OK) {
            Uri uri = data.getData();

            path = new getPath().getPath((context), uri);

            new AsyncInsertUserImage(changePicProgressBar).execute(path);

        } else if (requestCode == 4 && resultCode == RESULT_OK) {
            Uri uri = data.getData();

            path = new getPath().getPath((context), uri);
            new AsyncInsertCoverImage(changePicProgressBar).execute(path);

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        // Both checks test the same code. Only the first grant result is examined, and the
        // reopened picker uses the code of the item that started the prompt.
        int pickCode = pickRequestCode;
        pickRequestCode = 3;
        if (requestCode == TAKE_PHOTO_FROM_GALLERY) {
            if (requestCode == TAKE_PHOTO_FROM_GALLERY && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    Intent intent = new Intent();
                    intent.setType("image/jpeg");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    ((Activity) context).startActivityForResult(Intent.createChooser(intent, "selll"), pickCode);
                } else {
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("image/jpeg");
                    ((Activity) context).startActivityForResult(intent, pickCode);
                }

            }
        }
    }

    /**
     * Result of volleyFunctions.getUserFeeds. An empty page does nothing, which also leaves
     * isScrolling false, so scroll loading stops once the server has no more posts. Otherwise
     * three tasks run in sequence, each started from the previous onPostExecute: delete old
     * copies, store the page, reload the list.
     */
    @Override
    public void getUserFeeds(List<Post> postList, int pageNumber) {

        if (postList.size() > 0) {
            new AsyncTask<Void,Void,Void>(){


                @Override
                protected Void doInBackground(Void... params) {

                    // Removes the existing offline copy of every incoming post so the addPost
                    // calls in the next task do not duplicate them.
                    for (int j = 0; j < postList.size(); j++) {
                        Posts.deleteOfflinePost(postList.get(j));
                    }

                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);

                    new AsyncTask<Void,Void,Void>(){

                        @Override
                        protected Void doInBackground(Void... params) {

                            // For each post, labels, keywords, files, thanks, category, custom
                            // data and mentions are cleared by feed or item id and then refilled;
                            // comments and images are deleted and re-added one by one.
                            for (int j = 0; j < postList.size(); j++) {
                                databaseHelper.addPost(postList.get(j));

                                if (postList.get(j).getComments() != null) {
                                    for (Comment comment : postList.get(j).getComments()) {
                                        // Comments get the post's item and type ids before
                                        // storage, so they can be looked up by post.
                                        comment.setItem_id(postList.get(j).getItem_id());
                                        comment.setType_id(postList.get(j).getType_id());
                                        Comments.deleteOfflineComments(comment);
                                        databaseHelper.addComment(comment);

                                    }
                                }

                                if (postList.get(j).getFeed_image() != null) {
                                    for (String imageStr : postList.get(j).getFeed_image()) {
                                        // Each image URL becomes an Image row keyed by the post's
                                        // item and type ids.
                                        Image image = new Image();
                                        image.setUrl(imageStr);
                                        image.setItem_id(postList.get(j).getItem_id());
                                        image.setType_id(postList.get(j).getType_id());
                                        Images.deleteOfflineImages(image);
                                        databaseHelper.addImage(image);
                                    }
                                }

                                // Labels are cleared for the feed id even when the new list is
                                // null, so a post sent without labels ends with none stored.
                                databaseHelper.deleteLabelsByFeedId(postList.get(j).getFeed_id());
                                if (postList.get(j).getLabels() != null) {
                                    for (Label label : postList.get(j).getLabels()) {
                                        label.labelFeedId = postList.get(j).getFeed_id();
                                        databaseHelper.addLabel(label);
                                    }

                                }

                                databaseHelper.deleteKeywordsByFeedId(postList.get(j).getFeed_id());
                                if (postList.get(j).getKeywords() != null) {
                                    for (Keyword keyword : postList.get(j).getKeywords()) {
                                        keyword.setFeedId(postList.get(j).getFeed_id());
                                        databaseHelper.addKeyword(keyword);
                                    }

                                }

                                // Files are keyed by type and item id rather than by feed id.
                                databaseHelper.deleteAllFeedFiles(postList.get(j).getType_id(),postList.get(j).getItem_id());
                                if (postList.get(j).getFiles() != null) {
                                    for (Files file : postList.get(j).getFiles()) {
                                        file.setItem_type(postList.get(j).getType_id());
                                        file.setItem_id(postList.get(j).getItem_id());
                                        databaseHelper.addFile(file);
                                    }

                                }

                                databaseHelper.deleteThanksByFeedId(postList.get(j).getFeed_id());
                                if (postList.get(j).getThanks() != null) {
                                    for (Thanks thank : postList.get(j).getThanks()) {
                                        thank.setThanks_feed_id(postList.get(j).getFeed_id());
                                        databaseHelper.addThanks(thank);
                                    }

                                }

                                databaseHelper.deleteCategoryByFeedId(postList.get(j).getFeed_id());
                                if (postList.get(j).getCategory_data() != null) {
                                    Category category = postList.get(j).getCategory_data();
                                    category.setFeedId(postList.get(j).getFeed_id());
                                    databaseHelper.addCategory(category);
                                }

                                databaseHelper.deleteCustomDataByFeedId(postList.get(j).getFeed_id());
                                // Custom data drives the blog, lesson, poll and quiz blocks below;
                                // none of them runs when it is null.
                                if (postList.get(j).getCustom_data_cache() != null) {
                                    FeedCustomData customData = postList.get(j).getCustom_data_cache();
                                    customData.setFeedId(postList.get(j).getFeed_id());
                                    databaseHelper.addFeedCustomData(customData);
                                }

                                databaseHelper.DeleteMentionsByItemIdTypeId(postList.get(j).getItem_id(),postList.get(j).getType_id());
                                if (postList.get(j).getMentions() != null) {
                                    for (int i = 0; i < postList.get(j).getMentions().size(); i++){
                                        databaseHelper.addMention(postList.get(j).getMentions().get(i),postList.get(j).getItem_id(),postList.get(j).getType_id());
                                    }
                                }

                                // add blogs
                                if (postList.get(j).getCustom_data_cache() != null
                                        && postList.get(j).getCustom_data_cache().getCategory() != null
                                        && postList.get(j).getCustom_data_cache().getCategory().size() > 0) {

                                    // Old blog categories are cleared only when new ones are
                                    // present, so an empty or missing list keeps the previous
                                    // rows.
                                    databaseHelper.deleteBlogCategoriesByItemIdTypeId(postList.get(j).getItem_id(),postList.get(j).getType_id());

                                    for (int i = 0; i < postList.get(j).getCustom_data_cache().getCategory().size(); i++) {
                                        postList.get(j).getCustom_data_cache().getCategory().get(i).setItem_id(postList.get(j).getItem_id());
                                        postList.get(j).getCustom_data_cache().getCategory().get(i).setType_id(postList.get(j).getType_id());
                                        databaseHelper.addBlogCategory(postList.get(j).getCustom_data_cache().getCategory().get(i));
                                    }
                                }

                                //add lessonlearned category
                                if (postList.get(j).getCustom_data_cache() != null
                                        && postList.get(j).getCustom_data_cache().getLessonlearned_category() != null
                                        && postList.get(j).getCustom_data_cache().getLessonlearned_category().size() > 0) {

                                    // Same rule for lesson-learned categories: cleared only when
                                    // replacements exist.
                                    databaseHelper.deleteLessonLearnedCategoriesByItemIdTypeId(postList.get(j).getItem_id(),postList.get(j).getType_id());

                                    for (int i = 0; i < postList.get(j).getCustom_data_cache().getLessonlearned_category().size(); i++) {
                                        postList.get(j).getCustom_data_cache().getLessonlearned_category().get(i).setItem_id(postList.get(j).getItem_id());
                                        postList.get(j).getCustom_data_cache().getLessonlearned_category().get(i).setType_id(postList.get(j).getType_id());
                                        databaseHelper.addLessonLearnedCategory(postList.get(j).getCustom_data_cache().getLessonlearned_category().get(i));
                                    }
                                }

                                //add user_voted_this_poll

                                if (postList.get(j).getCustom_data_cache() != null
                                        && postList.get(j).getCustom_data_cache().getUser_voted_this_poll() != null
                                        && postList.get(j).getCustom_data_cache().getUser_voted_this_poll()) {

                                    // The voted flag is written only when true; a false value
                                    // leaves whatever is stored.
                                    databaseHelper.updateCustomDataByFeedId(postList.get(j).getFeed_id(), 1);
                                }

                                //add Answers
                                if (postList.get(j).getCustom_data_cache() != null
                                        && postList.get(j).getCustom_data_cache().getAnswer() != null
                                        && postList.get(j).getCustom_data_cache().getAnswer().size() > 0) {

                                    // Poll answers follow the blog rule: the old set is removed
                                    // only when the new set is non-empty.
                                    databaseHelper.deletePollAnswersByItemIdTypeId(postList.get(j).getItem_id(),postList.get(j).getType_id());

                                    for (int i = 0; i < postList.get(j).getCustom_data_cache().getAnswer().size(); i++) {
                                        postList.get(j).getCustom_data_cache().getAnswer().get(i).setAnswer_item_id(postList.get(j).getItem_id());
                                        postList.get(j).getCustom_data_cache().getAnswer().get(i).setAnswer_type_id(postList.get(j).getType_id());
                                        databaseHelper.addPollAnswer(postList.get(j).getCustom_data_cache().getAnswer().get(i));
                                    }
                                }

                                if (postList.get(j).getCustom_data_cache() != null
                                        && postList.get(j).getCustom_data_cache().getIs_answered() != null
                                        && postList.get(j).getCustom_data_cache().getIs_answered()) {

                                    // Like the poll flag, the answered flag is only ever set to 1
                                    // here.
                                    databaseHelper.updateQuizISAnsweredByFeedId(postList.get(j).getFeed_id(), 1);
                                }

                            }

                            return null;
                        }

                        @Override
                        protected void onPostExecute(Void aVoid) {
                            super.onPostExecute(aVoid);


                            // page moves on only after the page is stored, so the next server
                            // request asks for the following page; isScrolling then reopens scroll
                            // loading.
                            page++;

                            isScrolling = true;

                            // Re-reads the offline page at the current index, which now includes
                            // the stored server posts, and appends it, or creates the adapter if
                            // the first load found no list.
                            new AsyncTask<Void,Void,List<Post>>(){

                                @Override
                                protected List<Post> doInBackground(Void... params) {

                                    List<Post> myList = null;

                                    if (user_id != null) {
                                        myList = posts.getOfflinePosts("" + user_id, index,true).getPostItems();
                                    }

                                    return myList;
                                }

                                @Override
                                protected void onPostExecute(List<Post> postItems) {
                                    super.onPostExecute(postItems);

                                    if (postItems != null) {

                                        if (feedsAdapter == null) {
                                            feedsAdapter = new FeedsAdapter(MyProfileActivity.this, postItems, mProgressBar, false);
                                            RC_posts.setAdapter(feedsAdapter);

                                        } else {

                                            // Passes the server page number as the second
                                            // argument, unlike the scroll loader's -1.
                                            feedsAdapter.addFeedsToTheList(postItems, pageNumber);
                                            feedsAdapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                            }.execute();

                        }
                    }.execute();

                }
            }.execute();
        }
    }

}
