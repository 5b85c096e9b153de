/*
 * Fetches the user's projects with an empty Project as filter and shows them in ProjectsAdapter,
 * which reports project taps, member taps and star changes back to this activity. Both kinds of
 * tap open ProjectDetailActivity with the project as an extra. A star change sends the new state
 * to the server, and the adapter's star is updated from the server's reply in getFavResponse
 * rather than from the tap itself.
 */
package ir.soldafen.mahansocial.Task.UI.Project.main_project_manager.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Model.Task.Project;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Task.TaskCallbacks.GetProjectsCallback;
import ir.soldafen.mahansocial.Task.TaskCallbacks.SetFavCallback;
import ir.soldafen.mahansocial.Task.UI.Project.main_project_manager.adapter.adapter.ProjectsAdapter;
import ir.soldafen.mahansocial.Task.UI.Project.main_project_manager.adapter.listener.OnClickProjectListener;
import ir.soldafen.mahansocial.Task.UI.Project.main_project_manager.adapter.listener.OnClickProjectMemberListener;

import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Every project of the user, opened from the project management screen's "all projects" button.
 * A project opens its detail screen; its star pins or unpins it.
 */
public class ShowAllProjectsActivity extends AppCompatActivity implements GetProjectsCallback,
        OnClickProjectListener, OnClickProjectMemberListener, SetFavCallback {

    private VolleyFunctions volleyFunctions;
    private ProjectsAdapter projectsAdapter;
    private ProgressBar pgb;
    private SwipeRefreshLayout swipeRefresh;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with Calligraphy gives this screen's views the app's custom
        // fonts.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_all_projects);
        volleyFunctions = new VolleyFunctions(this);
        pgb = findViewById(R.id.pgb);
        swipeRefresh = findViewById(R.id.swipeRefresh);
        RecyclerView rvProjects = findViewById(R.id.rvProjects);
        ImageView imgViewBack = findViewById(R.id.imgViewBack);
        rvProjects.setLayoutManager(new LinearLayoutManager(this));
        projectsAdapter = new ProjectsAdapter();
        // All three listeners are set before the adapter is attached, so every tap and star change
        // reaches this activity.
        projectsAdapter.setSetOnProjectListener(this);
        projectsAdapter.setOnClickProjectMemberListener(this);
        projectsAdapter.setSetFavCallback(this);
        rvProjects.setAdapter(projectsAdapter);
        imgViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A pull to refresh runs the same request as the first load.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadProjects();
            }
        });
        loadProjects();
    }

    private void loadProjects() {
        // An empty Project stands for no filter values; the other arguments are fixed strings with
        // "DESC" as the sort direction, so every refresh repeats exactly the same request.
        volleyFunctions.getProjects(new Project(), "1", "1000", "DESC", pgb, swipeRefresh, this);
    }

    @Override
    public void getProjects(List<Project> projectList) {
        // The whole fetched list is given to the adapter on the first load and on each refresh.
        projectsAdapter.setProjects(projectList);
    }

    @Override
    public void setOnClickProjectListener(Project project) {
        Intent intent = new Intent(this, ProjectDetailActivity.class);
        // The project goes to the detail screen as the "project" extra.
        intent.putExtra("project", project);
        startActivity(intent);
    }

    @Override
    public void setOnClickProjectMember(Project project) {
        // A tap on a project's members opens the same detail screen as a tap on the project
        // itself.
        setOnClickProjectListener(project);
    }

    @Override
    public void setFav(Project project, boolean isFav, int position) {
        // The flag is sent as "1" to pin or "0" to unpin, with null as the first argument;
        // position is not used, since the reply names the project by id.
        volleyFunctions.SetFavProjects(null, project.getProject_id(), isFav ? "1" : "0", this);
    }

    @Override
    public void getFavResponse(String projectId, String isFav) {
        // The reply carries the project id and the flag, and the adapter uses them to set that
        // project's star, so the star shows the state the server returned.
        projectsAdapter.setFav(projectId, isFav);
    }
}
