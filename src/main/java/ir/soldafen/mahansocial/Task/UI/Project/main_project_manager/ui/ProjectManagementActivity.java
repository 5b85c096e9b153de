/*
 * Shows a dashboard of projects and tasks and routes the user from it to the other project and
 * task screens. onCreate binds the views, wires the listeners, shows a shimmer skeleton and
 * requests projects and tasks through VolleyFunctions, passing this activity as the callback. The
 * getProjects and getTasks callbacks fill the two adapters and fade the lists in, and
 * swipe-to-refresh repeats the same two requests. Clicks open other activities with scene
 * transitions. Favorite toggles go to the server and come back through getFavResponse. EventBus
 * messages for profile navigation and logout are handled while the activity is registered, from
 * onStart or onResume until onDestroy.
 */
package ir.soldafen.mahansocial.Task.UI.Project.main_project_manager.ui;

import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import io.supercharge.shimmerlayout.ShimmerLayout;

import ir.soldafen.mahansocial.Activity.BaseDrawerModuleActivity;
import ir.soldafen.mahansocial.AdapterNew.Posts_Adapter;
import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.Room;
import ir.soldafen.mahansocial.Class.LoginLogoutCallbacks.LogoutCallback;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Common.AsyncLogOut;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.Model.EventBus.MessageEvent;
import ir.soldafen.mahansocial.Model.Task.Project;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Task.Data.Db.Model.ProjectMember;
import ir.soldafen.mahansocial.Task.Data.Db.Model.ProjectUser;
import ir.soldafen.mahansocial.Task.Data.Db.Model.Task;
import ir.soldafen.mahansocial.Task.Data.Db.Model.TaskList;
import ir.soldafen.mahansocial.Task.TaskCallbacks.GetProjectsCallback;
import ir.soldafen.mahansocial.Task.TaskCallbacks.GetTaskListByProjectId;
import ir.soldafen.mahansocial.Task.TaskCallbacks.GetTasksCallback;
import ir.soldafen.mahansocial.Task.TaskCallbacks.SetFavCallback;
import ir.soldafen.mahansocial.Task.TaskCallbacks.TaskClickListener;
import ir.soldafen.mahansocial.Task.UI.Project.CreateProject_Activity.CreateProjectActivity;
import ir.soldafen.mahansocial.Task.UI.Project.ProjectMembers_Activity.ProjectMembersActivity;
import ir.soldafen.mahansocial.Task.UI.Project.ShowTaskDetail_Activity.ShowTaskDetailActivity;
import ir.soldafen.mahansocial.Task.UI.Project.main_project_manager.adapter.adapter.MiniProjectsAdapter;
import ir.soldafen.mahansocial.Task.UI.Project.main_project_manager.adapter.adapter.TasksAdapter;
import ir.soldafen.mahansocial.Task.UI.Project.main_project_manager.adapter.listener.OnClickProjectListener;
import ir.soldafen.mahansocial.Task.UI.Project.main_project_manager.adapter.listener.OnClickProjectMemberListener;
import ir.soldafen.mahansocial.Task.UI.Task.CreateNewTask_Activity.CreateNewTaskActivity;
import ir.soldafen.mahansocial.mahanApplicationGlobal;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One object plays every role here: it receives the project and task list responses, favorite
 * responses and the logout callback, and it handles view clicks, task clicks and project card
 * clicks, so the adapters and requests are all given `this`.
 */
public class ProjectManagementActivity extends BaseDrawerModuleActivity implements GetProjectsCallback, GetTasksCallback, View.OnClickListener, TaskClickListener, OnClickProjectMemberListener, OnClickProjectListener, SetFavCallback, LogoutCallback {

    private VolleyFunctions volleyFunctions;
    private RecyclerView rvProjects;
    private RecyclerView rvTasks;

    private MiniProjectsAdapter miniProjectsAdapter;
    private TasksAdapter tasksAdapter;

    private Toolbar tlbProjectManagement;

    private Button btnShowAllProjects;
    private Button btnShowAllTasks;

    private FloatingActionButton fabAddProjectManagement;
    private FloatingActionButton fabNewTask;

    private LinearLayoutManager layoutManager;

    public LayoutInflater inflater;
    public LinearLayout skeletonLayoutTask;
    public ShimmerLayout shimmer;

    private SwipeRefreshLayout srlMain;

    public TextView title;
    private ProgressBar pgb;


    /**
     * Shared by the initial load and the refresh, so both always ask for the same order.
     */
    private String sortDir = "DESC";
    /**
     * Assigned in initial(); read when handling EventBus messages for the stored user id and
     * handed to AsyncLogOut, so it must be set before the activity registers with EventBus in
     * onStart.
     */
    private SharedPreferences values;
    private ImageButton iv_menu;
    private FloatingActionButton fabNewProject;
    private NestedScrollView nsv;

    /**
     * Obtained from the application context at construction time; on logout its deleteAll() is
     * used to wipe local data.
     */
    private HamsooDBHelper databaseHelper = HamsooDBHelper.getInstance(mahanApplicationGlobal.getmContext());

    /*For Notification*/
    public String notifSubject, notifRequestStr, notifContent, notifTitle, notifItemId, notifUserId, notifTypeId, notifCommentId;
    public int notifId;
    public Room notifRoom;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Must come before configuration(), since every findViewById there needs this layout
        // inflated or it returns null.
        setContentView(R.layout.activity_project_management);

        /*config view */
        configuration();

        /*initializing modules and addaptar and other*/
        initial();

        // Needs initial() to have run first, because showSkeleton uses the inflater set there; the
        // skeleton rows cover the screen until the first response arrives.
        animateReplaceSkeleton(rvProjects, true);

        /*layoutManager is used for tasks*/
        layoutManager = new LinearLayoutManager(getApplicationContext());

        /*config projects recycler view*/
        setProjectRecyclerView();

        /*config tasks recycler view*/
        setTaskRecyclerView();

        /*set data to recycler view*/
        volleyFunctions.getProjects(new Project(), "1", "7", sortDir, null, null, this);

        // Both responses arrive asynchronously in getProjects and getTasks, so the two adapters
        // created just above must already exist when these requests are sent.
        volleyFunctions.getTasks(new Task(), "", sortDir, "1", "10", null, null, this);


        nsv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // Scrolling down hides the main button and both child buttons, which also
                // collapses an open menu.
                if (scrollY > oldScrollY) {
                    /*fabAddProjectManagement is disappeared with animation;*/
                    fabAddProjectManagement.hide();
                    fabNewProject.hide();
                    fabNewTask.hide();
                }
                // Scrolling up brings back only the main button, so the child buttons stay closed
                // until it is pressed again.
                if (scrollY < oldScrollY) {
                    /*fabAddProjectManagement is appeared with animation;*/
                    fabAddProjectManagement.show();
                }
            }
        });

        /*SwipeRefreshLayout set to refresh project and task lists*/
        srlMain.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh spinner is turned off only in getTasks, so it keeps spinning until
                // the task response arrives, whatever the project response does.
                volleyFunctions.getProjects(new Project(), "1", "7", sortDir, null, null, ProjectManagementActivity.this);
                volleyFunctions.getTasks(new Task(), "", sortDir, "1", "10", null, null, ProjectManagementActivity.this);
            }
        });

    }


    /**
     * Uses the layoutManager field created in onCreate, so it must be called after that
     * assignment; a LayoutManager can belong to only one RecyclerView, which is why the projects
     * list gets its own.
     */
    private void setTaskRecyclerView() {
        tasksAdapter = new TasksAdapter();
        tasksAdapter.setTaskClickListener(this);
        rvTasks.setLayoutManager(layoutManager);
        rvTasks.setAdapter(tasksAdapter);
        rvTasks.setAdapter(tasksAdapter);
    }

    private void setProjectRecyclerView() {
        miniProjectsAdapter = new MiniProjectsAdapter();
        miniProjectsAdapter.setOnClickProjectMemberListener(this);
        miniProjectsAdapter.setSetOnProjectListener(this);
        miniProjectsAdapter.setSetFavCallback(this);
        // Horizontal with reverseLayout true, so item 0 is laid out at the end edge and later
        // items extend back toward the start.
        rvProjects.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, true));
        rvProjects.setAdapter(miniProjectsAdapter);
    }

    /**
     * Relies on configuration() having found the toolbar, buttons and floating buttons; calling it
     * earlier would hit null views.
     */
    private void initial() {

        // set Module
        volleyFunctions = new VolleyFunctions(getApplicationContext());
        // set toolbar item
        setSupportActionBar(tlbProjectManagement);
        if ("finalHamtik".equals("hamtik") ||
                "finalHamtik".equals("fanavartech") || "finalHamtik".equals("afarinesh")) {
            iv_menu.setVisibility(View.VISIBLE);
        } else {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // Set in both branches, so the back arrow drawable is used whenever the home button is
        // shown.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black);

        /*Expandable Fab getting hide*/
        fabNewTask.hide();
        // Both child buttons start hidden, so the first press on the main button opens them,
        // because onClick checks fabNewTask.isShown().
        fabNewProject.hide();

        // All five clickable views route to onClick below, which picks the action by view id.
        fabAddProjectManagement.setOnClickListener(this);
        fabNewProject.setOnClickListener(this);
        fabNewTask.setOnClickListener(this);

        btnShowAllTasks.setOnClickListener(this);
        btnShowAllProjects.setOnClickListener(this);

        /*for accessing to finflater from activity*/
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        // Private preferences file named by Statics.MAHAN, shared with the rest of the app through
        // that key.
        values = getSharedPreferences(Statics.MAHAN, Context.MODE_PRIVATE);

    }

    /**
     * Only looks up views; it holds no logic, so any new view must be found here before initial()
     * uses it.
     */
    private void configuration() {
        /*Toolbar*/
        tlbProjectManagement = (Toolbar) findViewById(R.id.tlbProjectManagement);

        /*Button*/
        btnShowAllProjects = (Button) findViewById(R.id.btnShowAllProjects);
        btnShowAllTasks = (Button) findViewById(R.id.btnShowAllTasks);

        rvProjects = (RecyclerView) findViewById(R.id.rvProjects);
        rvTasks = (RecyclerView) findViewById(R.id.rvTasks);

        /*Part Floating Action Button*/

        fabAddProjectManagement = (FloatingActionButton) findViewById(R.id.fabAddProjectManagement);
        fabNewTask = (FloatingActionButton) findViewById(R.id.fabNewTask);
        fabNewProject = (FloatingActionButton) findViewById(R.id.fabNewProject);

        /*NestedScrollView For Hiding Floating actionButton*/
        nsv = (NestedScrollView) findViewById(R.id.nsv);

        /*implement add skeletons*/
        skeletonLayoutTask = (LinearLayout) findViewById(R.id.skeletonLayoutTask);
        shimmer = (ShimmerLayout) findViewById(R.id.shimmerSkeleton);

        /*SwipeRefreshLayout is used for adding swipe to refresh project and task lists*/
        srlMain = (SwipeRefreshLayout) findViewById(R.id.srlMain);

        pgb = (ProgressBar) findViewById(R.id.pgb);

        iv_menu = (ImageButton) findViewById(R.id.iv_menu);

    }

    @Override
    public void getProjects(List<Project> projectList) {
        // Replaces the adapter's list with the response, then fades the list in and stops the
        // shimmer through animateReplaceSkeleton(…, false).
        miniProjectsAdapter.setProjects(projectList);
        animateReplaceSkeleton(rvProjects, false);
    }

    @Override
    public void getTasks(List<Task> taskList) {
        tasksAdapter.setTasks(taskList);
        // Does the same as getProjects for tasks and also clears the swipe-refresh spinner, so
        // this callback ends a refresh for both lists.
        animateReplaceSkeleton(rvTasks, false);
        srlMain.setRefreshing(false);
    }


    /**
     * Built once per click and reused by whichever case starts an activity; the toggle case
     * ignores it.
     */
    @Override
    public void onClick(View v) {
        /*for goto other activity using animation*/
        ActivityOptions activityOptions = ActivityOptions.makeSceneTransitionAnimation(this);
        Intent intent;
        switch (v.getId()) {
            case R.id.btnShowAllProjects:
                intent = new Intent(this, ShowAllProjectsActivity.class);
                startActivity(intent, activityOptions.toBundle());
                break;
            case R.id.btnShowAllTasks:
                intent = new Intent(this, ShowAllTasksActivity.class);
                startActivity(intent, activityOptions.toBundle());
                break;
            case R.id.fabAddProjectManagement:
                // The two child buttons are always shown and hidden together, so checking
                // fabNewTask alone tells whether the menu is open.
                if (fabNewTask.isShown()) {
                    fabNewProject.hide();
                    fabNewTask.hide();
                } else {
                    fabNewProject.show();
                    fabNewTask.show();
                }
                break;
            case R.id.fabNewTask:
                intent = new Intent(this,CreateNewTaskActivity.class);
                // Boolean extra read by CreateNewTaskActivity under this key.
                intent.putExtra("widget_create_task_action",true);
                startActivity(intent, activityOptions.toBundle());
                // Collapses the menu after launching, so it is closed when the user returns.
                fabNewTask.hide();
                fabNewProject.hide();
                break;
            case R.id.fabNewProject:
                startActivity(new Intent(this, CreateProjectActivity.class), activityOptions.toBundle());
                fabNewTask.hide();
                fabNewProject.hide();
                break;
        }
    }

    @Override
    public void taskClickListener(int position, View view) {

        /*By clicking on each item of task ,we pass task object to detail
         * activity using serializable*/
        Intent intent = new Intent(getApplicationContext(), ShowTaskDetailActivity.class);
        // Position indexes the adapter's current list, so the click must refer to the same list
        // that was last passed to setTasks.
        intent.putExtra("task", tasksAdapter.getTasks().get(position));
        startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(this).toBundle());
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home maps to the system back action; the super result is still returned for
                // every item.
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void setOnClickProjectMember(Project project) {
        // pgb is handed to the request, and the member screen opens only when the detail response
        // calls back.
        volleyFunctions.getProjectDetail(project.getProject_id(), pgb, null, new GetTaskListByProjectId() {
            @Override
            public void getTaskListByProjectId(TaskList taskList) {

                Intent intent = new Intent(ProjectManagementActivity.this, ProjectMembersActivity.class);
                // Flag that tells ProjectMembersActivity to only display the members.
                intent.putExtra("justShow", true);
                List<ProjectMember> projectMembers = new ArrayList<>();
                ProjectMember temp;
                // Copies just name, image, role id and role title from each ProjectUser; a project
                // with no users opens the screen with an empty list.
                for (ProjectUser user : taskList.getUsers()) {
                    temp = new ProjectMember();
                    temp.setFull_name(user.getFull_name());
                    temp.setUser_image(user.getUser_image());
                    temp.setMember_role_id(user.getUser_role());
                    temp.setMember_role_title(user.getRole_title());
                    projectMembers.add(temp);
                }
                // projectMembers is an ArrayList, which implements Serializable, so the cast
                // succeeds and selects the Serializable overload of putExtra.
                intent.putExtra("projectMembers", (Serializable) projectMembers);
                startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(ProjectManagementActivity.this).toBundle());

            }
        });
    }


    @Override
    public void setOnClickProjectListener(Project project) {
        ActivityOptions activityOptions = ActivityOptions.makeSceneTransitionAnimation(this);
        Intent intent = new Intent(this, ProjectDetailActivity.class);
        // The clicked Project object itself is put in the intent under the key "project".
        intent.putExtra("project", project);
        startActivity(intent, activityOptions.toBundle());
    }

    @Override
    public void getFavResponse(String projectId, String isFav) {
        // Called with the server's answer to SetFavProjects, so the adapter changes a card's
        // favorite state only after the server replies.
        miniProjectsAdapter.setFav(projectId, isFav);
    }

    @Override
    public void setFav(Project project, boolean isFav, int t) {
        // Maps the boolean to "1" or "0" for the request; because this activity is passed as the
        // SetFavCallback, the reply comes back in getFavResponse.
        volleyFunctions.SetFavProjects(null, project.getProject_id(), (isFav) ? "1" : "0", ProjectManagementActivity.this);
    }


    /**
     * Fades the target list from alpha 0 to 1 over 1000 ms while the one shared skeleton container
     * fades to 0.75 over 200 ms. Only when that shorter fade ends does it call showSkeleton, so on
     * the first load the rows are inflated about 200 ms after onCreate.
     */
    public void animateReplaceSkeleton(final View view, final boolean isShow) {
        //Animate the Recycler View Alpha
        final LinearLayout skeletonRoot = skeletonLayoutTask;
        view.setVisibility(View.VISIBLE);
        view.setAlpha(0);
        view.animate().alpha(1).setDuration(1000).start();

        skeletonRoot.animate().alpha(0.75f).setDuration(200).withEndAction(new Runnable() {
            @Override
            public void run() {
                showSkeleton(isShow);
            }
        }).start();
    }

    @SuppressLint("InflateParams")
    public void showSkeleton(boolean isShow) {
        if (isShow) {
            // Clears rows from an earlier call, so showing the skeleton again does not stack more
            // rows under the old ones.
            skeletonLayoutTask.removeAllViews();
            int skeletonRowCount = getSkeletonRowCount(this);
            for (int i = 0; i <= skeletonRowCount; i++) {
                ConstraintLayout skeletonChild = (ConstraintLayout) inflater.inflate(R.layout.skelton_tasks_item, null, false);
                skeletonLayoutTask.addView(skeletonChild);
            }
            shimmer.setVisibility(View.VISIBLE);
            shimmer.startShimmerAnimation();
            skeletonLayoutTask.setVisibility(View.VISIBLE);
            // Puts the skeleton above its siblings, so it covers the lists while they load.
            skeletonLayoutTask.bringToFront();
        } else {
            // The hide path stops the shimmer and removes it from layout; it does not remove the
            // inflated rows.
            shimmer.stopShimmerAnimation();
            shimmer.setVisibility(View.GONE);
        }
    }


    public int getSkeletonRowCount(Context context) {
        // The skeleton is sized from the full display height, not from the height of the
        // container.
        int deviceHeight = getDeviceHeight(context);

        int rowHeight = (int) this.getResources().getDimension(R.dimen.row_layout_height_task_item);
        // Rounds up so a partial row still counts. For example, a 1920 px display with 300 px rows
        // gives 1920/300 = 6.4, which becomes 7. getDimension returns pixels as a float, and the
        // cast truncates it first.
        return (int) Math.ceil((double) deviceHeight / rowHeight);
    }

    public int getDeviceHeight(Context context) {
        // Returns the display height in pixels from the given context's resources.
        return context.getResources().getDisplayMetrics().heightPixels;
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
       /* messageEvent is event bus class event,used for getting
       message each where in application work like in a broadcast receiver*/
        if (event.message.equals("GoToProfile")) {
            // Opens the profile of the stored user id; if none is stored the default "0" is parsed
            // and used.
            Posts_Adapter.goToProfile(this, Integer.parseInt(values.getString(Statics.USER_ID, "0")));
        }

        if (event.message.equals("logOut")) {
            try {
                // Errors from clearing local data are only printed, so the logout still goes on to
                // clear notifications and sign out.
                databaseHelper.deleteAll();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            mahanApplicationGlobal.pushNotifs.clear();
            // From Honeycomb on, it runs on the thread pool so it is not queued behind other
            // AsyncTasks on the serial executor. This activity is also passed where a
            // LogoutCallback is accepted, and its logout() closes the screen.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                new AsyncLogOut(values, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{});
            else
                new AsyncLogOut(values, this, this).execute(new String[]{});
        }


    }


    @Override
    protected void onResume() {

        super.onResume();
        // Registration is guarded because EventBus throws if the same subscriber registers twice;
        // onStart and onResume both try, so the second attempt finds it already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    @Override
    protected void onStart() {

        super.onStart();
    /*Receive from eventbus*/
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering only here means events are still delivered while the activity is stopped
        // in the background.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void logout() {
        // Closes this screen once logout completes.
        finish();
    }


    private void setNottif() {
        if ("finalHamtik".equals("hamtik")) {


            Intent intentNotif = getIntent();
            if (intentNotif.getStringExtra("openByNotif") != null) {
                notifSubject = intentNotif.getStringExtra("openByNotif");
                notifId = intentNotif.getIntExtra("notif_id", 0);
                Intent closeDialog = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
                mahanApplicationGlobal.getmContext().sendBroadcast(closeDialog);
                if (intentNotif.getStringExtra("userId") != null) {
                    notifUserId = intentNotif.getStringExtra("userId");
                    Room room = databaseHelper.getChatRoomByRoomId(notifUserId);
                    if (room != null) {
                        notifRoom = room;
                    }
                }
                if (intentNotif.getStringExtra("typeId") != null) {
                    notifTypeId = intentNotif.getStringExtra("typeId");
                }
                if (intentNotif.getStringExtra("itemId") != null) {
                    notifItemId = intentNotif.getStringExtra("itemId");
                }
                if (intentNotif.getStringExtra("commentId") != null) {
                    notifCommentId = intentNotif.getStringExtra("commentId");
                }
                if (intentNotif.getIntExtra("notif_id", -1) != -1) {
                    notifId = intentNotif.getIntExtra("notif_id", -1);
                }
                if (intentNotif.getStringExtra("notif_content") != null) {
                    notifContent = intentNotif.getStringExtra("notif_content");
                }
                if (intentNotif.getStringExtra("notif_title") != null) {
                    notifTitle = intentNotif.getStringExtra("notif_title");
                }
                if (intentNotif.getStringExtra("notif_request") != null) {
                    notifRequestStr = intentNotif.getStringExtra("notif_request");
                }
            }
            SharedPreferences.Editor editor = values.edit();
            editor.putBoolean(Statics.inApp_Key, true);
            editor.commit();
            String signalr_connectionId = values.getString(Statics.SIGNALR_PUSH_CONNECTIONID, "");
        }
    }
}
