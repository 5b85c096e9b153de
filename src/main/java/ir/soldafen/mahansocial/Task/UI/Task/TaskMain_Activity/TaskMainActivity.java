/*
 * Hosts the task area: a pager of three pages (starred projects, my tasks, all projects) kept in
 * step with a bottom bar, plus a toolbar whose icons open the drawer, the filter screens, a sort
 * dialog and project creation. onCreate binds views, builds the presenter and pager adapter, then
 * wires listeners; later, results from the filter screens are turned into TaskFilter or Project
 * criteria and handed to the same TaskBottomBarAdapter, as are the sort choices. The shared
 * SharedPreferences instance supplies the user id for loading the current user and is passed to
 * the async user-info and logout tasks. Logout runs through an EventBus "logOut" message that this
 * activity both posts from its menu and handles itself.
 */
package ir.soldafen.mahansocial.Task.UI.Task.TaskMain_Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigationViewPager;
import com.mojtaba.materialdatetimepicker.utils.PersianCalendar;
import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.OnTabSelectListener;
import com.squareup.picasso.Picasso;

import ir.soldafen.mahansocial.Activity.AboutHamsooActivity;
import ir.soldafen.mahansocial.Activity.BaseDrawerActivity;
import ir.soldafen.mahansocial.Activity.Meeting.MeetingCalenderActivity;
import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.Room;
import ir.soldafen.mahansocial.Class.CircleTransform;
import ir.soldafen.mahansocial.Class.LoginLogoutCallbacks.LogoutCallback;
import ir.soldafen.mahansocial.Common.AsyncGetCurrentUserInfo;
import ir.soldafen.mahansocial.Common.AsyncLogOut;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.Model.EventBus.MessageEvent;
import ir.soldafen.mahansocial.Model.Task.Project;
import ir.soldafen.mahansocial.Model.User;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Task.Adapter.TaskBottomBarAdapter;
import ir.soldafen.mahansocial.Task.UI.Filter.model.Items;
import ir.soldafen.mahansocial.Task.UI.Filter.model.TaskFilter;
import ir.soldafen.mahansocial.Task.UI.Filter.ui.activity.FilterActivity;
import ir.soldafen.mahansocial.Task.UI.Filter.ui.activity.ProjectFilterActivity;
import ir.soldafen.mahansocial.Task.UI.Project.CreateProject_Activity.CreateProjectActivity;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.service_khadamat.Activity.CallActivity;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Acts as the view side of the task-main contract and as the LogoutCallback handed to AsyncLogOut;
 * logout() only finishes the activity.
 */
public class TaskMainActivity extends AppCompatActivity implements TaskMainContract.taskMainView, LogoutCallback {
    public String notifSubject, notifItemId, notifTypeId, notifCommentId, notifUserId, notifContent, notifTitle, notifRequestStr;
    public int notifId;
    public Room notifRoom;
    public TextView title;
    private Toolbar tlbMain;
    private DrawerLayout drlTask;
    private ImageView imgViewMenu,
            imgViewFilter,
            imgViewSort,
            imgViewAdd;
    private AHBottomNavigationViewPager viewPager;
    private BottomBar bottomBar;
    private TaskMainContract.taskMainPresenter presenter;
    private RecyclerView rcProjects;
    private ImageView imgLogOut;
    /**
     * Sort direction per page, always "ASC" or "DESC": this one for page 2 (all projects), the
     * next for page 1 (my tasks) and page 0 (starred). They are kept so the sort dialog can
     * pre-check the current choice.
     */
    private String allProjectSort = "DESC";
    private String allTaskSort = "DESC";
    private String allStartSort = "DESC";
    private NavigationView navTask;
    private TextView tvPageTitle;

    private EditText etProjects;
    private TaskBottomBarAdapter taskBottomBarAdapter;
    /**
     * Single shared helper built on the application context; on logout its deleteAll wipes the
     * local data.
     */
    HamsooDBHelper databaseHelper = HamsooDBHelper.getInstance(mahanApplicationGlobal.getmContext());
    /**
     * Preferences under Statics.MAHAN; assigned in onCreate before initializeViews, which reads
     * the user id from them.
     */
    private SharedPreferences values;
    private String TAG = "testttt";
    private LogoutCallback logoutCallback;
    /**
     * Last selections returned by the task and project filter screens; null until a first result
     * arrives, and sent back to the filter screen so it can show the earlier choices.
     */
    private List<Items> filterTaskItems, filterProjecttems;


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the Calligraphy library apply its custom fonts to every
        // view this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_main);
        // The soft keyboard stays hidden on entry even though the layout holds a search field.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Must run before initializeViews, which reads Statics.USER_ID from these preferences.
        values = getSharedPreferences(Statics.MAHAN, Context.MODE_PRIVATE);
        // Views are bound first because showBottomBarTabs and the listeners below dereference
        // viewPager, bottomBar and the toolbar icons.
        initializeViews();
        presenter = new TaskMainPresenterImpl(this);
        // Attaches the adapter to the pager, then showPageChange links pager and bottom bar both
        // ways.
        showBottomBarTabs();
        showPageChange();


        imgViewMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!drlTask.isDrawerOpen(Gravity.RIGHT)) {
                    drlTask.openDrawer(Gravity.RIGHT);
                } else {
                    drlTask.closeDrawers();
                }
            }
        });
        imgViewFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter decides the reaction; showFilterPage is the view method that opens
                // the filter screen for the current page.
                presenter.filterIconClick();
            }
        });
        imgViewAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only page 2, the project list, has an add action; on pages 0 and 1 the click
                // does nothing.
                if (viewPager.getCurrentItem() != 0) {
                    if (viewPager.getCurrentItem() == 2) {
                        presenter.addNewProjectIconClick();
                    }
                }
            }
        });

        // This listener sits alongside the one set with setOnPageChangeListener in showPageChange;
        // the pager calls both, so icon visibility and bottom-bar selection update together.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Pages 0 and 1 hide the add icon; page 2 shows both the add and sort icons. Sort
                // visibility is left unchanged when moving to pages 0 or 1.
                switch (i) {
                    case 0:
                        imgViewAdd.setVisibility(View.GONE);
                        break;
                    case 1:
                        imgViewAdd.setVisibility(View.GONE);
                        break;
                    case 2:
                        imgViewAdd.setVisibility(View.VISIBLE);
                        imgViewSort.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    public void initializeViews() {
        // Kept so onMessageEvent can pass this activity to AsyncLogOut as its LogoutCallback.
        logoutCallback = this;
        tlbMain = findViewById(R.id.tlbMain);
        setSupportActionBar(tlbMain);
        viewPager = findViewById(R.id.viewpager);
        bottomBar = findViewById(R.id.bottomBar);
        drlTask = findViewById(R.id.drlTask);
        navTask = findViewById(R.id.navTask);
        imgViewMenu = findViewById(R.id.imgViewMenu);
        imgViewFilter = findViewById(R.id.imgViewFilter);
        imgViewSort = findViewById(R.id.imgViewSort);
        imgViewAdd = findViewById(R.id.imgViewAdd);
        etProjects = findViewById(R.id.etSearchUsers);
        tvPageTitle = findViewById(R.id.tvPageTitle);

        bottomBar.setActiveTabColor(getResources().getColor(R.color.activetasktabcolor));
        // Starts on tab position 1, the "my tasks" tab.
        bottomBar.setDefaultTabPosition(1);
        // The sort dialog is built fresh on every click and edits the sort field of whichever page
        // is showing.
        imgViewSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Dialog dialog = new Dialog(TaskMainActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(true);
                dialog.setContentView(R.layout.dialog_sort);
                dialog.show();
                final RadioGroup rgSort = (RadioGroup) dialog.findViewById(R.id.rgSort);
                final RadioButton rbAsc = (RadioButton) dialog.findViewById(R.id.rbAsc);
                final RadioButton rbDesc = (RadioButton) dialog.findViewById(R.id.rbDesc);
                // Radio buttons are pre-checked from the stored direction before the change
                // listener is attached, so this pre-check never triggers a re-sort.
                if (viewPager.getCurrentItem() == 2) {
                    rbAsc.setChecked(allProjectSort.equals("ASC"));
                    rbDesc.setChecked(allProjectSort.equals("DESC"));
                } else if (viewPager.getCurrentItem() == 1) {
                    rbAsc.setChecked(allTaskSort.equals("ASC"));
                    rbDesc.setChecked(allTaskSort.equals("DESC"));
                } else if (viewPager.getCurrentItem() == 0) {
                    rbAsc.setChecked(allStartSort.equals("ASC"));
                    rbDesc.setChecked(allStartSort.equals("DESC"));
                }
                // Picking a button stores the new direction and pushes it to the adapter for the
                // current page only. Example: on page 1, choosing rbAsc sets allTaskSort to "ASC",
                // calls setSortTAsk("ASC") and closes the dialog; the next opening on page 1 shows
                // rbAsc checked.
                rgSort.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int i) {
                        if (taskBottomBarAdapter != null) {
                            if (viewPager.getCurrentItem() == 2) {
                                switch (i) {
                                    case R.id.rbAsc:
                                        allProjectSort = "ASC";
                                        taskBottomBarAdapter.setSortProject(allProjectSort);

                                        break;
                                    case R.id.rbDesc:
                                        allProjectSort = "DESC";
                                        taskBottomBarAdapter.setSortProject(allProjectSort);

                                        break;
                                }
                            } else if (viewPager.getCurrentItem() == 1) {
                                switch (i) {
                                    case R.id.rbAsc:
                                        allTaskSort = "ASC";
                                        taskBottomBarAdapter.setSortTAsk(allTaskSort);

                                        break;
                                    case R.id.rbDesc:
                                        allTaskSort = "DESC";
                                        taskBottomBarAdapter.setSortTAsk(allTaskSort);
                                        break;
                                }
                            } else if (viewPager.getCurrentItem() == 0) {
                                switch (i) {
                                    case R.id.rbAsc:
                                        allStartSort = "ASC";
                                        taskBottomBarAdapter.setSortStar(allStartSort);

                                        break;
                                    case R.id.rbDesc:
                                        allStartSort = "DESC";
                                        taskBottomBarAdapter.setSortStar(allStartSort);

                                        break;
                                }
                            }

                            // Dismissal sits inside the adapter null check, so with no adapter the
                            // dialog stays open after a choice.
                            dialog.dismiss();
                        }
                    }
                });
            }
        });
        setNottif();
        try {
            // An empty string is used when no user id has been stored.
            String userId = values.getString(Statics.USER_ID, "");
            // A locally stored user fills the drawer's name and picture right away; the async task
            // below then fetches the user info whatever the local lookup returned.
            User currentUser = User.getOfflineUser(userId);
            if (currentUser != null){
                mahanApplicationGlobal.setCurrentUser(currentUser);
                // These are static views on BaseDrawerActivity; if they have not been set, the
                // exception is caught by the outer try and the async fetch below is skipped.
                BaseDrawerActivity.txtUserName.setText(currentUser.getFull_name());
                try {

                    Picasso.with(this)
                            .load(currentUser.getUser_image())
                            .placeholder(R.drawable.user_pic)
                            .transform(new CircleTransform())
                            .into(BaseDrawerActivity.iv_UserImage);
                } catch (Exception e) {
                    // If Picasso fails while the request is built, the drawer falls back to the
                    // default user picture.
                    e.printStackTrace();
                    BaseDrawerActivity.iv_UserImage.setImageResource(R.drawable.user_pic);

                }
            }
            // Receives the same preferences and this activity as context; it is started with the
            // user id read above.
            AsyncGetCurrentUserInfo async = new AsyncGetCurrentUserInfo(values, TaskMainActivity.this);
            async.execute(userId);
         }catch (Exception e ){
            // Any failure while loading the user is only logged; the activity keeps running with
            // the views as they are.
            e.printStackTrace();
        }

    }

    private void setNottif() {
        if ("finalHamtik".equals("hamtik")) {
            if (getIntent().getStringExtra("openByNotif") != null) {
                notifSubject = getIntent().getStringExtra("openByNotif");
                notifId = getIntent().getIntExtra("notif_id", 0);

                Intent it = new Intent("android.intent.action.CLOSE_SYSTEM_DIALOGS");
                (mahanApplicationGlobal.getmContext()).sendBroadcast(it);
                if (getIntent().getStringExtra("userId") != null) {
                    notifUserId = getIntent().getStringExtra("userId");

                    Room room = databaseHelper.getChatRoomByRoomId(notifUserId);
                    if (room != null) {
                        notifRoom = room;
                    }
                }

                if (getIntent().getStringExtra("typeId") != null) {
                    notifTypeId = getIntent().getStringExtra("typeId");
                }
                if (getIntent().getStringExtra("itemId") != null) {
                    notifItemId = getIntent().getStringExtra("itemId");
                }
                if (getIntent().getStringExtra("commentId") != null) {
                    notifCommentId = getIntent().getStringExtra("commentId");
                }
                if (getIntent().getIntExtra("notif_id", -1) != -1) {
                    notifId = getIntent().getIntExtra("notif_id", -1);
                }
                if (getIntent().getStringExtra("notif_content") != null) {
                    notifContent = getIntent().getStringExtra("notif_content");
                }
                if (getIntent().getStringExtra("notif_title") != null) {
                    notifTitle = getIntent().getStringExtra("notif_title");
                }
                if (getIntent().getStringExtra("notif_request") != null) {
                    notifRequestStr = getIntent().getStringExtra("notif_request");
                }
            }
            values.edit().putBoolean(Statics.inApp_Key, true).commit();
            values.getString(Statics.SIGNALR_PUSH_CONNECTIONID, "");
        }
    }

    @Override
    public void showMenu() {
    }

    @Override
    public void closeMenu() {

    }

    @Override
    public void showFilterPage() {
        // Page 0 has no filter screen; page 1 opens the task filter with request code 12 and page
        // 2 the project filter with 1212, each passing back its previous selections under the
        // "result" extra.
        if (viewPager.getCurrentItem() != 0) {
            if (viewPager.getCurrentItem() == 1) {
                Intent filterIntent = new Intent(this, FilterActivity.class);
                filterIntent.putExtra("result", (Serializable) (filterTaskItems));
                startActivityForResult(filterIntent, 12);
            } else if (viewPager.getCurrentItem() == 2) {
                Intent filterIntent = new Intent(this, ProjectFilterActivity.class);
                filterIntent.putExtra("result", (Serializable) (filterProjecttems));
                startActivityForResult(filterIntent, 1212);
            }
        }
    }

    @Override
    public void showSortTasksDialog() {

    }

    @Override
    public void showSortProjectDialog() {

    }

    @Override
    public void showCreateNewTaskPage() {

    }

    @Override
    public void showCreateNewProjectPage() {
        // Opened without waiting for a result; new projects are not fed back into this activity
        // here.
        startActivity(new Intent(TaskMainActivity.this, CreateProjectActivity.class));
    }

    @Override
    public void showBottomBarTabs() {
        // The adapter is created before the pager uses it, and starts with the project sort at its
        // default "DESC".
        taskBottomBarAdapter = new TaskBottomBarAdapter(TaskMainActivity.this, getSupportFragmentManager());
        taskBottomBarAdapter.setSortProject(allProjectSort);
        viewPager.setPagingEnabled(true);
        viewPager.setAdapter(taskBottomBarAdapter);
        // With three pages and a limit of one, the middle page keeps both neighbours alive, while
        // from either end the far page may be destroyed and rebuilt.
        viewPager.setOffscreenPageLimit(1);

    }

    @Override
    public void showPageChange() {
        // Tab ids map to pager positions 0, 1 and 2 and set the matching page title.
        bottomBar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelected(@IdRes int tabId) {
                switch (tabId) {
                    case R.id.tab_menu_star_projects:
                        viewPager.setCurrentItem(0);
                        tvPageTitle.setText(R.string.start_projects);
                        break;
                    case R.id.tab_menu_my_tasks:
                        viewPager.setCurrentItem(1);
                        tvPageTitle.setText(R.string.my_tasks);
                        break;
                    case R.id.tab_menu_all_projects:
                        viewPager.setCurrentItem(2);
                        tvPageTitle.setText(R.string.project_list);
                        break;
                }
            }
        });

        // Swiping the pager selects the tab at the same position, so swipes and tab taps lead to
        // the same state.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                bottomBar.selectTabAtPosition(i);

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // EventBus rejects a second registration of the same subscriber, so both onStart and
        // onResume check first; whichever runs first does the registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
    }

    @Override
    public void logout() {
        // Called back after logout; finishing returns the user to the previous screen in the back
        // stack.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on the result code the filter screen returns: FilterActivity.RESULT_CODE carries
        // task filter selections, ProjectFilterActivity.RESULT_CODE project filter selections.
        // Each result is stored for the next opening and applied at once.
        if (resultCode == FilterActivity.RESULT_CODE) {
            if (data != null) {
                filterTaskItems = (List<Items>) data.getSerializableExtra("result");
                setTaskFilter(filterTaskItems);
            }
        } else if (resultCode == ProjectFilterActivity.RESULT_CODE) {
            if (data != null) {
                filterProjecttems = (List<Items>) data.getSerializableExtra("result");
                setProjectFilter(filterProjecttems);

            }
        }
    }

    /**
     * Turns the project filter screen's groups, read by fixed position, into a Project used as
     * filter criteria: 0 project code, 1 role, 2 manager id and name, 3 start and end dates, 4
     * category, 5 priority, 6 status, 7 archive state.
     */
    private void setProjectFilter(List<Items> filterItems) {
        Project taskFilter = new Project();
        if (filterItems != null) {
            // For single-choice groups the first selected option wins and the loop stops there.
            if (filterItems.get(0) != null)
                if (filterItems.get(0).getOptions() != null)
                    for (int i = 0; i < filterItems.get(0).getOptions().size(); i++) {
                        if (filterItems.get(0).getOptions().get(i).isSelected()) {
                            taskFilter.setProject_code(filterItems.get(0).getOptions().get(i).getId());
                            break;
                        }
                    }
            if (filterItems.get(1) != null)
                if (filterItems.get(1).getOptions() != null)
                    for (int i = 0; i < filterItems.get(1).getOptions().size(); i++) {
                        if (filterItems.get(1).getOptions().get(i).isSelected()) {

                            taskFilter.setRole_id(filterItems.get(1).getOptions().get(i).getId());
                            break;
                        }
                    }
            if (filterItems.get(2) != null)
                if (filterItems.get(2).getOptions() != null)
                    for (int i = 0; i < filterItems.get(2).getOptions().size(); i++) {
                        if (filterItems.get(2).getOptions().get(i).isSelected()) {
                            taskFilter.setProject_manager(filterItems.get(2).getOptions().get(i).getId());
                            taskFilter.setFull_name(filterItems.get(2).getOptions().get(i).getTitle());
                            break;
                        }
                    }
            if (filterItems.get(3) != null)
                if (filterItems.get(3).getOptions() != null) {
                    // The date group's first two option titles hold start and end as
                    // slash-separated year, month and day in the Persian calendar; a title that
                    // splits into exactly three numbers is converted to a millisecond time divided
                    // by 100, anything else gives an empty string.
                    PersianCalendar persianCalendar = new PersianCalendar();
                    String[] arr = filterItems.get(3).getOptions().get(0).getTitle().split("/");
                    if (arr.length == 3) {
                        // Integer.parseInt throws if a part is not a plain number, and nothing
                        // here catches it.
                        persianCalendar.setPersianDate(Integer.parseInt(arr[0]), Integer.parseInt(arr[1]), Integer.parseInt(arr[2]));
                        taskFilter.setStart_date(String.valueOf(persianCalendar.getTimeInMillis() / 100));
                    }else
                        taskFilter.setStart_date("");
                    String[] arr1 = filterItems.get(3).getOptions().get(1).getTitle().split("/");
                    if (arr1.length == 3) {
                        persianCalendar.setPersianDate(Integer.parseInt(arr1[0]), Integer.parseInt(arr1[1]), Integer.parseInt(arr1[2]));
                        taskFilter.setEnd_date(String.valueOf(persianCalendar.getTimeInMillis() / 100));
                    }else
                        taskFilter.setEnd_date("");

                }
            if (filterItems.get(4) != null) {
                if (filterItems.get(4).getOptions() != null) {
                    for (int i = 0; i < filterItems.get(4).getOptions().size(); i++) {
                        if (filterItems.get(4).getOptions().get(i).isSelected()) {
                            taskFilter.setCategory_id(filterItems.get(4).getOptions().get(i).getId());
                            break;
                        }
                    }
                }
            }
            // Without a break, when several priorities are selected the last selected one is kept;
            // the status group below behaves the same way.
            if (filterItems.get(5) != null) {
                if (filterItems.get(5).getOptions() != null) {
                    for (int i = 0; i < filterItems.get(5).getOptions().size(); i++) {
                        if (filterItems.get(5).getOptions().get(i).isSelected()) {
                            taskFilter.setProject_priority(filterItems.get(5).getOptions().get(i).getId());
                        }
                    }
                }
            }
            if (filterItems.get(6) != null) {
                if (filterItems.get(6).getOptions() != null) {
                    for (int i = 0; i < filterItems.get(6).getOptions().size(); i++) {
                        if (filterItems.get(6).getOptions().get(i).isSelected()) {
                            taskFilter.setProject_status(filterItems.get(6).getOptions().get(i).getId());
                        }
                    }
                }
            }
            // Option id "1" sets is_archived to "1" and id "2" sets it to "0"; when the group or
            // its options are null the field is set to an empty string.
            if (filterItems.get(7) != null && filterItems.get(7).getOptions() != null) {
                for (int i = 0; i < filterItems.get(7).getOptions().size(); i++) {
                    if (filterItems.get(7).getOptions().get(i).isSelected()) {
                        if (filterItems.get(7).getOptions().get(i).getId().equals("1"))
                            taskFilter.setIs_archived("1");
                        if (filterItems.get(7).getOptions().get(i).getId().equals("2"))
                            taskFilter.setIs_archived("0");
                    }
                }
            } else taskFilter.setIs_archived("");
            // The adapter receives the assembled criteria and applies them to the project list
            // page.
            taskBottomBarAdapter.filterProject(taskFilter);
        }
    }

    /**
     * Builds a TaskFilter from the task filter screen's groups, read by fixed position: 0 assigned
     * user, 1 supervisor, 2 manager, 3 date bounds, 4 quick date range, 5 done status, 7 priority.
     */
    private void setTaskFilter(List<Items> filterItems) {
        TaskFilter taskFilter = new TaskFilter();

        if (filterItems != null) {
            if (filterItems.get(0) != null) {
                if (filterItems.get(0).getOptions() != null) {
                    if (filterItems.get(0).getOptions().size() > 0)
                        for (int i = 0; i < filterItems.get(0).getOptions().size(); i++) {
                            if (filterItems.get(0).getOptions().get(i).isSelected()) {
                                taskFilter.setAssign_user_id(filterItems.get(0).getOptions().get(i).getId());
                                break;
                            }
                        }
                }
            }
            if (filterItems.get(1) != null) {
                if (filterItems.get(1).getOptions() != null) {
                    if (filterItems.get(1).getOptions().size() > 0)
                        for (int i = 0; i < filterItems.get(1).getOptions().size(); i++) {
                            if (filterItems.get(1).getOptions().get(i).isSelected()) {
                                taskFilter.setSupervisor_user_id(filterItems.get(1).getOptions().get(i).getId());
                                break;
                            }
                        }
                }
            }
            if (filterItems.get(2) != null) {
                if (filterItems.get(2).getOptions() != null) {
                    if (filterItems.get(2).getOptions().size() > 0)
                        for (int i = 0; i < filterItems.get(2).getOptions().size(); i++) {
                            if (filterItems.get(2).getOptions().get(i).isSelected()) {
                                taskFilter.setManager_user_id(filterItems.get(2).getOptions().get(i).getId());
                                break;
                            }
                        }
                }
            }
            // The four date bounds come from the option ids in fixed order: start from, start to,
            // end from, end to; a non-empty group must therefore hold at least four options.
            if (filterItems.get(3) != null) {
                if (filterItems.get(3).getOptions() != null) {
                    if (filterItems.get(3).getOptions().size() > 0) {
                        taskFilter.setStart_date_from(filterItems.get(3).getOptions().get(0).getId());
                        taskFilter.setStart_date_to(filterItems.get(3).getOptions().get(1).getId());
                        taskFilter.setEnd_date_from(filterItems.get(3).getOptions().get(2).getId());
                        taskFilter.setEnd_date_to(filterItems.get(3).getOptions().get(3).getId());

                    }
                }
            }
            if (filterItems.get(4) != null) {
                if (filterItems.get(4).getOptions() != null) {
                    if (filterItems.get(4).getOptions().size() > 0) {
                        for (int i = 0; i < filterItems.get(4).getOptions().size(); i++) {
                            if (filterItems.get(4).getOptions().get(i).isSelected()) {
                                String id = filterItems.get(4).getOptions().get(i).getId();
                                // Only the first selected option is used; ids "1" to "5" map to
                                // today, tomorrow, this week, this month and due date, and any
                                // other id sets no flag.
                                switch (id) {
                                    case "1":
                                        taskFilter.setToday(true);
                                        break;
                                    case "2":
                                        taskFilter.setTomorrow(true);
                                        break;
                                    case "3":
                                        taskFilter.setThis_week(true);
                                        break;
                                    case "4":
                                        taskFilter.setThis_month(true);
                                        break;
                                    case "5":
                                        taskFilter.setDue_date(true);
                                        break;
                                }
                                break;
                            }
                        }
                    }

                }
            }
            // No break here, so when several done statuses are selected the last one is kept.
            if (filterItems.get(5) != null) {
                if (filterItems.get(5).getOptions() != null) {
                    for (int i = 0; i < filterItems.get(5).getOptions().size(); i++) {
                        if (filterItems.get(5).getOptions().get(i).isSelected()) {
                            taskFilter.setDone_status(filterItems.get(5).getOptions().get(i).getId());
                        }
                    }
                }
            }
            if (filterItems.get(6) != null) {
                if (filterItems.get(6).getOptions() != null) {
                    for (int i = 0; i < filterItems.get(6).getOptions().size(); i++) {
                        filterItems.get(6).getOptions().get(i).isSelected();
                    }
                }
            }
            // Priority takes the first selected option only.
            if (filterItems.get(7) != null) {
                if (filterItems.get(7).getOptions() != null) {
                    for (int i = 0; i < filterItems.get(7).getOptions().size(); i++) {
                        if (filterItems.get(7).getOptions().get(i).isSelected()) {
                            taskFilter.setPriority(filterItems.get(7).getOptions().get(i).getId());
                            break;
                        }
                    }
                }
            }
            // The adapter receives the assembled criteria and applies them to the task page.
            taskBottomBarAdapter.filterTask(taskFilter);
        }
    }

    /**
     * Inflates the toolbar menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_task_toolbar, menu);
        return true;
    }

    /**
     * Handles toolbar menu item clicks.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Calendar, phone book and about each open their own screen; exit does not log out
            // directly.
            case R.id.mnCalender:
                startActivity(new Intent(TaskMainActivity.this, MeetingCalenderActivity.class));
                break;

            case R.id.phoneBook:
                startActivity(new Intent(this, CallActivity.class));
                break;

            case R.id.aboutHamsoo:
                startActivity(new Intent(this, AboutHamsooActivity.class));
                break;

            case R.id.exit:
                // Posts to the default bus; this activity's own subscriber receives it, provided
                // it has registered in onStart or onResume.
                EventBus.getDefault().post(new MessageEvent("logOut"));
                break;

        }
        // The superclass result is returned for every item, handled or not.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs on the main thread whatever thread posted the event; only the "logOut" message is acted
     * on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        if (messageEvent.message.equals("logOut")) {
            try {
                // Local data is wiped before the remote logout starts; a failure is logged and the
                // logout still proceeds.
                databaseHelper.deleteAll();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Pending push notifications kept on the application object are dropped so none
            // outlive the session.
            mahanApplicationGlobal.pushNotifs.clear();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // From Honeycomb on, a plain execute() runs AsyncTasks one at a time on a single
                // background thread, so the thread pool executor keeps the logout from waiting
                // behind other tasks.
                new AsyncLogOut(values, this, logoutCallback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                new AsyncLogOut(values, this, logoutCallback).execute();
            }
        }
    }
}
