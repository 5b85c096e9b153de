/*
 * Shows the task hub: a row of sections that each open another screen, sort and filter controls, a
 * create button and a project list loaded through VolleyFunctions. onCreate wires every clickable
 * view to the single onClick switch. It then asks VolleyFunctions for projects using a Project
 * with an empty name and id, passing this activity as the GetProjectsCallback. The reply lands in
 * getProjects, which stops the refresh spinner and installs a fresh adapter. Pull-to-refresh
 * repeats the same request, and the sort dialog only stores "newest" or "oldest" in shared
 * preferences.
 */
package ir.soldafen.mahansocial.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.soldafen.mahansocial.Activity.Task.CreateNewProjectActivity;
import ir.soldafen.mahansocial.Activity.Task.FilterProjectsActivity;
import ir.soldafen.mahansocial.Activity.Task.MyProjectsActivity;
import ir.soldafen.mahansocial.Activity.Task.MyTasksActivity;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.Model.Task.Project;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Task.Adapter.OldProjectsAdapter;
import ir.soldafen.mahansocial.Task.TaskCallbacks.GetProjectsCallback;

import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Acts as the click listener for all registered views and as the receiver of the project list from
 * VolleyFunctions.
 */
public class TaskActivity extends AppCompatActivity implements View.OnClickListener, GetProjectsCallback {

    private RelativeLayout RLmyWorks, RLmyProjects, RLupdates, RLactivity, RLpeople, RLtimer, RLtrash;
    private TextView tvFilterProjects, tvSortProjects;
    private ImageView imgViewBack, imgViewSearchProject;
    private EditText etSearchProject;
    private SwipeRefreshLayout swipeRefreshProjectList;
    private RecyclerView.LayoutManager mLayoutManager;
    private ProgressBar projectsProgressBar;
    private RecyclerView rcProjects;
    private FloatingActionButton fabAddProject;
    private VolleyFunctions volleyFunctions;

    private List<Project> projectsList;
    private OldProjectsAdapter oldProjectsAdapter;
    private SharedPreferences values;
    /**
     * Holds this activity so the anonymous refresh listener, where this means the listener, can
     * still hand the activity over as the callback.
     */
    private GetProjectsCallback getProjectsCallback;


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so Calligraphy can apply its fonts to every view this activity
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task);

        // Must be set before the project request below, which passes this field as the callback.
        getProjectsCallback = this;
        volleyFunctions = new VolleyFunctions(this);
        // The sort choice made in the sort dialog is stored in this file.
        values = getSharedPreferences(Statics.MAHAN,MODE_PRIVATE);


        mLayoutManager = new LinearLayoutManager(this);
        projectsProgressBar = (ProgressBar) findViewById(R.id.projectsProgressBar);


        //variable initialization
        RLmyWorks = (RelativeLayout)findViewById(R.id.RL_myWorks);
        RLmyProjects = (RelativeLayout)findViewById(R.id.RL_myProjects);
        RLupdates = (RelativeLayout)findViewById(R.id.RL_updates);
        RLactivity = (RelativeLayout)findViewById(R.id.RL_activities);
        RLpeople = (RelativeLayout)findViewById(R.id.RL_people);
        RLtimer = (RelativeLayout)findViewById(R.id.RL_timer);
        RLtrash = (RelativeLayout)findViewById(R.id.RL_trash);
        tvFilterProjects = (TextView)findViewById(R.id.tvFilterProjects);
        tvSortProjects = (TextView)findViewById(R.id.tvSortProjects);
        imgViewBack = (ImageView)findViewById(R.id.imgViewBack);
        imgViewSearchProject = (ImageView)findViewById(R.id.imgViewSearchProject);
        etSearchProject = (EditText)findViewById(R.id.etSearchProject);
        swipeRefreshProjectList = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_projectList);
        rcProjects = (RecyclerView)findViewById(R.id.rcProjects);
        // The layout manager is set before any adapter arrives, because RecyclerView lays out no
        // items without one.
        rcProjects.setLayoutManager(mLayoutManager);
        fabAddProject = (FloatingActionButton)findViewById(R.id.fabAddProject);





        //set listeners
        RLmyWorks.setOnClickListener(this);
        RLmyProjects.setOnClickListener(this);
        RLupdates.setOnClickListener(this);
        RLactivity.setOnClickListener(this);
        RLpeople.setOnClickListener(this);
        RLtimer.setOnClickListener(this);
        RLtrash.setOnClickListener(this);
        tvSortProjects.setOnClickListener(this);
        tvFilterProjects.setOnClickListener(this);
        imgViewBack.setOnClickListener(this);
        imgViewSearchProject.setOnClickListener(this);
        etSearchProject.setOnClickListener(this);
        fabAddProject.setOnClickListener(this);


        //get project list
        final Project project = new Project();
        project.setProject_name("");
        project.setProject_id("");
        // Returns at once; the list comes back later through getProjects, and the progress bar and
        // swipe layout travel with the request.
        volleyFunctions.getProjects(project,"",projectsProgressBar, swipeRefreshProjectList,getProjectsCallback) ;


        // A pull repeats the initial request unchanged, so the list is reloaded rather than
        // extended.
        swipeRefreshProjectList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                volleyFunctions.getProjects(project,"",projectsProgressBar, swipeRefreshProjectList,getProjectsCallback) ;
            }
        });

        etSearchProject.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });



    }



    @Override
    public void onClick(View v) {
        // One switch serves every view registered above; an id with no case here does nothing when
        // tapped.
        switch (v.getId())
        {
            case R.id.RL_myWorks:
                startActivity(new Intent(this, MyTasksActivity.class));
                break;

            case R.id.RL_myProjects:
                startActivity(new Intent(this, MyProjectsActivity.class));
                break;

            case R.id.RL_updates:
                startActivity(new Intent(this,UpdatesActivity.class));
                break;

            case R.id.RL_activities:
                startActivity(new Intent(TaskActivity.this, MyActivitiesActivity.class));
                break;

            case R.id.RL_people:
                startActivity(new Intent(this,TaskPeopleActivity.class));
                break;

            case R.id.RL_timer:
                startActivity(new Intent(this,TaskTimerActivity.class));
                break;

            case R.id.RL_trash:
                startActivity(new Intent(this,TaskTrashActivity.class));
                break;

            case R.id.tvSortProjects:

                // Final so the radio listener below can dismiss it once a choice is made.
                final Dialog dialog=new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.sort_meettings_by_date);
                dialog.show();
                // Looked up on the dialog, not the activity, because the radio group lives in the
                // dialog's own layout.
                RadioGroup radioGroup =(RadioGroup)dialog.findViewById(R.id.rg_sort);
                radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                        switch (checkedId)
                        {
                            case R.id.rb_newest:
                                // commit writes synchronously before the dialog closes; the stored
                                // value is read nowhere in this class.
                                values.edit().putString(Statics.PROJECT_SORT_KEY,"newest").commit();
                                break;
                            case R.id.rb_oldest:
                                values.edit().putString(Statics.PROJECT_SORT_KEY,"oldest").commit();
                                break;
                        }

                        // Runs for any checked id, so the dialog closes even if neither known
                        // button matched.
                        dialog.dismiss();
                    }
                });
                break;

            case R.id.tvFilterProjects:
                startActivity(new Intent(TaskActivity.this,FilterProjectsActivity.class));
                break;

            case R.id.imgViewBack:
                finish();
                break;

            case R.id.fabAddProject:
                startActivity(new Intent(this,CreateNewProjectActivity.class));
                break;
        }
    }




    @Override
    public void getProjects(List<Project> projectsList) {
        // Stops the spinner for both the first load and a pull-to-refresh, since both end here.
        swipeRefreshProjectList.setRefreshing(false);
        // A new adapter replaces the whole list each time, so a refresh never appends to what was
        // shown.
        this.oldProjectsAdapter = new OldProjectsAdapter(this, projectsList);
        rcProjects.setAdapter(oldProjectsAdapter);
    }


}
