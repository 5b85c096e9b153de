/*
 * Each request builds a fresh presenter and interactor from the current filter, sortDir,
 * volleyFunctions and swipe layout, passing this fragment as the interactor's GetProjectsCallback;
 * a non-null result then goes through showProjectsList, which swaps in the list and a new adapter.
 * setSortDir and filterTask refetch only once onCreateView has created volleyFunctions. Favourite
 * changes go out through setFav and come back through getFavResponse, which updates the adapter
 * instead of refetching.
 */
package ir.soldafen.mahansocial.Task.UI.Project.AllProjects_Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import ir.soldafen.mahansocial.Activity.Task.TaskListActivity;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Model.Task.Project;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Task.Adapter.ProjectsAdapter;
import ir.soldafen.mahansocial.Task.TaskCallbacks.GetProjectsCallback;
import ir.soldafen.mahansocial.Task.TaskCallbacks.GetShowProjectCallback;
import ir.soldafen.mahansocial.Task.TaskCallbacks.SetFavCallback;
import ir.soldafen.mahansocial.Task.TaskCallbacks.ShowAndEditProjectCallback;
import ir.soldafen.mahansocial.Task.UI.Project.main_project_manager.ui.ProjectDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The "all projects" page of the task home: every project the server lists for the filter held in
 * project, in the order sortDir asks for. A row opens the project's task lists; its star pins or
 * unpins the project; its menu shows the project's details.
 */
@SuppressLint("ValidFragment")
public class AllProjectsFragment extends Fragment implements AllProjectsContract.allProjectsView,
        GetProjectsCallback, SetFavCallback {

    private RecyclerView rcProjects;
    private SwipeRefreshLayout swipeRefreshLayoutProjects;
    private ProgressBar projectsProgressBar;
    private Context context;
    private ProjectsAdapter projectsAdapter;
    private VolleyFunctions volleyFunctions;
    /**
     * The filter sent with every request; it starts as an empty Project and is replaced by
     * filterTask.
     */
    private Project project;
    private List<Project> projects = new ArrayList<>();
    private AllProjectsContract.allProjectsPresenter presenter;
    /**
     * Sort direction sent with every request; it stays "DESC" until setSortDir changes it.
     */
    private String sortDir = "DESC";

    public AllProjectsFragment(Context context) {
        this.context = context;
        project = new Project();
    }

    /**
     * The framework needs a no-argument constructor to recreate the fragment; the context then
     * comes from getContext in onCreateView.
     */
    public AllProjectsFragment() {
        project = new Project();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (context == null)
            context = getContext();
        View view = inflater.inflate(R.layout.all_projects_fragment, container, false);
        projectsProgressBar = view.findViewById(R.id.projectsProgressBar);
        rcProjects = view.findViewById(R.id.rcProjects);
        swipeRefreshLayoutProjects = view.findViewById(R.id.swipeRefreshLayoutProjects);
        RelativeLayout rlSearch = view.findViewById(R.id.rlSearch);
        // This page has no search, so the layout's search row is hidden.
        rlSearch.setVisibility(View.GONE);
        rcProjects.setLayoutManager(new LinearLayoutManager(context));
        // Created here because it needs the context resolved just above; its non-null value also
        // marks that the view is ready.
        volleyFunctions = new VolleyFunctions(context);

        requestProjects();
        swipeRefreshLayoutProjects.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestProjects();
            }
        });
        return view;
    }

    private void requestProjects() {
        // A new presenter replaces the previous one on each request, so onDestroy reaches only the
        // latest.
        presenter = new AllProjectsPresenterImpl(this,
                new GetProjectsInteractorImpl(context, project, volleyFunctions, null, swipeRefreshLayoutProjects, this, sortDir));
        presenter.requestProjectListFromServer();
    }

    @Override
    public void showProjectsList(final List<Project> projectList) {
        // The click handlers below read this field at click time, so positions index the list the
        // adapter was built with.
        projects = projectList;
        projectsAdapter = new ProjectsAdapter(context, projects, projectsProgressBar, this, new GetShowProjectCallback() {
            @Override
            public void getShowProject(int position) {
                Intent intent = new Intent(getContext(), TaskListActivity.class);
                // Only the id goes to the task list screen, under the key "projectId".
                intent.putExtra("projectId", projects.get(position).getProject_id());
                startActivity(intent);
            }
        }, new ShowAndEditProjectCallback() {
            @Override
            public void showAndEditProject(int position) {
                Intent intent = new Intent(getContext(), ProjectDetailActivity.class);
                // The whole Project object goes under "project", which putExtra accepts only
                // because Project is Serializable or Parcelable.
                intent.putExtra("project", projects.get(position));
                startActivity(intent);
            }
        });
        rcProjects.setAdapter(projectsAdapter);
    }

    @Override
    public void getProjects(List<Project> projectList) {
        // A null list leaves the current rows on screen.
        if (projectList != null)
            showProjectsList(projectList);
    }

    @Override
    public void setFav(Project project, boolean status, int position) {
        // The boolean becomes the server's flag text: true sends "1", false sends "0".
        volleyFunctions.SetFavProjects(projectsProgressBar, project.getProject_id(), status ? "1" : "0", this);
    }

    @Override
    public void getFavResponse(String projectId, String status) {
        // Skipped when no list has been shown yet, since the adapter is built only in
        // showProjectsList.
        if (projectsAdapter != null)
            projectsAdapter.setFav(projectId, status);
    }

    /**
     * Asks again for the list in the given direction ("ASC" or "DESC"; null means "DESC").
     */
    public void setSortDir(String sortDir) {
        // For example, null becomes "DESC" and "ASC" stays "ASC"; any other string is passed on
        // unchecked.
        this.sortDir = sortDir == null ? "DESC" : sortDir;
        // Before onCreateView, volleyFunctions is null, so the value is only stored for the first
        // request.
        if (volleyFunctions != null)
            requestProjects();
    }

    /**
     * Asks again for the list with the filter values that the project filter screen put in
     * filter.
     */
    public void filterTask(Project filter) {
        this.project = filter;
        if (volleyFunctions != null)
            requestProjects();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null if onDestroy runs before onCreateView ever made a request.
        if (presenter != null)
            presenter.OnDestroy();
    }
}
