/*
 * Hosts the app's main screen: a bottom bar and a swipeable pager that hold the apps,
 * notifications, pages, chat and feed fragments, under a header whose buttons change with the
 * selected page. onCreate builds everything in a fixed order. It reads preferences and intent
 * extras, may show a local passcode dialog and a pattern activity, then wires the header buttons,
 * pager and bottom bar. Finally it routes a launch from a notification or a share from another app
 * to the right page or activity. State shared between fragments travels through the
 * SharedPreferences in values and the application-wide mahanApplicationGlobal fields, and changes
 * are announced as EventBus MessageEvent strings that this activity and its fragments handle.
 * Results from child activities come back through onActivityResult by request code, and a static
 * helper refreshes the login token before re-running a task.
 */
package ir.soldafen.mahansocial.Activity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.annotation.IdRes;
import android.support.annotation.RequiresApi;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.JsonObjectRequest;
import com.android.volley.request.StringRequest;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationViewPager;
import com.google.gson.Gson;
import com.mojtaba.materialdatetimepicker.date.DatePickerDialog;
import com.onesignal.OneSignal;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.BottomBarTab;
import com.roughike.bottombar.OnTabSelectListener;
import com.squareup.picasso.Picasso;

import ir.soldafen.mahansocial.Adapter.BottomBarAdapter;
import ir.soldafen.mahansocial.Adapter.Pages_Adapter;
import ir.soldafen.mahansocial.AdapterNew.Posts_Adapter;
import ir.soldafen.mahansocial.AdapterNew.SendCallback;
import ir.soldafen.mahansocial.AsyncTasks.AsyncGetNotifPost;
import ir.soldafen.mahansocial.AsyncTasks.AsyncGetSuggestionPeople;
import ir.soldafen.mahansocial.AsyncTasks.AsyncUploadFileForFeed;
import ir.soldafen.mahansocial.AsyncTasks.IM.AsyncCheckConnectionNetwork;
import ir.soldafen.mahansocial.Auth.Callback.GetVersionCallback;
import ir.soldafen.mahansocial.Chat.Callback.SendMessageCallback;
import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.Message;
import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.Room;
import ir.soldafen.mahansocial.Chat.UI.Activity.MyChatActivity.MyChatActivity;
import ir.soldafen.mahansocial.Chat.UI.Fragment.ChatFragment.ChatFragment;
import ir.soldafen.mahansocial.Class.CircleTransform;
import ir.soldafen.mahansocial.Class.LoginLogoutCallbacks.LogoutCallback;
import ir.soldafen.mahansocial.Class.ThemeUtils;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Common.AsyncGetCurrentUserInfo;
import ir.soldafen.mahansocial.Common.AsyncLogOut;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.Feed.Fragment.HomeFragment;
import ir.soldafen.mahansocial.Model.EventBus.MessageEvent;
import ir.soldafen.mahansocial.Model.Login_Logout.LoginResponse;
import ir.soldafen.mahansocial.Model.Response.ServerResponse;
import ir.soldafen.mahansocial.Model.User;
import ir.soldafen.mahansocial.OnesignalNotification.Callback.UpdatePushTokenCallback;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.DOMParser;
import ir.soldafen.mahansocial.Utilities.FileUtils2;
import ir.soldafen.mahansocial.Utilities.LocaleHelper;
import ir.soldafen.mahansocial.Utilities.VolleySingleton;
import ir.soldafen.mahansocial.Utilities.getPath;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.view.Fragment.Major.FragmentNotifications;
import ir.soldafen.mahansocial.view.Fragment.Major.FragmentSoftwareNew;
import ir.soldafen.mahansocial.view.Fragment.Major.FragmentTimelineMinor;
import ir.soldafen.mahansocial.web.HttpsClient;
import ir.soldafen.mahansocial.web.WebConf_v2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Implements several callback interfaces so helpers can call back into this screen; of these, only
 * logout (finish) and getVersion (update dialog) do any work here, and the other callback bodies
 * are empty.
 */
public class MainActivityWithFragment extends BaseDrawerActivity implements SendCallback, SendMessageCallback,
        AHBottomNavigation.OnTabSelectedListener, DatePickerDialog.OnDateSetListener, LogoutCallback, UpdatePushTokenCallback, GetVersionCallback {


    /**
     * Set to this activity at the start of onCreate; listeners, inner AsyncTasks and dialogs use
     * it as their Context, so it must be assigned before any of them run.
     */
    public Context context;
    public User user;
    public FloatingActionButton floatingActionButton;
    public FloatingActionButton floatingActionButton2;
    ImageView backSpaceBtn;
    GridLayout grl_numbers;
    ImageView submitPassStatusImg;
    EditText et_passcode;
    ImageView iv_lockIcon;
    /**
     * Chooses how the passcode watcher behaves: true means the 4-character PIN is checked
     * automatically as it is typed, false means the text is checked only when the submit image is
     * tapped. showLockScreen sets it from the stored passcode_status.
     */
    boolean lockIsPin = true;

    /**
     * Points at this activity; onCreate passes it to volleyFunctions.updatePushToken, whose result
     * lands in the empty updatePushToken method.
     */
    private UpdatePushTokenCallback updatePushTokenCallback;


    /**
     * Copies the app database file named sugar_example.db byte for byte to a file under the shared
     * storage folder named by the storage_name string resource. Any IOException, for example a
     * missing source file or target folder, is thrown to the caller.
     */
    public static void backupDatabase() throws IOException {
        //Open your local db as the input stream
        String inFileName = mahanApplicationGlobal.getContext().getDatabasePath("sugar_example.db").getPath();

        File dbFile = new File(inFileName);

        // The input stream is opened before the outer try, so its finally block runs only once
        // opening succeeded, and it still runs if creating or writing the output fails.
        FileInputStream fis = new FileInputStream(dbFile);
        try {
        // Open the empty db as the output stream
        String outFileName =  "/sdcard/"+ mahanApplicationGlobal.getmContext().getResources().getString(R.string.storage_name)+"/All/MYDB";


        // The inner try/finally closes the output even when a write throws; the outer finally then
        // closes the input, so both streams are released on every path past this point.
        OutputStream output = new FileOutputStream(outFileName);
        try {

        // Transfer bytes from the input file to the output file
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at end of file, which ends the loop; each pass writes only the length
        // bytes actually read, so the last partial 1024-byte block is not padded.
        while ((length = fis.read(buffer)) > 0) {
            output.write(buffer, 0, length);
        }

        // Close the streams
        output.flush();
        } finally {
            // Closing happens after flush on the normal path, but also when the copy loop throws.
            output.close();
        }
        } finally {
            fis.close();
        }
    }


    /**
     * Read from the goToChat intent extra (default 0); when it is 1 at the end of onCreate, the
     * pager jumps to the chat page.
     */
    public int goToChat = 0;
    /**
     * Read from the tag extra and defaulted to startApp; showPatternView asks for the pattern only
     * when the tag is startApp, so other callers that pass a different tag skip the pattern
     * screen.
     */
    public String tag ="startApp";
    public Pages_Adapter adapter_page;

    /**
     * Must receive a Button, since the view is cast without a check; its label is appended to the
     * passcode field, and the field's TextWatcher then tests the PIN. et_passcode is bound only
     * inside showLockScreen, which builds the dialog only when a local passcode is stored.
     */
    public void tapClick(View view) {
        Button b = (Button) view;
        et_passcode.append(b.getText());

    }

    /**
     * Bottom bar whose tab selections drive the pager; the pager's page listener selects tabs back
     * in return, so the two stay in step.
     */
    BottomBar bottomNavigation;
    /**
     * Holds the five fragments added in onCreate; every header button checks getCurrentItem to
     * decide which dialog or action applies to the visible page.
     */
    public AHBottomNavigationViewPager viewPager;
    BottomBarAdapter pagerAdapter;
    public TextView title;
    public BottomBarTab chatNotifTab;

    /**
     * Runs on each return to the foreground: re-applies the saved language and theme, marks the
     * app as in the foreground, and re-registers for EventBus events, which onPause unregisters.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // The locale is applied from the lang preference with Persian (fa) as the default, as in
        // onCreate.
        if (values != null) {
            String lang = values.getString("lang", "fa");
            LocaleHelper.setLocale(context, lang);
        }
        // Sets inApp_Key to true only if it was false; onPause, onDestroy and onBackPressed set it
        // back to false, so the flag tracks whether this screen is in the foreground.
        if (!values.getBoolean(Statics.inApp_Key, false)) {
            values.edit().putBoolean(Statics.inApp_Key, true).commit();

        }

        // The AppTheme preference defaults to -1 when no theme was chosen; ThemeUtils receives the
        // header and bottom bar so their colors change together.
        ThemeUtils.changeToTheme(values.getInt("AppTheme", -1), action, null,
                bottomNavigation, null, null);

        // The isRegistered check stops a second registration, because onStart may already have
        // registered this instance before onResume runs.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }


    /**
     * The base context is wrapped before super receives it, so Calligraphy can apply custom fonts
     * to every view inflated by this activity.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


    private String path;
    private LogoutCallback logoutCallback;
    private GetVersionCallback getVersionCallback;
    RelativeLayout rl_viewpager;

    /**
     * Builds the screen step by step; the order matters because later steps read fields set
     * earlier (values, volleyFunctions, tag, the bound views and the pager adapter).
     */
    @Override
    @TargetApi(Build.VERSION_CODES.N_MR1)
    @RequiresApi(api = Build.VERSION_CODES.N_MR1)
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

        // tag is set before showPatternView runs further down, since that method calls tag.equals
        // and needs a non-null value.
        tag=getIntent().getStringExtra("tag");
        if (tag==null) tag="startApp";

        // Created before the version-check task starts, because that task's onPostExecute calls
        // volleyFunctions.getVersion.
        volleyFunctions=new VolleyFunctions(this);

        // Missing extra yields 0, which leaves the pager on its default page.
        goToChat = getIntent().getIntExtra("goToChat", 0);

        // These self-references are stored before any async work starts, so tasks and requests
        // that finish later can call back into this activity through them.
        context = this;
        sendCallback = this;
        logoutCallback = this;
        sendMessageCallback = sendMessageCallback;
        updatePushTokenCallback = this;
        getVersionCallback = this;

        // All preference reads in this class go through this private file, and onResume's null
        // check depends on it being assigned here.
        values = getSharedPreferences(Statics.MAHAN, MODE_PRIVATE);
        // The feed sort resets to newest on each creation of the screen, so a sort chosen in an
        // earlier session does not carry over; onDestroy and onBackPressed remove the key again.
        values.edit().putString(Statics.FEED_SORT_KEY, "newest").commit();

        // Starts the connectivity probe; a successful probe leads to the server version check and
        // possibly the update dialog built in getVersion.
        new AsyncCheckNetworkAndGetVersion().execute();

        // Only logs the push service ids once they are known; nothing is stored here, and the
        // stored PUSH_USER_ID is read further down.
        OneSignal.idsAvailable(new OneSignal.IdsAvailableHandler() {
            @Override
            public void idsAvailable(String userId, String registrationId) {

                Log.d("debug", "User:" + userId);
                if (registrationId != null)
                    Log.d("debug", "registrationId:" + registrationId);

            }
        });

        Log.d("debug", "registrationId:" + OneSignal.getPermissionSubscriptionState().getSubscriptionStatus().getUserId());

        // Clears every status-bar notification posted by the app and the in-memory pushNotifs
        // list, since opening the main screen counts as having seen them; any failure is only
        // logged so startup continues.
        try {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.cancelAll();
            mahanApplicationGlobal.pushNotifs.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The language is applied before setContentView, so the layout is inflated after the
        // locale change.
        String lang = values.getString("lang", "fa");
        LocaleHelper.setLocale(context, lang);
        setContentView(R.layout.activity_main_with_fragment);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // Every findViewById here needs the activity_main_with_fragment layout set just above;
        // calling them earlier would return null.
        rl_viewpager = (RelativeLayout) findViewById(R.id.RL_viewpager);
        sort_filter_lay = (RelativeLayout) findViewById(R.id.sort_filter_lay);

        title = (TextView) findViewById(R.id.textViewTitle);
       iv_lockIcon = (ImageView) findViewById(R.id.lockIconImg);
        netStatus = (TextView) findViewById(R.id.textViewStatusNet);

        action = (RelativeLayout) findViewById(R.id.actionBar);
        bottomNavigation = (BottomBar) findViewById(R.id.bottom_navigation);
        // Kept so other code can reach the chat tab directly, for example to show a badge on it.
        chatNotifTab = bottomNavigation.getTabWithId(R.id.tab_menu_chat);
        et = (EditText) findViewById(R.id.search_edittext2);
        rlSearch = (RelativeLayout) findViewById(R.id.rlSearch);
        iv_new_page = (ImageView) findViewById(R.id.new_page);
        img_seenNotification = (ImageView) findViewById(R.id.img_seenNotification);
        img_delNotification = (ImageView) findViewById(R.id.img_delNotification);
        ivMenu = (ImageView) findViewById(R.id.iv_menu);
        iv_exitGuestUser=(ImageView) findViewById(R.id.iv_exitGuestUser);
        logout = (ImageView) findViewById(R.id.logout);
        searchIcon = (ImageView) findViewById(R.id.search);
        imgViewSort = (ImageView) findViewById(R.id.imgViewSort);
        imgViewAddNewPost = (ImageView) findViewById(R.id.imgViewAddNewPost);
        imgViewFilter = (ImageView) findViewById(R.id.imgViewFilter);
        tvRoomType = (TextView) findViewById(R.id.tvRoomType);
        viewPager = (AHBottomNavigationViewPager) findViewById(R.id.viewpager);
        menu = (Button) findViewById(R.id.menu_open);
        search_close = (ImageView) findViewById(R.id.close_search);
        search_magnify = (ImageView) findViewById(R.id.buttonSearch);



        // The passcode dialog and the pattern activity are started one after the other; a stored
        // Local_Pass and hasPattern set to 1 can both apply, so both may appear.
        showLockScreen();
        showPatternView();


        // Both sides of this test are fixed string literals, so its result is decided in the
        // source and not at run time; the same form chooses between page layouts throughout this
        // class.
        if ("finalHamtik".equals("idro")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1)
                addShortcut();
        }



        // Same call as in onResume; it is repeated here because onResume runs only after onCreate
        // finishes, and the header and bottom bar are already bound at this point.
        ThemeUtils.changeToTheme(values.getInt("AppTheme", -1), action, null,
                bottomNavigation, null, null);

        // unknownPushToken is the sentinel stored default, so the token is sent to the server only
        // once a real push user id has been saved, together with the stored IMEI.
        if (!values.getString(Statics.PUSH_USER_ID, "unknownPushToken").equals("unknownPushToken"))
            try {
                volleyFunctions.updatePushToken(values.getString(Statics.IMEI, ""), values.getString(Statics.PUSH_USER_ID, "unknownPushToken"), updatePushTokenCallback);
            } catch (AuthFailureError authFailureError) {
                authFailureError.printStackTrace();
            }

        // The add button does different things per page: on the feed page it opens the new-post
        // list with newPostOnpage and newPostParentId set to "0", and elsewhere it opens page
        // creation.
        imgViewAddNewPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if ("finalHamtik".equals("idro")) {

                    if (viewPager.getCurrentItem() == 3) {
                        mahanApplicationGlobal.newPostOnpage = "0";
                        mahanApplicationGlobal.newPostParentId = "0";
                        Intent intent = new Intent(MainActivityWithFragment.this, NewPostListActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(MainActivityWithFragment.this, CreatePageActivity.class);
                        startActivity(intent);


                    }
                } else {
                    // With the literals as written, this branch is the one that runs; page 4 is
                    // the feed here because of the fragment order used at 993.
                    if (viewPager.getCurrentItem() == 4) {
                        mahanApplicationGlobal.newPostOnpage = "0";
                        mahanApplicationGlobal.newPostParentId = "0";
                        Intent intent = new Intent(MainActivityWithFragment.this, NewPostListActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(MainActivityWithFragment.this, CreatePageActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });


        // Opens a filter dialog that depends on the visible page: feed filters on the feed page,
        // room filters on chat and page filters on the pages page; on the apps and notifications
        // pages nothing opens.
        imgViewFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if ("finalHamtik".equals("idro")) {
                    if (viewPager.getCurrentItem() == 3) {
                        final Dialog dialog = new Dialog(MainActivityWithFragment.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.filter_posts_dialog);
                        dialog.show();
                        final RadioGroup rg_sort = (RadioGroup) dialog.findViewById(R.id.rg_sort);

                        String sort = values.getString(Statics.FEED_TYPE_KEY, "");

                        switch (sort) {
                            case "doneL":
                                rg_sort.check(R.id.rb_donePosts);
                                break;
                            case "followL":
                                rg_sort.check(R.id.rb_followedPosts);
                                break;
                            case "mentionL":
                                rg_sort.check(R.id.rb_mentionPosts);
                                break;
                            case "reminderL":
                                rg_sort.check(R.id.rb_remindedPosts);
                                break;
                            case "news":
                                rg_sort.check(R.id.rb_showNews);
                                break;
                            default:
                                rg_sort.check(R.id.rb_showAll);
                                break;
                        }

                        rg_sort.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

                                switch (checkedId) {
                                    case R.id.rb_followedPosts:
                                        values.edit().putString(Statics.FEED_TYPE_KEY, "followL").commit();
                                        values.edit().putString(Statics.FEED_MODULE_ID, "").commit();
                                        break;
                                    case R.id.rb_remindedPosts:
                                        values.edit().putString(Statics.FEED_TYPE_KEY, "reminderL").commit();
                                        values.edit().putString(Statics.FEED_MODULE_ID, "").commit();
                                        break;
                                    case R.id.rb_donePosts:
                                        values.edit().putString(Statics.FEED_TYPE_KEY, "doneL").commit();
                                        values.edit().putString(Statics.FEED_MODULE_ID, "").commit();
                                        break;
                                    case R.id.rb_mentionPosts:
                                        values.edit().putString(Statics.FEED_TYPE_KEY, "mentionL").commit();
                                        values.edit().putString(Statics.FEED_MODULE_ID, "").commit();
                                        break;
                                    case R.id.rb_showNews:
                                        values.edit().putString(Statics.FEED_MODULE_ID, "news").commit();
                                        values.edit().putString(Statics.FEED_TYPE_KEY, "news").commit();
                                        break;
                                    case R.id.rb_showAll:
                                        values.edit().putString(Statics.FEED_TYPE_KEY, "").commit();
                                        values.edit().putString(Statics.FEED_MODULE_ID, "").commit();
                                        break;
                                }
                                dialog.dismiss();
                                EventBus.getDefault().post(new MessageEvent("ChangeFeedFilterOrSort"));
                            }
                        });
                    } else if (viewPager.getCurrentItem() == 2) {
                        final Dialog dialog = new Dialog(MainActivityWithFragment.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.chat_rooms_filter_layout);
                        dialog.show();
                        final RadioGroup rgFilter = (RadioGroup) dialog.findViewById(R.id.rgFilter);

                        int filterType = values.getInt(Statics.ROOM_FILTER_TYPE, 0);
                        switch (filterType) {
                            case 0:
                                rgFilter.check(R.id.rbAllRooms);
                                break;
                            case 1:
                                rgFilter.check(R.id.rbFavoriteRooms);
                                break;
                            case 2:
                                rgFilter.check(R.id.rbArchievedRooms);
                                break;
                            default:
                                rgFilter.check(R.id.rbAllRooms);
                                break;
                        }
                        rgFilter.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                                switch (checkedId) {
                                    case R.id.rbAllRooms:
                                        values.edit().putInt(Statics.ROOM_FILTER_TYPE, 0).commit();
                                        tvRoomType.setText("همه ");
                                        break;
                                    case R.id.rbFavoriteRooms:
                                        values.edit().putInt(Statics.ROOM_FILTER_TYPE, 1).commit();
                                        tvRoomType.setText("منتخب ها ");
                                        break;
                                    case R.id.rbArchievedRooms:
                                        values.edit().putInt(Statics.ROOM_FILTER_TYPE, 2).commit();
                                        tvRoomType.setText("آرشیو ها ");
                                        break;
                                }
                                dialog.dismiss();
                                EventBus.getDefault().post(new MessageEvent("ChangeRoomFilter"));
                            }
                        });
                    } else if (viewPager.getCurrentItem() == 1) {
                        final Dialog dialog = new Dialog(MainActivityWithFragment.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.pages_filter_layout);
                        dialog.show();
                        final RadioGroup rgFilter = (RadioGroup) dialog.findViewById(R.id.rgFilter);

                        int filterType = values.getInt(Statics.PAGE_FILTER_TYPE, 0);

                        switch (filterType) {
                            case 0:
                                rgFilter.check(R.id.rbMyJoinedPages);
                                break;
                            case 1:
                                rgFilter.check(R.id.rbMyCreatedPage);
                                break;
                            case 2:
                                rgFilter.check(R.id.rbMyAccessPage);
                                break;
                            case 3:
                                rgFilter.check(R.id.rbMyInvitedPage);
                                break;
                            default:
                                rgFilter.check(R.id.rbMyJoinedPages);
                                break;
                        }
                        rgFilter.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                                switch (checkedId) {
                                    case R.id.rbMyJoinedPages:
                                        values.edit().putInt(Statics.PAGE_FILTER_TYPE, 0).commit();
                                        tvRoomType.setText("عضوشده");
                                        break;
                                    case R.id.rbMyCreatedPage:
                                        values.edit().putInt(Statics.PAGE_FILTER_TYPE, 1).commit();
                                        tvRoomType.setText("ساخته شده");
                                        break;
                                    case R.id.rbMyAccessPage:
                                        values.edit().putInt(Statics.PAGE_FILTER_TYPE, 2).commit();
                                        tvRoomType.setText("عمومی");
                                        break;
                                    case R.id.rbMyInvitedPage:
                                        values.edit().putInt(Statics.PAGE_FILTER_TYPE, 3).commit();
                                        tvRoomType.setText("دعوت شده");
                                        break;
                                }
                                dialog.dismiss();
                                EventBus.getDefault().post(new MessageEvent("ChangePageFilter"));

                            }
                        });

                    }


                } else {
                    // Feed page in the running layout: shows the post filter dialog, with the
                    // saved FEED_TYPE_KEY choice preselected.
                    if (viewPager.getCurrentItem() == 4) {
                        final Dialog dialog = new Dialog(MainActivityWithFragment.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.filter_posts_dialog);
                        dialog.show();
                        final RadioGroup rg_sort = (RadioGroup) dialog.findViewById(R.id.rg_sort);

                        // An empty or unknown stored value falls through to the show-all button,
                        // matching the empty string saved when show all is chosen.
                        String sort = values.getString(Statics.FEED_TYPE_KEY, "");

                        switch (sort) {
                            case "doneL":
                                rg_sort.check(R.id.rb_donePosts);
                                break;
                            case "followL":
                                rg_sort.check(R.id.rb_followedPosts);
                                break;
                            case "mentionL":
                                rg_sort.check(R.id.rb_mentionPosts);
                                break;
                            case "reminderL":
                                rg_sort.check(R.id.rb_remindedPosts);
                                break;
                            case "news":
                                rg_sort.check(R.id.rb_showNews);
                                break;
                            default:
                                rg_sort.check(R.id.rb_showAll);
                                break;
                        }

                        // The saved choice is checked before this listener is attached, so
                        // restoring it writes no preferences, does not dismiss the dialog and
                        // posts no event; only a real user change does.
                        rg_sort.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

                                // Each option stores its type key and clears FEED_MODULE_ID; only
                                // news sets both keys to news. For example, choosing mentions
                                // stores mentionL and an empty module id.
                                switch (checkedId) {
                                    case R.id.rb_followedPosts:
                                        values.edit().putString(Statics.FEED_TYPE_KEY, "followL").commit();
                                        values.edit().putString(Statics.FEED_MODULE_ID, "").commit();
                                        break;
                                    case R.id.rb_remindedPosts:
                                        values.edit().putString(Statics.FEED_TYPE_KEY, "reminderL").commit();
                                        values.edit().putString(Statics.FEED_MODULE_ID, "").commit();
                                        break;
                                    case R.id.rb_donePosts:
                                        values.edit().putString(Statics.FEED_TYPE_KEY, "doneL").commit();
                                        values.edit().putString(Statics.FEED_MODULE_ID, "").commit();
                                        break;
                                    case R.id.rb_mentionPosts:
                                        values.edit().putString(Statics.FEED_TYPE_KEY, "mentionL").commit();
                                        values.edit().putString(Statics.FEED_MODULE_ID, "").commit();
                                        break;
                                    case R.id.rb_showNews:
                                        values.edit().putString(Statics.FEED_MODULE_ID, "news").commit();
                                        values.edit().putString(Statics.FEED_TYPE_KEY, "news").commit();
                                        break;
                                    case R.id.rb_showAll:
                                        values.edit().putString(Statics.FEED_TYPE_KEY, "").commit();
                                        values.edit().putString(Statics.FEED_MODULE_ID, "").commit();
                                        break;
                                }
                                // ChangeFeedFilterOrSort tells the subscribed feed fragment to
                                // reload with the new preferences, which are already committed at
                                // this point.
                                dialog.dismiss();
                                EventBus.getDefault().post(new MessageEvent("ChangeFeedFilterOrSort"));
                            }
                        });
                    } else if (viewPager.getCurrentItem() == 3) {
                        // Chat page in the running layout: room filter 0, 1 or 2 is stored in
                        // ROOM_FILTER_TYPE, and any other stored number shows as filter 0.
                        final Dialog dialog = new Dialog(MainActivityWithFragment.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.chat_rooms_filter_layout);
                        dialog.show();
                        final RadioGroup rgFilter = (RadioGroup) dialog.findViewById(R.id.rgFilter);

                        int filterType = values.getInt(Statics.ROOM_FILTER_TYPE, 0);
                        switch (filterType) {
                            case 0:
                                rgFilter.check(R.id.rbAllRooms);
                                break;
                            case 1:
                                rgFilter.check(R.id.rbFavoriteRooms);
                                break;
                            case 2:
                                rgFilter.check(R.id.rbArchievedRooms);
                                break;
                            default:
                                rgFilter.check(R.id.rbAllRooms);
                                break;
                        }
                        // Besides saving the choice, the header label tvRoomType is updated right
                        // away with the same text the tab listener shows for that filter number.
                        rgFilter.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                                switch (checkedId) {
                                    case R.id.rbAllRooms:
                                        values.edit().putInt(Statics.ROOM_FILTER_TYPE, 0).commit();
                                        tvRoomType.setText("همه ");
                                        break;
                                    case R.id.rbFavoriteRooms:
                                        values.edit().putInt(Statics.ROOM_FILTER_TYPE, 1).commit();
                                        tvRoomType.setText("منتخب ها ");
                                        break;
                                    case R.id.rbArchievedRooms:
                                        values.edit().putInt(Statics.ROOM_FILTER_TYPE, 2).commit();
                                        tvRoomType.setText("آرشیو ها ");
                                        break;
                                }
                                dialog.dismiss();
                                EventBus.getDefault().post(new MessageEvent("ChangeRoomFilter"));
                            }
                        });
                    } else if (viewPager.getCurrentItem() == 2) {
                        // Pages page in the running layout: page filters 0 to 3 are stored in
                        // PAGE_FILTER_TYPE, with unknown numbers shown as 0.
                        final Dialog dialog = new Dialog(MainActivityWithFragment.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.pages_filter_layout);
                        dialog.show();
                        final RadioGroup rgFilter = (RadioGroup) dialog.findViewById(R.id.rgFilter);

                        int filterType = values.getInt(Statics.PAGE_FILTER_TYPE, 0);

                        switch (filterType) {
                            case 0:
                                rgFilter.check(R.id.rbMyJoinedPages);
                                break;
                            case 1:
                                rgFilter.check(R.id.rbMyCreatedPage);
                                break;
                            case 2:
                                rgFilter.check(R.id.rbMyAccessPage);
                                break;
                            case 3:
                                rgFilter.check(R.id.rbMyInvitedPage);
                                break;
                            default:
                                rgFilter.check(R.id.rbMyJoinedPages);
                                break;
                        }
                        // As with rooms, the label text here must match the texts in the tab
                        // listener's PAGE_FILTER_TYPE switch, or the label would change when the
                        // tab is selected again.
                        rgFilter.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                                switch (checkedId) {
                                    case R.id.rbMyJoinedPages:
                                        values.edit().putInt(Statics.PAGE_FILTER_TYPE, 0).commit();
                                        tvRoomType.setText("عضوشده");
                                        break;
                                    case R.id.rbMyCreatedPage:
                                        values.edit().putInt(Statics.PAGE_FILTER_TYPE, 1).commit();
                                        tvRoomType.setText("ساخته شده");
                                        break;
                                    case R.id.rbMyAccessPage:
                                        values.edit().putInt(Statics.PAGE_FILTER_TYPE, 2).commit();
                                        tvRoomType.setText("عمومی");
                                        break;
                                    case R.id.rbMyInvitedPage:
                                        values.edit().putInt(Statics.PAGE_FILTER_TYPE, 3).commit();
                                        tvRoomType.setText("دعوت شده");
                                        break;
                                }
                                dialog.dismiss();
                                EventBus.getDefault().post(new MessageEvent("ChangePageFilter"));

                            }
                        });
                    }


                }
            }
        });




        // The sort button opens the app arrangement dialog on the apps page and the post sort
        // dialog on every other page where it is visible.
        imgViewSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if ("finalHamtik".equals("idro")) {
                    if (viewPager.getCurrentItem() == 4) {
                        final Dialog dialog = new Dialog(MainActivityWithFragment.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.software_arrangement_dialog);
                        dialog.show();
                        RadioGroup rgSoftWareArrangement = (RadioGroup) dialog.findViewById(R.id.rg_sort);
                        final RadioButton rbAbshari = (RadioButton) rgSoftWareArrangement.findViewById(R.id.rb_abshari);
                        final RadioButton rbMozaeiki = (RadioButton) rgSoftWareArrangement.findViewById(R.id.rb_mozaeiki);

                        if (values.getString("softwareArrangement", "mozaeiki").equals("mozaeiki")) {
                            rbMozaeiki.setChecked(true);
                            rbAbshari.setChecked(false);

                        } else {
                            rbMozaeiki.setChecked(false);
                            rbAbshari.setChecked(true);
                        }

                        rgSoftWareArrangement.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(RadioGroup group, int checkedId) {
                                switch (checkedId) {
                                    case R.id.rb_abshari:
                                        values.edit().putString("softwareArrangement", "abshari").commit();
                                        break;
                                    case R.id.rb_mozaeiki:
                                        values.edit().putString("softwareArrangement", "mozaeiki").commit();
                                        break;
                                }
                                dialog.dismiss();
                                EventBus.getDefault().post(new MessageEvent("ChangeSoftwareArrangement"));
                            }
                        });
                    } else if (viewPager.getCurrentItem() == 4) {
                        final Dialog dialog = new Dialog(MainActivityWithFragment.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.software_arrangement_dialog);
                        dialog.show();
                        RadioGroup rgSoftWareArrangement = (RadioGroup) dialog.findViewById(R.id.rg_sort);
                        final RadioButton rbAbshari = (RadioButton) rgSoftWareArrangement.findViewById(R.id.rb_abshari);
                        final RadioButton rbMozaeiki = (RadioButton) rgSoftWareArrangement.findViewById(R.id.rb_mozaeiki);

                        if (values.getString("softwareArrangement", "mozaeiki").equals("mozaeiki")) {
                            rbMozaeiki.setChecked(true);
                            rbAbshari.setChecked(false);

                        } else {
                            rbMozaeiki.setChecked(false);
                            rbAbshari.setChecked(true);
                        }

                        rgSoftWareArrangement.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(RadioGroup group, int checkedId) {
                                switch (checkedId) {
                                    case R.id.rb_abshari:
                                        values.edit().putString("softwareArrangement", "abshari").commit();
                                        break;
                                    case R.id.rb_mozaeiki:
                                        values.edit().putString("softwareArrangement", "mozaeiki").commit();
                                        break;
                                }
                                dialog.dismiss();
                                EventBus.getDefault().post(new MessageEvent("ChangeSoftwareArrangement"));
                            }
                        });
                    } else {
                        final Dialog dialog = new Dialog(MainActivityWithFragment.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.sort_posts_dialog);
                        dialog.show();
                        final RadioGroup rg_sort = (RadioGroup) dialog.findViewById(R.id.rg_sort);
                        final ProgressBar progressBarActivity = (ProgressBar) dialog.findViewById(R.id.progressBar);

                        String sort = values.getString(Statics.FEED_SORT_KEY, "newest");

                        switch (sort) {
                            case "activity":
                                rg_sort.check(R.id.rb_lastChanges);
                                break;
                            case "score":
                                rg_sort.check(R.id.rb_maxScore);
                                break;

                            default:
                                rg_sort.check(R.id.rb_newest_posts);
                                break;
                        }

                        rg_sort.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                                switch (checkedId) {
                                    case R.id.rb_newest_posts:
                                        values.edit().putString(Statics.FEED_SORT_KEY, "newest").commit();
                                        break;
                                    case R.id.rb_lastChanges:
                                        values.edit().putString(Statics.FEED_SORT_KEY, "activity").commit();
                                        break;
                                    case R.id.rb_maxScore:
                                        values.edit().putString(Statics.FEED_SORT_KEY, "score").commit();
                                        break;
                                }
                                dialog.dismiss();
                                EventBus.getDefault().post(new MessageEvent("ChangeFeedFilterOrSort"));
                            }
                        });
                    }


                } else {
                    // Apps page in the running layout: the choice is saved under
                    // softwareArrangement and announced as ChangeSoftwareArrangement.
                    if (viewPager.getCurrentItem() == 0) {
                        final Dialog dialog = new Dialog(MainActivityWithFragment.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.software_arrangement_dialog);
                        dialog.show();
                        // Unlike the other dialogs, no saved choice is preselected here, so the
                        // listener fires for whichever button the user taps first.
                        RadioGroup rgSoftWareArrangement = (RadioGroup) dialog.findViewById(R.id.rg_sort);

                        rgSoftWareArrangement.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(RadioGroup group, int checkedId) {
                                switch (checkedId) {
                                    case R.id.rb_abshari:
                                        values.edit().putString("softwareArrangement", "abshari").commit();
                                        break;
                                    case R.id.rb_mozaeiki:
                                        values.edit().putString("softwareArrangement", "mozaeiki").commit();
                                        break;
                                }
                                dialog.dismiss();
                                EventBus.getDefault().post(new MessageEvent("ChangeSoftwareArrangement"));
                            }
                        });
                    } else {
                        // Post sort dialog: FEED_SORT_KEY holds newest, activity or score, and
                        // onCreate resets it to newest.
                        final Dialog dialog = new Dialog(MainActivityWithFragment.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.sort_posts_dialog);
                        dialog.show();
                        final RadioGroup rg_sort = (RadioGroup) dialog.findViewById(R.id.rg_sort);
                        final ProgressBar progressBarActivity = (ProgressBar) dialog.findViewById(R.id.progressBar);

                        // Any value other than activity or score, including the newest default,
                        // preselects the newest button.
                        String sort = values.getString(Statics.FEED_SORT_KEY, "newest");

                        switch (sort) {
                            case "activity":
                                rg_sort.check(R.id.rb_lastChanges);
                                break;
                            case "score":
                                rg_sort.check(R.id.rb_maxScore);
                                break;

                            default:
                                rg_sort.check(R.id.rb_newest_posts);
                                break;
                        }

                        // Attached after the preselection, so restoring the saved sort does not
                        // trigger a reload.
                        rg_sort.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                                switch (checkedId) {
                                    case R.id.rb_newest_posts:
                                        values.edit().putString(Statics.FEED_SORT_KEY, "newest").commit();
                                        break;
                                    case R.id.rb_lastChanges:
                                        values.edit().putString(Statics.FEED_SORT_KEY, "activity").commit();
                                        break;
                                    case R.id.rb_maxScore:
                                        values.edit().putString(Statics.FEED_SORT_KEY, "score").commit();
                                        break;
                                }
                                dialog.dismiss();
                                EventBus.getDefault().post(new MessageEvent("ChangeFeedFilterOrSort"));
                            }
                        });
                    }
                }
            }
        });


        // Starts the search activity with the typed text and hides the keyboard, whose window
        // token comes from the search field.
        ImageView buttonSearch = (ImageView) findViewById(R.id.buttonSearch);
        buttonSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GoToSearchActivity();
                inputMethodManager.hideSoftInputFromWindow(et.getWindowToken(), 0);
            }
        });

        // Only the IME search action is consumed (returns true); other editor actions return false
        // so the default handling still runs.
        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    GoToSearchActivity();
                    inputMethodManager.hideSoftInputFromWindow(et.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });

        // A launch from a notification carries openByNotif as the subject; the extras are copied
        // into the notif fields here and acted on by the switch near the end of onCreate, after
        // the pager exists.
        Intent intent = getIntent();
        if (intent.getStringExtra("openByNotif") != null) {

            notifSubject = intent.getStringExtra("openByNotif");
            notifId = intent.getIntExtra("notif_id", 0);
            // Broadcasting ACTION_CLOSE_SYSTEM_DIALOGS closes the notification shade that the user
            // tapped to get here.
            Intent it = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            mahanApplicationGlobal.getmContext().sendBroadcast(it);
            // The userId extra is used as a chat room id; notifRoom stays null when the local
            // database has no such room, and the Chat case then does nothing.
            if (intent.getStringExtra("userId") != null) {
                notifUserId = intent.getStringExtra("userId");
                final Room room = databaseHelper.getChatRoomByRoomId(notifUserId);
                if (room != null) {
                    notifRoom = room;
                }
            }
            if (intent.getStringExtra("typeId") != null) {
                notifTypeId = intent.getStringExtra("typeId");
            }

            if (intent.getStringExtra("itemId") != null) {
                notifItemId = intent.getStringExtra("itemId");
            }
            if (intent.getStringExtra("commentId") != null) {
                notifCommentId = intent.getStringExtra("commentId");
            }

            // The -1 default tells a missing extra apart from a real id of 0, so an id already
            // read above is not overwritten by a missing one.
            if (intent.getIntExtra("notif_id", -1) != -1) {
                notifId = intent.getIntExtra("notif_id", -1);
            }

            if (intent.getStringExtra("notif_content") != null) {
                notifContent = intent.getStringExtra("notif_content");
            }

            if (intent.getStringExtra("notif_title") != null) {
                notifTitle = intent.getStringExtra("notif_title");
            }

            if (intent.getStringExtra("notif_request") != null) {
                notifRequestStr = intent.getStringExtra("notif_request");
            }

        }
        values.getString(Statics.SIGNALR_PUSH_CONNECTIONID, "");
        try {
            // The cached user for the stored USER_ID fills the drawer name and picture at once,
            // and AsyncGetCurrentUserInfo then fetches fresh data from the server; any failure
            // here is only logged.
            String obj = values.getString(Statics.USER_ID, "");
            User userTest = User.getOfflineUser(obj);
            if (userTest != null) {
                mahanApplicationGlobal.setCurrentUser(userTest);
                txtUserName.setText(userTest.getFull_name());
                try {
                    // If Picasso throws while setting up the load, the default user picture is
                    // shown instead.
                    Picasso.with(context).load(userTest.getUser_image()).transform(new CircleTransform()).into(BaseDrawerActivity.iv_UserImage);
                } catch (Exception e) {
                    e.printStackTrace();
                    iv_UserImage.setImageResource(R.drawable.user_pic);
                }
            }
            new AsyncGetCurrentUserInfo(values, context).execute(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The adapter gets the title view and pager so its pages can act on them.
        pagerAdapter = new BottomBarAdapter(context, title, viewPager, getSupportFragmentManager());
        FragmentNotifications fragmentNotifications = new FragmentNotifications(context, viewPager, title);
        FragmentTimelineMinor fragmentTimelineMinor = new FragmentTimelineMinor(context, viewPager, title);
        ChatFragment chatFragment = new ChatFragment(context, title);
        HomeFragment homeFragment = new HomeFragment(context, title);
        FragmentSoftwareNew fragmentSoftwareNew = new FragmentSoftwareNew();

        // With the literals as written, this test is false and the full five-page set is added.
        if ("finalHamtik".equals("smacsocial")){
            pagerAdapter.addFragments(homeFragment);
            bottomNavigation.setVisibility(View.GONE);
        }else {
            // The add order fixes the pager positions: 0 apps, 1 notifications, 2 pages, 3 chat, 4
            // feed. Every getCurrentItem test and setCurrentItem call in this class relies on this
            // order.
            pagerAdapter.addFragments(fragmentSoftwareNew, fragmentNotifications, fragmentTimelineMinor, chatFragment, homeFragment);
        }

        viewPager.setPagingEnabled(true);
        viewPager.setAdapter(pagerAdapter);
        // Keeps one page on each side of the visible one alive; pages farther away may have their
        // views destroyed and recreated.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setPagingEnabled(true);


        // Chooses the tab that starts selected; with the literals as written, position 3 (chat) is
        // the default.
        if ("finalHamtik".equals("idro")||"finalHamtik".equals("smacsocial")) {
            bottomNavigation.setDefaultTabPosition(4);
        } else if("finalHamtik".equals("irankhodro")){
            bottomNavigation.setDefaultTabPosition(3);
        }else {
            bottomNavigation.setDefaultTabPosition(3);
        }

        // Maps each tab to its pager page and shows only the header controls that apply to it;
        // this switch and the filter and sort click handlers must agree on which position holds
        // which fragment.
        bottomNavigation.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelected(@IdRes int tabId) {

                if ("finalHamtik".equals("idro")) {
                    selectedTabId = tabId;
                    switch (tabId) {
                        case R.id.tab_menu_notif:
                            if (viewPager.getCurrentItem() != 0)
                                viewPager.setCurrentItem(0);
                            sort_filter_lay.setVisibility(View.GONE);
                            imgViewSort.setVisibility(View.GONE);
                            imgViewFilter.setVisibility(View.GONE);
                            imgViewAddNewPost.setVisibility(View.GONE);
                            ivMenu.setVisibility(View.VISIBLE);
                            tvRoomType.setVisibility(View.GONE);
                            searchIcon.setVisibility(View.GONE);
                            img_seenNotification.setVisibility(View.VISIBLE);
                            img_delNotification.setVisibility(View.VISIBLE);
                            title.setText("اعلانات");
                            break;
                        case R.id.tab_menu_new_post:
                            if (viewPager.getCurrentItem() != 1) {
                                viewPager.setCurrentItem(1);
                            }
                            sort_filter_lay.setVisibility(View.VISIBLE);
                            imgViewSort.setVisibility(View.GONE);
                            imgViewFilter.setVisibility(View.VISIBLE);
                            imgViewAddNewPost.setVisibility(View.VISIBLE);
                            ivMenu.setVisibility(View.VISIBLE);
                            tvRoomType.setVisibility(View.VISIBLE);
                            searchIcon.setVisibility(View.VISIBLE);
                            img_seenNotification.setVisibility(View.GONE);
                            img_delNotification.setVisibility(View.GONE);
                            title.setText("گروه های شبکه اجتماعی");


                            switch (values.getInt(Statics.PAGE_FILTER_TYPE, 0)) {
                                case 0:
                                    tvRoomType.setText("عضوشده");
                                    break;
                                case 1:
                                    tvRoomType.setText("ساخته شده");
                                    break;
                                case 2:
                                    tvRoomType.setText("عمومی");
                                    break;
                                case 3:
                                    tvRoomType.setText("دعوت شده");
                                    break;
                                default:
                                    tvRoomType.setText("عضوشده");
                                    break;
                            }

                            break;
                        case R.id.tab_menu_chat:
                            if (viewPager.getCurrentItem() != 2) {
                                viewPager.setCurrentItem(2);
                            }
                            sort_filter_lay.setVisibility(View.VISIBLE);
                            imgViewFilter.setVisibility(View.VISIBLE);
                            imgViewSort.setVisibility(View.GONE);
                            tvRoomType.setVisibility(View.VISIBLE);
                            searchIcon.setVisibility(View.VISIBLE);
                            imgViewAddNewPost.setVisibility(View.GONE);
                            img_seenNotification.setVisibility(View.GONE);
                            img_delNotification.setVisibility(View.GONE);
                            title.setText("اتاق های گفتگو");
                            switch (values.getInt(Statics.ROOM_FILTER_TYPE, 0)) {
                                case 0:
                                    tvRoomType.setText("همه ");
                                    break;
                                case 1:
                                    tvRoomType.setText("منتخب ها ");
                                    break;
                                case 2:
                                    tvRoomType.setText("آرشیو ها ");
                                    break;
                                default:
                                    tvRoomType.setText("همه ");
                                    break;
                            }
                            ivMenu.setVisibility(View.VISIBLE);

                            break;
                        case R.id.tab_menu_feed:
                            if (viewPager.getCurrentItem() != 3) {
                                viewPager.setCurrentItem(3);
                            }

                            RecyclerView recyclerView = (RecyclerView) viewPager.getRootView().findViewById(R.id.rcFeeds);
                            LinearLayoutManager mLayourManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                            mLayourManager.scrollToPositionWithOffset(0, 0);
                            sort_filter_lay.setVisibility(View.VISIBLE);
                            imgViewSort.setVisibility(View.VISIBLE);
                            imgViewFilter.setVisibility(View.VISIBLE);
                            imgViewAddNewPost.setVisibility(View.VISIBLE);
                            ivMenu.setVisibility(View.VISIBLE);
                            tvRoomType.setVisibility(View.GONE);
                            searchIcon.setVisibility(View.VISIBLE);
                            img_seenNotification.setVisibility(View.GONE);
                            img_delNotification.setVisibility(View.GONE);
                            title.setText("شبکه اجتماعی سازمانی");
                            break;
                        case R.id.tab_menu_app:
                            if (viewPager.getCurrentItem() != 4) {
                                viewPager.setCurrentItem(4);
                            }
                            sort_filter_lay.setVisibility(View.VISIBLE);
                            imgViewSort.setVisibility(View.VISIBLE);
                            imgViewFilter.setVisibility(View.GONE);
                            tvRoomType.setVisibility(View.GONE);
                            searchIcon.setVisibility(View.GONE);
                            img_seenNotification.setVisibility(View.GONE);
                            img_delNotification.setVisibility(View.GONE);
                            imgViewAddNewPost.setVisibility(View.GONE);
                            title.setText(getResources().getString(R.string.softwareFragment_title));
                            break;

                    }
                } else {
                    // Tab to page mapping in the running layout: app 0, notif 1, new_post 2, chat
                    // 3, feed 4. The getCurrentItem guard avoids resetting the page when the tab
                    // change came from swiping.
                    switch (tabId) {
                        case R.id.tab_menu_app:
                            if (viewPager.getCurrentItem() != 0) {
                                viewPager.setCurrentItem(0);
                            }
                            sort_filter_lay.setVisibility(View.VISIBLE);
                            imgViewSort.setVisibility(View.VISIBLE);
                            imgViewFilter.setVisibility(View.GONE);
                            tvRoomType.setVisibility(View.GONE);
                            searchIcon.setVisibility(View.GONE);
                            img_seenNotification.setVisibility(View.GONE);
                            img_delNotification.setVisibility(View.GONE);
                            imgViewAddNewPost.setVisibility(View.GONE);
                            ivMenu.setVisibility(View.VISIBLE);
                            title.setText(getResources().getString(R.string.softwareFragment_title));
                            break;
                        // On the notifications page only the mark-seen and delete-all buttons are
                        // shown, and the drawer menu button is hidden.
                        case R.id.tab_menu_notif:
                            if (viewPager.getCurrentItem() != 1)
                                viewPager.setCurrentItem(1);
                            title.setText("اعلانات");
                            sort_filter_lay.setVisibility(View.GONE);
                            imgViewSort.setVisibility(View.GONE);
                            imgViewFilter.setVisibility(View.GONE);
                            imgViewAddNewPost.setVisibility(View.GONE);
                            ivMenu.setVisibility(View.GONE);
                            tvRoomType.setVisibility(View.GONE);
                            searchIcon.setVisibility(View.GONE);
                            img_seenNotification.setVisibility(View.VISIBLE);
                            img_delNotification.setVisibility(View.VISIBLE);
                            break;
                        case R.id.tab_menu_new_post:
                            if (viewPager.getCurrentItem() != 2) {
                                viewPager.setCurrentItem(2);
                            }
                            sort_filter_lay.setVisibility(View.VISIBLE);
                            imgViewSort.setVisibility(View.GONE);
                            imgViewFilter.setVisibility(View.VISIBLE);
                            imgViewAddNewPost.setVisibility(View.VISIBLE);
                            ivMenu.setVisibility(View.VISIBLE);
                            tvRoomType.setVisibility(View.VISIBLE);
                            img_seenNotification.setVisibility(View.GONE);
                            img_delNotification.setVisibility(View.GONE);
                            title.setText("گروه ها");

                            // The label shows the saved page filter; the texts must match those
                            // written by the page filter dialog.
                            switch (values.getInt(Statics.PAGE_FILTER_TYPE, 0)) {
                                case 0:
                                    tvRoomType.setText("عضوشده");
                                    break;
                                case 1:
                                    tvRoomType.setText("ساخته شده");
                                    break;
                                case 2:
                                    tvRoomType.setText("عمومی");
                                    break;
                                case 3:
                                    tvRoomType.setText("دعوت شده");
                                    break;
                                default:
                                    tvRoomType.setText("عضوشده");
                                    break;
                            }

                            break;
                        case R.id.tab_menu_chat:
                            if (viewPager.getCurrentItem() != 3) {
                                viewPager.setCurrentItem(3);
                            }
                            // On chat the filter button shows room filters and the label reflects
                            // ROOM_FILTER_TYPE.
                            ivMenu.setVisibility(View.GONE);
                            sort_filter_lay.setVisibility(View.VISIBLE);
                            imgViewFilter.setVisibility(View.VISIBLE);
                            imgViewSort.setVisibility(View.GONE);
                            tvRoomType.setVisibility(View.VISIBLE);
                            searchIcon.setVisibility(View.VISIBLE);
                            imgViewAddNewPost.setVisibility(View.GONE);
                            img_seenNotification.setVisibility(View.GONE);
                            img_delNotification.setVisibility(View.GONE);
                            title.setText("اتاق های گفتگو");
                            switch (values.getInt(Statics.ROOM_FILTER_TYPE, 0)) {
                                case 0:
                                    tvRoomType.setText("همه ");
                                    break;
                                case 1:
                                    tvRoomType.setText("منتخب ها ");
                                    break;
                                case 2:
                                    tvRoomType.setText("آرشیو ها ");
                                    break;
                                default:
                                    tvRoomType.setText("همه ");
                                    break;
                            }

                            break;
                        // Feed page: sort, filter, add and search are all visible, and the
                        // room-type label is hidden.
                        case R.id.tab_menu_feed:
                            if (viewPager.getCurrentItem() != 4) {
                                viewPager.setCurrentItem(4);
                            }
                            sort_filter_lay.setVisibility(View.VISIBLE);
                            imgViewSort.setVisibility(View.VISIBLE);
                            imgViewFilter.setVisibility(View.VISIBLE);
                            imgViewAddNewPost.setVisibility(View.VISIBLE);
                            ivMenu.setVisibility(View.VISIBLE);
                            tvRoomType.setVisibility(View.GONE);
                            searchIcon.setVisibility(View.VISIBLE);
                            img_seenNotification.setVisibility(View.GONE);
                            img_delNotification.setVisibility(View.GONE);
                            title.setText("شبکه اجتماعی همسو");
                            // Another fixed literal comparison; with the values written the title
                            // set just above is kept.
                            if ("finalHamtik".equals("sepah")){
                                title.setText("ُسامانه ارتباطی کارکنان");
                            }

                            break;
                    }

                }
            }
        });

        // Marks every notification as seen on the server; the result arrives asynchronously in
        // seenAllNotif's listeners.
        img_seenNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The progress bar is created in code and passed along so the request can hide it
                // when it finishes.
                ProgressBar progressBarActivity = new ProgressBar(context);
                progressBarActivity.setVisibility(View.VISIBLE);

                seenAllNotif(progressBarActivity, "seenNotif");

            }
        });

        // Deleting all notifications needs confirmation: the dialog cannot be cancelled by back or
        // outside taps, so only the two buttons close it.
        img_delNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final Dialog dialog = new Dialog(MainActivityWithFragment.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.delete_notifications_layout);
                dialog.show();

                Button btn_no = (Button) dialog.findViewById(R.id.btn_no);
                Button btn_yes = (Button) dialog.findViewById(R.id.btn_yes);

                btn_no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                btn_yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        dialog.dismiss();

                        ProgressBar progressBarActivity = new ProgressBar(context);
                        progressBarActivity.setVisibility(View.VISIBLE);

                        // delNotif is passed as the operation type, which makes seenAllNotif call
                        // the delete URL and post a delNotif event on success.
                        seenAllNotif(progressBarActivity, "delNotif");

                    }
                });

            }
        });


        // Guests can use only the tab at position 4; tabs 0 to 3 are disabled, the menu is swapped
        // for the exit-guest button, and swiping is turned off so they cannot reach disabled pages
        // by paging.
        if (values.getBoolean("isGuest", false)) {
            bottomNavigation.getTabAtPosition(0).setEnabled(false);
            bottomNavigation.getTabAtPosition(1).setEnabled(false);
            bottomNavigation.getTabAtPosition(2).setEnabled(false);
            bottomNavigation.getTabAtPosition(3).setEnabled(false);
            ivMenu.setVisibility(View.GONE);
            iv_exitGuestUser.setVisibility(View.VISIBLE);
            viewPager.setPagingEnabled(false);
        }
        // This disables the bottom bar view itself; individual tab selection is still driven by
        // the pager listener below.
        bottomNavigation.setEnabled(false);


        // Keeps the bottom bar in step with swipes; selecting a tab fires the tab listener, whose
        // getCurrentItem guard prevents a loop.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page positions equal tab positions, so the selected page index can be passed
                // through directly.
                bottomNavigation.selectTabAtPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // If the screen was already marked in the foreground, the connection check is delayed by
        // 5000 ms; onStart covers the case where the flag was false.
        if (values.getBoolean(Statics.inApp_Key, false)) {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    new AsyncCheckConnectionNetwork(title, netStatus, context, sendCallback, sendMessageCallback).execute();
                }
            }, 5000L);

        }


        // A goToChat value of 1 opens the chat page: position 2 in the other layout and 3 in the
        // running one.
        if (goToChat != -1 && goToChat == 1) {
            if ("finalHamtik".equals("idro"))
                viewPager.setCurrentItem(2);
            else
                viewPager.setCurrentItem(3);
        }

        // Media shared into the app from other apps
        if(getIntent() != null){
            // Stored in the field so the share dialog's buttons, which run later, can read the
            // same intent's EXTRA_STREAM.
            this.intent = getIntent();
            // 900 is the value used when no kind extra is present; only in that case is the intent
            // treated as a possible share from another app.
            kind = this.intent.getIntExtra("kind", 900);

            if(kind == 900){
                String action = this.intent.getAction();
                String type = this.intent.getType();

                if (Intent.ACTION_SEND.equals(action) && type != null) {
                    if (type.startsWith("image/")) {
                        // The dialog lets the user share the image either into a chat room
                        // (positive) or into the group workspace (negative).
                        new AlertDialog.Builder(context)
                                .setMessage("عکس را درکدام قسمت می خواهید به اشتراک بگذارید؟")
                                .setPositiveButton("چت روم", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // For chat, the image URI and the isShare and shareFromOut
                                        // flags are saved to the global preferences, where the
                                        // chat page reads them, and then the chat page (position
                                        // 3) opens.
                                        Uri uri1 = (Uri) MainActivityWithFragment.this.intent.getParcelableExtra(Intent.EXTRA_STREAM);
                                        if(uri1 != null){
                                            mahanApplicationGlobal.values.edit().putBoolean("isText", false).commit();
                                            mahanApplicationGlobal.values.edit().putBoolean("isShare", true).commit();
                                            mahanApplicationGlobal.values.edit().putBoolean("shareFromOut", true).commit();
                                            mahanApplicationGlobal.values.edit().putString("shareUri", String.valueOf(uri1)).commit();

                                            viewPager.setCurrentItem(3);
                                        }
                                    }
                                })
                                .setNegativeButton("فضای کاری", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // For the workspace, only the URI is saved and
                                        // shareInGroups is posted, leaving the page choice to the
                                        // subscriber.
                                        Uri uri1 = (Uri) MainActivityWithFragment.this.intent.getParcelableExtra(Intent.EXTRA_STREAM);
                                        if(uri1 != null){
                                            mahanApplicationGlobal.values.edit().putString("shareUri", String.valueOf(uri1)).commit();
                                            EventBus.getDefault().post(new MessageEvent("shareInGroups"));
                                        }
                                    }
                                })
                                .show();
                    }
                    else if (type.startsWith("text")) {
                        // The shared text is stored as ShareText with isText true and shareInGroup
                        // false, so the chat page treats it as a text share rather than a file.
                        String result=this.intent.getStringExtra(Intent.EXTRA_TEXT);

                        mahanApplicationGlobal.values.edit().putBoolean("isText", true).commit();
                        mahanApplicationGlobal.values.edit().putString("ShareText", result).commit();
                        mahanApplicationGlobal.values.edit().putBoolean("isShare", true).commit();
                        mahanApplicationGlobal.values.edit().putBoolean("shareFromOut", true).commit();
                        mahanApplicationGlobal.values.edit().putBoolean("shareInGroup", false).commit();

                        viewPager.setCurrentItem(3);
                    }

                }
            }
        }

        // Acts on the subject saved from the notification extras; this runs after the pager is set
        // up because some cases move the pager.
        if (notifSubject != null) {

            switch (notifSubject) {
                // A friend-accepted notice opens the profile of the user in the userId extra,
                // passed as Opposite_side.
                case "AcceptFriend": {
                    if (notifUserId != null) {
                        Intent intentFriendProfile = new Intent(context, MyProfileActivity.class);
                        intentFriendProfile.putExtra("Opposite_side", notifUserId);
                        startActivity(intentFriendProfile);
                    }
                    break;
                }
                // A friend request shows pager position 1, the notifications page.
                case "FriendReq": {
                    mahanApplicationGlobal.CurrentFragment = mahanApplicationGlobal.firendFragment;
                    viewPager.setCurrentItem(1);
                    break;
                }
                // A plain notice opens the HTML viewer with the content and title copied from the
                // extras earlier.
                case "notification": {

                    Intent notifIntent = new Intent(MainActivityWithFragment.this, NotificationHtmlViewer.class);
                    notifIntent.putExtra("htmlContent", notifContent);
                    notifIntent.putExtra("notifTitle", notifTitle);
                    startActivity(notifIntent);

                    break;
                }
                // Opens the room only if it was found in the local database; the global
                // current-fragment and room-id fields are set first, so the chat screen and other
                // code see the room as active.
                case "Chat": {
                    if (notifRoom != null) {
                        mahanApplicationGlobal.CurrentChatFragment = mahanApplicationGlobal.chatRoomFragment;
                        mahanApplicationGlobal.currentRoomID = notifRoom.getRoom_id();
                        mahanApplicationGlobal.CurrentFragment = mahanApplicationGlobal.chatFragment;
                        Intent chatIntent = new Intent(context, MyChatActivity.class);
                        chatIntent.putExtra("currentRoom", notifRoom);
                        startActivity(chatIntent);
                    }
                    break;
                }
                case "serviceplanner": {
                    break;
                }
                // Any other subject is treated as a post notice and loaded by type and item id; if
                // either id is missing nothing happens.
                default: {
                    if (notifItemId != null && notifTypeId != null) {
                        new AsyncGetNotifPost(context, notifTypeId, notifItemId).execute();
                    }

                    break;
                }
            }
        }


        // The guest exit button asks for confirmation, and yes posts logOut, which this activity
        // handles in onMessageEvent.
        iv_exitGuestUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.logout_dialog);
                dialog.show();

                Button btn_no = (Button) dialog.findViewById(R.id.btn_no);
                Button btn_yes = (Button) dialog.findViewById(R.id.btn_yes);

                btn_no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                btn_yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        EventBus.getDefault().post(new MessageEvent("logOut"));
                    }
                });

            }
        });

    }

    /**
     * Set from the kind extra in onCreate; 900 marks an intent without that extra.
     */
    int kind = 0;
    /**
     * The launching intent, kept so delayed dialog buttons can read its extras.
     */
    Intent intent = null;

    /**
     * Written only in the idro layout branch of the tab listener; -1 means no tab recorded yet.
     */
    int selectedTabId = -1;
    /**
     * Static so code outside this activity can update the network status text; it holds a view of
     * the current instance.
     */
    public static TextView netStatus;
    private final int SPLASH_DISPLAY_LENGTH = 1000;
    Animation animzoomout;
    Button menu;
    ImageView logout;
    ImageView searchIcon;
    ImageView ivMenu;
    ImageView iv_exitGuestUser;
    ImageView iv_new_page;
    ImageView img_seenNotification;
    ImageView img_delNotification;
    ImageView search_close;
    ImageView search_magnify;
    LinearLayout li_post;
    ImageView imgViewAddNewPost;
    ImageView imgViewSort;
    LinearLayout li_profile;
    LinearLayout li_all;
    public TextView tvRoomType;
    ImageView imgViewFilter;
    RelativeLayout rlSearch;
    Button search;
    RelativeLayout action;
    RelativeLayout sort_filter_lay;
    /**
     * The private preference file named by Statics.MAHAN, assigned in onCreate; most filter, sort,
     * share and session flags in this class are read and written through it.
     */
    SharedPreferences values;
    public TextView nothingText;

    /**
     * Filled from notification extras in onCreate and read by the subject switch at its end; all
     * stay null or 0 for a normal launch.
     */
    public String notifSubject;
    public String notifTitle;
    public String notifRequestStr;
    public String notifContent;
    public int notifId;
    public String notifUserId;
    public String notifTypeId;
    public String notifItemId;
    public String notifCommentId;
    /**
     * Chat room looked up from the notification's userId; null when the local database has no such
     * room.
     */
    public Room notifRoom;
    EditText et;
    SendCallback sendCallback;
    SendMessageCallback sendMessageCallback;
    InputMethodManager inputMethodManager;
    /**
     * Created when the activity object is constructed, using the application context, so it is
     * ready before onCreate reads rooms from it.
     */
    HamsooDBHelper databaseHelper = HamsooDBHelper.getInstance(mahanApplicationGlobal.getmContext());
    private VolleyFunctions volleyFunctions;

    /**
     * Accepts every selection from AHBottomNavigation; this screen's tab handling is done by the
     * BottomBar listener in onCreate.
     */
    @Override
    public boolean onTabSelected(int position, boolean wasSelected) {
        return true;
    }

    /**
     * Clears session preferences when the activity is destroyed: the foreground flag, feed and
     * page feed filters and sort, forwarded messages, and the share, forward and reply drafts.
     */
    @Override
    protected void onDestroy() {

        super.onDestroy();

        values.edit().putBoolean(Statics.inApp_Key, false).commit();
        values.edit().remove("forwardedMessages").commit();
        values.edit().remove(Statics.FEED_TYPE_KEY).commit();
        values.edit().remove(Statics.FEED_MODULE_ID).commit();
        values.edit().remove(Statics.FEED_SORT_KEY).commit();

        values.edit().remove(Statics.PAGE_FEED_TYPE_KEY).commit();
        values.edit().remove(Statics.PAGE_FEED_MODULE_ID).commit();
        values.edit().remove(Statics.PAGE_FEED_SORT_KEY).commit();
        // Setting updateRooms to "0" clears whatever room refresh marker other code left in
        // preferences.
        values.edit().putString("updateRooms", "0").commit();
        values.edit().remove("forwardedMessages").commit();


        // When the drawer is open it is only closed. The share, forward and reply flags below are
        // reset in either case.
        if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawer(Gravity.RIGHT);
        } else {

            // If the global current fragment is the home fragment, the feed type is reset and
            // finish is called; otherwise the pager moves to position 4 and home becomes the
            // current fragment.
            if (mahanApplicationGlobal.CurrentFragment==mahanApplicationGlobal.homeFragment) {


                values.edit().putBoolean(Statics.inApp_Key, false).commit();
                values.edit().putString(Statics.FEED_TYPE_KEY, "").commit();
                finish();
            }
            else {

                if (viewPager != null) {

                    viewPager.setCurrentItem(4);

                    mahanApplicationGlobal.CurrentFragment = mahanApplicationGlobal.homeFragment;
                }
            }
        }


            // These resets run on every path through the block above, so a pending share, forward
            // or reply is never left behind.
            values.edit().putString("sender_user_id", "").commit();
            values.edit().putBoolean("isShare", false).commit();
            values.edit().putString("ShareText", "").commit();
            values.edit().putBoolean("isForward", false).commit();
            values.edit().putString("ForwardText", "").commit();
            values.edit().putBoolean("isReply", false).commit();
            values.edit().putString("replyText", "").commit();
            values.edit().putString("replyName", "").commit();
    }

    /**
     * Back first closes the right-hand drawer if it is open; otherwise it clears the same session
     * keys as onDestroy and then lets the activity close.
     */
    @Override
    public void onBackPressed() {

        if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawer(Gravity.RIGHT);
        } else {
            values.edit().putBoolean(Statics.inApp_Key, false).commit();
            values.edit().remove(Statics.FEED_TYPE_KEY).commit();
            values.edit().remove(Statics.FEED_MODULE_ID).commit();
            values.edit().remove(Statics.FEED_SORT_KEY).commit();

            values.edit().remove(Statics.PAGE_FEED_TYPE_KEY).commit();
            values.edit().remove(Statics.PAGE_FEED_MODULE_ID).commit();
            values.edit().remove(Statics.PAGE_FEED_SORT_KEY).commit();

            values.edit().putString("updateRooms", "0").commit();
            values.edit().remove("forwardedMessages").commit();
            values.edit().putString("sender_user_id", "").commit();
            values.edit().putBoolean("isShare", false).commit();
            values.edit().putString("ShareText", "").commit();
            values.edit().putBoolean("isForward", false).commit();
            values.edit().putString("ForwardText", "").commit();
            values.edit().putBoolean("isReply", false).commit();
            values.edit().putString("replyText", "").commit();
            values.edit().putString("replyName", "").commit();
            super.onBackPressed();
        }
    }

    /**
     * Marks the app as no longer in the foreground and stops EventBus delivery while paused;
     * onResume reverses both.
     */
    @Override
    protected void onPause() {
        super.onPause();

        values.edit().putBoolean(Statics.inApp_Key, false).commit();
        EventBus.getDefault().unregister(this);

    }

    /**
     * Passes the trimmed search text to the search screen and empties the field; request code 1498
     * brings the result back to onActivityResult.
     */
    private void GoToSearchActivity() {
        Intent searchActivity = new Intent(context, SearchActivity.class);
        searchActivity.putExtra("keyWordSearch", et.getText().toString().trim());
        et.setText("");
        startActivityForResult(searchActivity, 1498);
    }


    /**
     * Requests all people suggestions from the server without loading items into memory.
     */
    private void GetSuggestionPeople() {
        new AsyncGetSuggestionPeople(values, context, null, Statics.SUGGESTION_WITHOUT_ITEMS_LOAD_TO_RAM, Statics.SUGGESTION_GET_FROM_SERVER, Statics.SUGGESTION_ALL).execute();
    }

    /**
     * Dispatches child-activity results by request code; separate if statements and if-else chains
     * mean 909, 5122 and 212 are checked on their own, then the 1498 to 211 chain, then the
     * 1007/750 or 101 chain.
     */
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // The pattern screen returned without success, so the main screen closes instead of
        // opening unlocked.
        if (requestCode == 909) {
            if (resultCode == RESULT_CANCELED) {
                finish();
            }
        }

        // 5122 returns a picked file together with the typeId and item_id of the feed item it
        // belongs to; the file is uploaded in the background.
        if (requestCode == 5122) {
            if (resultCode == RESULT_OK) {
                Uri uri = intent.getData();
                String typeID = intent.getStringExtra("typeId");
                String itemID = intent.getStringExtra("item_id");
                if (uri != null) {
                    // The content URI is turned into a file path, because the upload task takes a
                    // path.
                    String picturePath = FileUtils2.getPath(this, uri);
                    ProgressBar progressBar = new ProgressBar(this);

                    AsyncUploadFileForFeed uploadFileForFeed = new AsyncUploadFileForFeed(this, progressBar, picturePath, null, typeID, itemID);
                    uploadFileForFeed.execute();
                }
            }
        }



        // 212 shows the pager only on success; any other result closes the main screen.
        if (requestCode == 212) {
            if (resultCode == RESULT_OK) {
                rl_viewpager.setVisibility(View.VISIBLE);
            } else {
                finish();
            }
        }

        // A successful search restores the header controls and moves to position 3; if friendName
        // came back, it becomes the header title.
        if (requestCode == 1498) {

            if (resultCode == RESULT_OK) {

                ivMenu.setVisibility(View.VISIBLE);
                // ColorTheme holds a drawable resource id, with action_bar_new as the fallback
                // when none is saved.
                action.setBackgroundResource(values.getInt("ColorTheme",R.drawable.action_bar_new));
                search_close.setVisibility(View.INVISIBLE);
                et.setVisibility(View.INVISIBLE);
                rlSearch.setVisibility(View.INVISIBLE);
                menu.setVisibility(View.VISIBLE);
                search_magnify.setVisibility(View.INVISIBLE);
                title.setVisibility(View.GONE);
                et.requestLayout();

                intent.getStringExtra("searchUserID");

                viewPager.setCurrentItem(3);

                if (intent.getStringExtra("friendName") != null) {
                    title.setText(intent.getStringExtra("friendName"));
                }
            }

        } else if (requestCode == 1) {
            adapter_page.onInsertResult(requestCode, resultCode, intent);
        } else if (requestCode == 210) {
        } else if (requestCode == 3) {
            // Codes 3 and 4 return picked images for the user picture and the cover; the path is
            // saved in the path field because the upload task reads it again in onPostExecute.
            if (resultCode == RESULT_OK) {
                final Uri uri = intent.getData();

                getPath getP = new getPath();
                // path is shared by both image tasks, so starting a second upload before the first
                // finishes replaces the file that the first one later decodes.
                path = getP.getPath(context, uri);
                ImageView view = (ImageView) findViewById(R.id.user_pic);
                new AsyncInsertUserImage(view).execute(path);

            }
        } else if (requestCode == 4) {
            if (resultCode == RESULT_OK) {
                Uri uri = intent.getData();

                getPath getP = new getPath();
                path = getP.getPath(context, uri);
                ImageView view = (ImageView) findViewById(R.id.coverBack);
                new AsyncInsertCoverImage(view).execute(path);

            }
        } else if (requestCode == 211 && resultCode == RESULT_OK) {

            // In SweetAlertDialog, type 2 is the success style, 3 the warning style and 1 the
            // error style; the same numbers are used throughout this method.
            SweetAlertDialog pDialog = new SweetAlertDialog(context, 2);
            pDialog.setTitleText("موفق")
                    .setConfirmText(context.getResources().getString(R.string.OK))
                    .setContentText(context.getString(R.string.PICTURE_POST_INSERTED))
                    .setConfirmText(getResources().getString(R.string.OK))
                    .show();
            li_post.setVisibility(View.INVISIBLE);
            li_all.setVisibility(View.VISIBLE);
            adapter_page.onInsertResult(requestCode, resultCode, intent);
        } else if (requestCode == 211 && resultCode != RESULT_OK) {

            SweetAlertDialog pDialog = new SweetAlertDialog(context, 3);
            pDialog.setTitleText("اخطار")
                    .setConfirmText(context.getResources().getString(R.string.OK))
                    .setContentText(context.getString(R.string.PICTURE_POST_NOT_INSERTED))
                    .show();
            li_post.setVisibility(View.INVISIBLE);
            li_all.setVisibility(View.VISIBLE);
            adapter_page.onInsertResult(requestCode, resultCode, intent);
        }
        // New-post screens return PostType plus a ResultObject JSON string; it is parsed into a
        // ServerResponse, and code 200 shows success and selects tab 4, the feed.
        if (requestCode == 1007 || requestCode == 750) {

            if (resultCode == RESULT_OK) {
                if (intent.getExtras() != null)
                    if (intent.getExtras().getString("PostType") != null) {

                        if (intent.getExtras().getString("PostType").equals("Post")) {

                            if (intent.getExtras().getString("ResultObject") != null) {

                                Gson gson = new Gson();

                                // The Post case reads getResultStatus without a null check, so it
                                // expects ResultObject to hold a complete JSON response.
                                ServerResponse serverResponse = gson.fromJson(intent.getExtras().getString("ResultObject"), ServerResponse.class);

                                if (serverResponse.getResultStatus().getCode() == 200) {


                                    SweetAlertDialog pDialog = new SweetAlertDialog(context, 2);
                                    pDialog.setTitleText(" ")
                                            .setConfirmText(context.getResources().getString(R.string.OK))
                                            .setContentText(getString(R.string.POST_INSERTED))
                                            .show();
                                    bottomNavigation.selectTabAtPosition(4);
                                }
                            }
                        } else if (intent.getExtras().getString("PostType").equals("Pic")) {
                            if (intent.getExtras().getString("ResultObject") != null) {

                                Gson gson = new Gson();

                                ServerResponse serverResponse = gson.fromJson(intent.getExtras().getString("ResultObject"), ServerResponse.class);
                                // For pictures and videos, a null parse shows a generic error, and
                                // a non-200 code shows the server's own message.
                                if (serverResponse != null) {
                                    if (serverResponse.getResultStatus().getCode() == 200) {


                                        SweetAlertDialog pDialog = new SweetAlertDialog(context, 2);
                                        pDialog.setTitleText(" ")
                                                .setConfirmText(context.getResources().getString(R.string.OK))
                                                .setContentText(getString(R.string.POST_INSERTED))
                                                .show();
                                        bottomNavigation.selectTabAtPosition(4);
                                    } else {
                                        SweetAlertDialog pDialog = new SweetAlertDialog(context, 2);
                                        pDialog.setTitleText(" ")
                                                .setConfirmText(context.getResources().getString(R.string.OK))
                                                .setContentText(serverResponse.getResultStatus().getMessage())
                                                .show();
                                    }
                                } else {
                                    SweetAlertDialog pDialog = new SweetAlertDialog(context, 1);
                                    pDialog.setTitleText(" ")
                                            .setConfirmText(context.getResources().getString(R.string.OK))
                                            .setContentText("خطا در سیستم")
                                            .show();
                                }
                            }
                        } else if (intent.getExtras().getString("PostType").equals("Video")) {
                            if (intent.getExtras().getString("ResultObject") != null) {

                                Gson gson = new Gson();

                                ServerResponse serverResponse = gson.fromJson(intent.getExtras().getString("ResultObject"), ServerResponse.class);
                                if (serverResponse != null) {
                                    if (serverResponse.getResultStatus().getCode() == 200) {


                                        SweetAlertDialog pDialog = new SweetAlertDialog(context, 2);
                                        pDialog.setTitleText(" ")
                                                .setConfirmText(context.getResources().getString(R.string.OK))
                                                .setContentText(getString(R.string.POST_INSERTED))
                                                .show();
                                        bottomNavigation.selectTabAtPosition(4);
                                    } else {
                                        SweetAlertDialog pDialog = new SweetAlertDialog(context, 2);
                                        pDialog.setTitleText(" ")
                                                .setConfirmText(context.getResources().getString(R.string.OK))
                                                .setContentText(serverResponse.getResultStatus().getMessage())
                                                .show();
                                    }
                                } else {
                                    SweetAlertDialog pDialog = new SweetAlertDialog(context, 1);
                                    pDialog.setTitleText(" ")
                                            .setConfirmText(context.getResources().getString(R.string.OK))
                                            .setContentText("خطا در سیستم")
                                            .show();
                                }
                            }
                        }
                    }


            }
        } else if (requestCode == 101 && resultCode == RESULT_OK) {
            // 101 is reported as a sent message.
            SweetAlertDialog pDialog = new SweetAlertDialog(context, 2);
            pDialog.setTitleText(" ")
                    .setConfirmText(context.getResources().getString(R.string.OK))
                    .setContentText(getString(R.string.MESSAGE_SENT))
                    .show();
        }


    }


    /**
     * Uploads a new cover image in the background and, on success, shows the same file in the
     * given view.
     */
    private class AsyncInsertCoverImage extends AsyncTask<String, Void, Boolean> {

        private final ImageView coverPic;

        public AsyncInsertCoverImage(ImageView coverPic) {
            this.coverPic = coverPic;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            Boolean result = false;

            // Preferences are read again inside the task, so the values it uses are those at run
            // time.
            SharedPreferences values = context.getSharedPreferences(
                    Statics.MAHAN, Context.MODE_PRIVATE);

            boolean https = false;
            if (values.getString("SITE_ADDRESS", "empty").contains("http://")) {
                https = false;
            } else {
                https = true;
            }

            if (https) {
                HttpsClient client = new HttpsClient();
                // Session cookies and login cookies are joined with a space into one cookie
                // string, and the user id, token and file path (params[0]) are passed along.
                result = client.changeCoverImage(
                        values.getString(Statics.COOKIES, "") + " "
                                + values.getString("cookies_login", ""),
                        values.getString(Statics.USER_ID, ""), values.getString("token", ""),
                        params[0]);
            } else {
                DOMParser parser = new DOMParser();
                result = parser.changeCoverImage(
                        values.getString(Statics.COOKIES, "") + " "
                                + values.getString("cookies_login", ""),
                        values.getString(Statics.USER_ID, ""), values.getString("token", ""),
                        params[0]);
            }

            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {

            if (result) {
                SweetAlertDialog pDialog = new SweetAlertDialog(context, 2);
                pDialog.setTitleText(" ")
                        .setConfirmText(context.getResources().getString(R.string.OK))
                        .setContentText(context.getString(R.string.OK))
                        .show();
                BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                bmOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
                // Decodes the file from the activity's path field, not from params[0]; the two
                // match only while no other upload has changed path.
                Bitmap bm = BitmapFactory.decodeFile(path,
                        bmOptions);

                if (coverPic != null) {
                    coverPic.setImageBitmap(bm);
                }
            } else {

                SweetAlertDialog pDialog = new SweetAlertDialog(context, 3);
                pDialog.setTitleText("اخطار")
                        .setConfirmText(context.getResources().getString(R.string.OK))
                        .setContentText(context.getString(R.string.PICTURE_SIZE))
                        .show();

            }
        }
    }

    /**
     * Draws any bitmap into a 300 by 300 circle; a non-square source is stretched to square first.
     * The argument must not be null.
     */
    public Bitmap getRoundedShape(Bitmap scaleBitmapImage) {
        int targetWidth = 300;
        int targetHeight = 300;
        Bitmap targetBitmap = Bitmap.createBitmap(targetWidth,
                targetHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(targetBitmap);
        Path path = new Path();
        // Center (149.5, 149.5) with radius min(300, 300) / 2 = 150, so the circle touches all
        // four edges.
        path.addCircle(((float) targetWidth - 1) / 2
                        , ((float) targetHeight - 1) / 2,
                (Math.min(((float) targetWidth),
                        ((float) targetHeight)) / 2),
                Path.Direction.CCW);
        // Clipping before drawing keeps only the pixels inside the circle; the corners stay
        // transparent in the ARGB_8888 bitmap.
        canvas.clipPath(path);

        Bitmap sourceBitmap = scaleBitmapImage;
        // The whole source rectangle maps onto the whole 300 by 300 target, which scales the
        // image.
        canvas.drawBitmap(sourceBitmap, new Rect(0, 0, sourceBitmap.getWidth(),
                        sourceBitmap.getHeight()), new Rect(0, 0, targetWidth, targetHeight),
                null);
        return targetBitmap;
    }

    /**
     * Uploads a new profile picture, then shows it rounded, refreshes the user info and rebuilds
     * the pager.
     */
    private class AsyncInsertUserImage extends AsyncTask<String, Void, Boolean> {

        private final ImageView user_pic;

        public AsyncInsertUserImage(ImageView user_pic) {
            this.user_pic = user_pic;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            Boolean result = false;

            SharedPreferences values = context.getSharedPreferences(
                    Statics.MAHAN, Context.MODE_PRIVATE);

            boolean https = false;
            if (values.getString("SITE_ADDRESS", "empty").contains("http://")) {
                https = false;
            } else {
                https = true;
            }

            if (https) {
                HttpsClient client = new HttpsClient();
                result = client.changeUserImage(
                        values.getString(Statics.COOKIES, "") + " "
                                + values.getString("cookies_login", ""),
                        values.getString(Statics.USER_ID, ""), values.getString("token", ""),
                        params[0]);
            } else {
                DOMParser parser = new DOMParser();
                result = parser.changeUserImage(
                        values.getString(Statics.COOKIES, "") + " "
                                + values.getString("cookies_login", ""),
                        values.getString(Statics.USER_ID, ""), values.getString("token", ""),
                        params[0]);
            }

            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {

            if (result) {
                SweetAlertDialog pDialog = new SweetAlertDialog(context, 2);
                pDialog.setTitleText(" ")
                        .setConfirmText(context.getResources().getString(R.string.OK))
                        .setContentText(context.getString(R.string.OK))
                        .show();
                BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                bmOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
                Bitmap bm = BitmapFactory.decodeFile(path,
                        bmOptions);

                if (user_pic != null) {
                    // decodeFile returns null when the file cannot be decoded, and getRoundedShape
                    // needs a non-null bitmap.
                    Bitmap bb = getRoundedShape(bm);
                    user_pic.setImageBitmap(bb);
                }

                values = context.getSharedPreferences(Statics.MAHAN, Context.MODE_PRIVATE);
                String temp = values.getString(Statics.COOKIES, "") + " "
                        + values.getString("cookies_login", "");

                // Takes the user id from the joined cookie string. For "a=1; user_id=42; b=2",
                // start points at user_id=, end at the next semicolon, and start + 8 skips the 8
                // characters of user_id= to give 42. If there is no semicolon after it, substring
                // throws.
                int start = temp.indexOf("user_id=");
                int end = temp.indexOf(";", start);
                String userId = temp.substring(start + 8, end);
                new AsyncGetCurrentUserInfo(values, context).execute(userId);

                // A new adapter is installed so the pages are rebuilt and show the new picture.
                ViewPager pager = (ViewPager) findViewById(R.id.viewpager);
                pager.setAdapter(new BottomBarAdapter(context, title, pager, getSupportFragmentManager()));
            } else {

                SweetAlertDialog pDialog = new SweetAlertDialog(context, 1);
                pDialog.setTitleText("خطا")
                        .setConfirmText(context.getResources().getString(R.string.OK))
                        .setContentText(context.getString(R.string.ERROR_IN_CONNECTION))
                        .show();
            }
        }
    }

    /**
     * Required by SendMessageCallback; nothing happens here when a message is sent.
     */
    @Override
    public void sendMessageCallback(Message message, boolean sendP2p) {

    }

    @Override
    public void sendCallback(int typeCheck, int reqCode) {
        runOnUiThread(new Runnable() {
            public void run() {
            }
        });
    }

    @Override
    public void updatePushToken(Boolean result) {

    }


    @Override
    public void onDateSet(com.mojtaba.materialdatetimepicker.date.DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

    }

    /**
     * Called at the end of logout through the LogoutCallback passed to AsyncLogOut; it closes this
     * screen.
     */
    @Override
    public void logout() {
        finish();
    }

    /**
     * Replaces the contents of the container with id layout; commit is asynchronous and happens on
     * a later main-thread pass.
     */
    private void commitFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.layout, fragment);
        transaction.commit();
    }

    /**
     * Asks the system to open the file as an Android package, which normally shows the installer.
     */
    private void installAPK(File file) {

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        startActivity(intent);
    }

    /**
     * Returns true when the package manager knows the package name; NameNotFoundException means it
     * is not installed.
     */
    private boolean appInstalledOrNot(String packageName) {
        PackageManager packageManager = getPackageManager();
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Compares the server version with the installed versionName and shows an update dialog when
     * they differ; the dialog's update button opens url in a viewer.
     */
    @Override
    public void getVersion(String serverVersion, final String url) {
        try {
            PackageManager packageManager = context.getPackageManager();
            String versionName = packageManager.getPackageInfo(getPackageName(), 0).versionName;
            // The dot is escaped because split takes a regular expression; 2.3.9 becomes [2, 3,
            // 9].
            String[] serverParts = serverVersion.split("\\.");
            String[] localParts = versionName.split("\\.");
            // No dialog when the strings are equal, when either has other than three parts, or
            // when a server part is empty. For example, 2.3 has two parts and is skipped.
            if (serverVersion.equals(versionName) || serverParts.length != 3 || localParts.length != 3
                    || serverParts == null || localParts == null
                    || serverParts[0].isEmpty() || serverParts[1].isEmpty() || serverParts[2].isEmpty()) {
                return;
            }

            // A change in the major or minor part forces the update
            boolean forceUpdate = !(serverParts[0].equals(localParts[0]) && serverParts[1].equals(localParts[1]));

            // Example: server 2.4.0 against local 2.3.9 forces the update; server 2.3.10 against
            // 2.3.9 does not, because only the third part changed.
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.dialog_update_version);
            dialog.show();

            Button btnUpdate = (Button) dialog.findViewById(R.id.btnUpdate);
            Button btnLater = (Button) dialog.findViewById(R.id.btnLater);
            TextView tvDescription = (TextView) dialog.findViewById(R.id.tvDescription);

            // A forced update hides the later button, and the dialog cannot be cancelled, so the
            // only way forward is the update button.
            btnLater.setVisibility(forceUpdate ? View.GONE : View.VISIBLE);
            tvDescription.setText(forceUpdate ? getResources().getString(R.string.FORCE_UPDATE_DESCRIPTION)
                    : getResources().getString(R.string.NOTFORCE_UPDATE_DESCRIPTION));

            btnUpdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The update button leaves the dialog open, so returning from the viewer still
                    // shows it.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                }
            });

            btnLater.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Exchanges the stored refresh token for a new access token and then runs func; any failure
     * posts logOut instead, so func runs only after a successful refresh.
     */
    public static void refreshTokenAndGoOn(final Runnable func) {
        String webUrl = WebConf_v2.REFRESH_TOKEN_URL;
        // The refresh-token grant body is posted as JSON to REFRESH_TOKEN_URL, with the
        // refreshToken preference as the token.
        JSONObject params = new JSONObject();
        try {
            params.put("grant_type", "refresh_token");
            params.put("client_id", "android");
            params.put("client_secret", "YOUR_CLIENT_SECRET");
            params.put("refresh_token", mahanApplicationGlobal.values.getString("refreshToken", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, webUrl, params,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        // On code 200 the user id, logged-in state, chatToken and refreshToken are
                        // saved before func runs, so func sees the new tokens.
                        LoginResponse loginResponse = new Gson().fromJson(response.toString(), LoginResponse.class);
                        if (loginResponse != null && loginResponse.getResultStatus() != null) {
                            if (loginResponse.getResultStatus().getCode() == 200) {
                                mahanApplicationGlobal.values.edit().putString(Statics.USER_ID, loginResponse.getUser_id()).commit();
                                mahanApplicationGlobal.values.edit().putInt(Statics.LOGEDIN_STATUS, Statics.STATE_IS_LOGGED_IN).commit();
                                mahanApplicationGlobal.values.edit().putString("chatToken", loginResponse.getAccess_token()).commit();
                                mahanApplicationGlobal.values.edit().putString("refreshToken", loginResponse.getRefresh_token()).commit();
                                func.run();
                            } else {
                                // Both a non-200 code and a response without a result status end
                                // the session through the logOut event.
                                EventBus.getDefault().post(new MessageEvent("logOut"));
                            }
                        } else {
                            EventBus.getDefault().post(new MessageEvent("logOut"));
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        EventBus.getDefault().post(new MessageEvent("logOut"));
                    }
                }
        ) {
            // The User-Agent and stored session cookies are sent with the request.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                Map<String, String> headers = new HashMap<>();
                headers.put("User-Agent", Statics.USER_AGENT);
                headers.put("Cookie", mahanApplicationGlobal.values.getString(Statics.COOKIES, ""));

                return headers;
            }

        };

        // 20000 ms timeout, 0 retries and a backoff multiplier of 1.0, so a timeout fails at once
        // and leads to logOut.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));

        VolleySingleton.getInstance(mahanApplicationGlobal.getmContext()).addToRequestQueue(jsonObjReq);
    }

    /**
     * Posts a mark-all-seen or delete-all request; operationType picks the URL and is also the
     * event name posted on success, so subscribers can tell which one finished.
     */
    private void seenAllNotif(final ProgressBar progressBar, final String operationType) {

        String webUrl = "";
        // Any value other than seenNotif selects the delete URL.
        if (operationType.equals("seenNotif")) {
            webUrl = WebConf_v2.SEEN_ALL_NOTIFICATION;
        } else {
            webUrl = WebConf_v2.DELETE_ALL_NOTIFICATION;
        }

        StringRequest jsonObjReq = new StringRequest(Request.Method.POST, webUrl,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(final String response) {

                        // The progress bar is hidden on success and on error alike.
                        progressBar.setVisibility(View.GONE);
                        ServerResponse serverResponse = new Gson().fromJson(response.toString(), ServerResponse.class);
                        if (serverResponse != null && serverResponse.getResultStatus() != null) {

                            if (serverResponse.getResultStatus().getCode() == 200) {

                                Toast.makeText(context, "باموفقیت انجام شد", Toast.LENGTH_LONG).show();

                                // Only a code of 200 posts the event; other codes show the
                                // server's message, and a response that cannot be parsed shows a
                                // generic error toast.
                                EventBus.getDefault().post(new MessageEvent(operationType));
                            } else
                                Toast.makeText(context, serverResponse.getResultStatus().getMessage(), Toast.LENGTH_LONG).show();

                        } else {

                            Toast.makeText(context, "خطا در دریافت اطلاعات از سرور", Toast.LENGTH_LONG).show();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(final VolleyError error) {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(context, "خطا در دریافت اطلاعات از سرور", Toast.LENGTH_LONG).show();
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                Map<String, String> headers = new HashMap<>();
                headers.put("User-Agent", Statics.USER_AGENT);
                headers.put("Cookie", mahanApplicationGlobal.values.getString(Statics.COOKIES, ""));

                return headers;
            }

        };

        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));

        // Adding request to request queue
        VolleySingleton.getInstance(MainActivityWithFragment.this).addToRequestQueue(jsonObjReq);
    }


    /**
     * On start, if the foreground flag is false, a task 5000 ms later sets it and starts the
     * connection check; onCreate handles the case where it is already true.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!mahanApplicationGlobal.values.getBoolean(Statics.inApp_Key, false)) {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    //check net status
                    mahanApplicationGlobal.values.edit().putBoolean(Statics.inApp_Key, true).commit();

                    new AsyncCheckConnectionNetwork(title, netStatus, context, sendCallback, sendMessageCallback).execute();

                }
            }, 5000L);
        }

        // Registration is guarded because onResume registers the same way; onStop unregisters.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

    }

    /**
     * Runs on the main thread, so it can touch views and start tasks directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {


        if(event.message.equals("GoToProfile")){
            // USER_ID is parsed as an int with "0" as the default; a non-numeric value would throw
            // NumberFormatException here.
            Posts_Adapter.goToProfile(context,Integer.parseInt(values.getString(Statics.USER_ID, "0")));
        }

        // Logout wipes the local database and in-memory push notices before starting AsyncLogOut,
        // whose callback is this activity's logout.
        if (event.message.equals("logOut")) {
            try {

                databaseHelper.deleteAll();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            mahanApplicationGlobal.pushNotifs.clear();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // On HONEYCOMB and later, the task uses the thread pool executor so it does not
                // wait behind other AsyncTasks on the serial executor.
                new AsyncLogOut(values, context, logoutCallback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                new AsyncLogOut(values, context, logoutCallback).execute();
            }
        }
    }

    /**
     * Search acts on the visible page: chat and pages show their own search boxes through events,
     * and other pages open the search activity.
     */
    public void searchButton(View view) {


        if ("finalHamtik".equals("idro")) {
            if (viewPager.getCurrentItem() == 2) {
                EventBus.getDefault().post(new MessageEvent("ShowChatRoomsSearchBox"));
            } else if (viewPager.getCurrentItem() == 1) {

                EventBus.getDefault().post(new MessageEvent("ShowPagesSearchBox"));
            } else {
                search = (Button) findViewById(R.id.buttonZoom);
                menu = (Button) findViewById(R.id.menu_open);
                search_close = (ImageView) findViewById(R.id.close_search);
                search_magnify = (ImageView) findViewById(R.id.buttonSearch);
                GoToSearchActivity();
            }
        } else {
            // Chat is position 3 and pages is position 2 in the running layout.
            if (viewPager.getCurrentItem() == 3) {
                EventBus.getDefault().post(new MessageEvent("ShowChatRoomsSearchBox"));
            } else if (viewPager.getCurrentItem() == 2) {

                EventBus.getDefault().post(new MessageEvent("ShowPagesSearchBox"));
            } else {
                // The header views are looked up again before opening the search activity; the
                // 1498 result handler then changes their visibility.
                search = (Button) findViewById(R.id.buttonZoom);
                menu = (Button) findViewById(R.id.menu_open);
                search_close = (ImageView) findViewById(R.id.close_search);
                search_magnify = (ImageView) findViewById(R.id.buttonSearch);
                GoToSearchActivity();
            }
        }

    }

    /**
     * Stops EventBus delivery when the screen is no longer visible.
     */
    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);

        super.onStop();
    }

    /**
     * Shows a full-screen passcode dialog that cannot be cancelled when a Local_Pass is stored;
     * only the correct code or the back image, which finishes the activity, closes it.
     */
    private void showLockScreen() {
        // An empty stored passcode means no lock, and the lock fields stay null.
        if (!mahanApplicationGlobal.values.getString("Local_Pass", "").equals("")) {
            final DialogPlus alertDialog = DialogPlus.newDialog(this)
                    .setContentHolder(new ViewHolder(R.layout.local_passcode_form))
                    .setCancelable(false)
                    .setMargin(0, 0, 0, 0)
                    .create();
            alertDialog.show();

            // These fields are bound only here, so tapClick and the watcher rely on this dialog
            // having been created.
            et_passcode = (EditText) alertDialog.findViewById(R.id.et_passcode);
            backSpaceBtn = (ImageView) alertDialog.findViewById(R.id.backspaceBtn);
            grl_numbers = (GridLayout) alertDialog.findViewById(R.id.GRL_numbers);
            submitPassStatusImg = (ImageView) alertDialog.findViewById(R.id.submitPassStatusImg);
            ImageView backBtn = (ImageView) alertDialog.findViewById(R.id.backBtn);
            backBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    MainActivityWithFragment.this.finish();
                }
            });


            // PIN mode uses a numeric, masked field and the on-screen number grid; any other
            // passcode_status, with PASSWORD as the default, uses a masked text field with a
            // submit button.
            if (mahanApplicationGlobal.values.getString("passcode_status", "PASSWORD").equals("PIN")) {
                ((InputMethodManager) MainActivityWithFragment.this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(et_passcode.getWindowToken(), 0);
                et_passcode.setInputType(InputType.TYPE_CLASS_NUMBER);
                et_passcode.setTransformationMethod(PasswordTransformationMethod.getInstance());
                grl_numbers.setVisibility(View.VISIBLE);

                lockIsPin = true;
            } else {

                et_passcode.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                et_passcode.setTransformationMethod(PasswordTransformationMethod.getInstance());
                submitPassStatusImg.setVisibility(View.VISIBLE);

                lockIsPin = false;
            }
            et_passcode.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Only PIN mode checks while typing; password mode waits for the submit image.
                    if (lockIsPin) {
                        // The code is checked once the trimmed text reaches 4 characters. A match
                        // closes the dialog; a mismatch vibrates for 80 ms and clears the field.
                        if (s.toString().trim().length() == 4) {
                            if (s.toString().trim().equals(mahanApplicationGlobal.values.getString("Local_Pass", ""))) {
                                alertDialog.dismiss();
                            } else {
                                Vibrator v = (Vibrator) MainActivityWithFragment.this.getSystemService(Context.VIBRATOR_SERVICE);
                                v.vibrate(80);
                                // Clearing the text calls onTextChanged again with length 0, which
                                // fails the length test and does nothing.
                                et_passcode.setText("");
                            }
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {


                }
            });
            // Removes the last character; an empty field is left as it is.
            backSpaceBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int length = et_passcode.getText().length();

                    if (length > 0) {
                        et_passcode.getText().delete(length - 1, length);
                    }
                }
            });
            // Password mode: the whole trimmed text must equal Local_Pass, and a mismatch vibrates
            // for 80 ms and clears the field.
            submitPassStatusImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    if (et_passcode.getText().toString().trim().equals(mahanApplicationGlobal.values.getString("Local_Pass", ""))) {
                        alertDialog.dismiss();
                    } else {
                        Vibrator vb = (Vibrator) MainActivityWithFragment.this.getSystemService(Context.VIBRATOR_SERVICE);
                        vb.vibrate(80);
                        et_passcode.setText("");
                    }
                }
            });
        }
    }

    /**
     * Starts the pattern screen only when hasPattern is 1 and the launch tag is startApp.
     */
    private void showPatternView() {
        if (values.getInt("hasPattern", 0) == 1 && tag.equals("startApp")) {
            Intent intent = new Intent(context, PatternActivity.class);
            // Request code 909 is matched in onActivityResult, where RESULT_CANCELED finishes this
            // activity.
            startActivityForResult(intent, 909);
        }
    }

    /**
     * Publishes three launcher shortcuts whose target activities are looked up by class name at
     * run time, so if a class cannot be found, that shortcut stays null and the error is only
     * logged.
     */
    @RequiresApi(api = Build.VERSION_CODES.N_MR1)
    @TargetApi(Build.VERSION_CODES.N_MR1)
    private void addShortcut() {
        ShortcutManager shortcutManager = null;
        // ShortcutManager is a system service that can be fetched by class; the result is used
        // only inside the N_MR1 check below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            shortcutManager = getSystemService(ShortcutManager.class);

        ShortcutInfo shortcut1 = null;
        ShortcutInfo shortcut2 = null;
        ShortcutInfo shortcut3 = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {

            try {
                // Each shortcut needs a unique id (id1, id2, id3), and its intent uses ACTION_VIEW
                // as the launcher expects.
                shortcut1 = new ShortcutInfo.Builder(this, "id1")
                        .setShortLabel("مشاهده ورود و خروج")
                        .setLongLabel("مشاهده ورود و خروج")
                        .setIcon(Icon.createWithResource(context, R.drawable.ic_presence))

                        .setIntent(new Intent(Intent.ACTION_VIEW, null, this,
                                Class.forName("ir.soldafen.mahansocial.service_khadamat.Activity.FoodActivity")))
                        .build();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }

            try {
                shortcut2 = new ShortcutInfo.Builder(this, "id2")
                        .setShortLabel("رزرو غذا")
                        .setLongLabel("رزرو غذا")
                        .setIcon(Icon.createWithResource(context, R.drawable.ic_food))
                        .setIntent(new Intent(Intent.ACTION_VIEW, null, this,
                                Class.forName("ir.soldafen.mahansocial.service_khadamat.Activity.FoodActivity")))
                        .build();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }

            try {

                // The third shortcut's intent carries isServer 0 and cat_id "2" extras for the
                // service screen.
                Intent its =new Intent(Intent.ACTION_VIEW, null, context,
                        Class.forName("ir.soldafen.mahansocial.service_khadamat.Activity.ServiceActivity"));
                its.putExtra("isServer",0);
                its.putExtra("cat_id","2");
                shortcut3 = new ShortcutInfo.Builder(this, "id3")
                        .setShortLabel("درخواست خدمات پذیرایی")
                        .setLongLabel("درخواست خدمات پذیرایی")
                        .setIcon(Icon.createWithResource(context, R.drawable.ic_servicekhadamat))
                        .setIntent(its)
                        .build();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }

            // setDynamicShortcuts replaces any dynamic shortcuts published earlier with this list.
            shortcutManager.setDynamicShortcuts(Arrays.asList(shortcut1, shortcut2,shortcut3));
        }
    }

    /**
     * Checks internet access before asking the app server for its version; on success it calls
     * volleyFunctions.getVersion with this activity as the callback, and on failure it shows a
     * toast.
     */
    public class AsyncCheckNetworkAndGetVersion extends AsyncTask<String, String, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                // Probes a public HTTPS host and closes the connection after one request.
                HttpURLConnection urlConnection = (HttpURLConnection) new URL("https://www.google.com").openConnection();
                urlConnection.setRequestProperty("User-Agent", "Test");
                urlConnection.setRequestProperty("Connection", "close");
                // A 3000 ms connect and 2000 ms read timeout keep the probe short; a timeout or
                // any other IOException counts as offline.
                urlConnection.setConnectTimeout(3000);
                urlConnection.setReadTimeout(2000);
                urlConnection.connect();
                urlConnection.getResponseCode();
                // Only HTTP 200 counts as online; redirects and errors count as offline.
                return urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK;
            } catch (IOException e) {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // The version request is sent only when the probe reached the internet.
            if (result) {
                volleyFunctions.getVersion(getVersionCallback);
            } else {
                Toast.makeText(context, "\u0628\u0647 \u062f\u0644\u06cc\u0644 \u0639\u062f\u0645 \u062f\u0633\u062a\u0631\u0633\u06cc \u0628\u0647 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u0645\u0645\u06a9\u0646 \u0627\u0633\u062a \u062f\u0631\u06cc\u0627\u0641\u062a \u0646\u0648\u062a\u06cc\u0641\u06cc\u06a9\u06cc\u0634\u0646 \u0647\u0627 \u0628\u0627 \u0645\u0634\u06a9\u0644 \u0645\u0648\u0627\u062c\u0647 \u0634\u0648\u062f", Toast.LENGTH_LONG).show();
            }
        }
    }

}
