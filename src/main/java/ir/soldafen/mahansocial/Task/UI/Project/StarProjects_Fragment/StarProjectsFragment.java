/*
 * Lists only the user's starred projects. It builds a presenter over an interactor that fetches
 * projects and gets the result back through its own GetProjectsCallback. It keeps the entries
 * whose pin status is "1" and hands them to a new ProjectsAdapter. Swipe-to-refresh, text typed
 * into the search field and setSortDir each build a fresh presenter and interactor from the shared
 * context, Project filter object, VolleyFunctions, refresh layout and sortDir, then request again.
 * Star changes go to the server through VolleyFunctions and come back to getFavResponse, while row
 * actions open the task list or fetch details and open the project editor.
 */
package ir.soldafen.mahansocial.Task.UI.Project.StarProjects_Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import ir.soldafen.mahansocial.Activity.Task.TaskListActivity;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Model.ProjectLable;
import ir.soldafen.mahansocial.Model.ProjectSkill;
import ir.soldafen.mahansocial.Model.Task.Project;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Task.Adapter.ProjectsAdapter;
import ir.soldafen.mahansocial.Task.Data.Db.Model.Category;
import ir.soldafen.mahansocial.Task.Data.Db.Model.Label;
import ir.soldafen.mahansocial.Task.Data.Db.Model.ProjectAllInformation;
import ir.soldafen.mahansocial.Task.Data.Db.Model.ProjectMember;
import ir.soldafen.mahansocial.Task.Data.Db.Model.ProjectUser;
import ir.soldafen.mahansocial.Task.Data.Db.Model.Skill;
import ir.soldafen.mahansocial.Task.Data.Db.Model.TaskList;
import ir.soldafen.mahansocial.Task.TaskCallbacks.GetProjectsCallback;
import ir.soldafen.mahansocial.Task.TaskCallbacks.GetShowProjectCallback;
import ir.soldafen.mahansocial.Task.TaskCallbacks.GetTaskListByProjectId;
import ir.soldafen.mahansocial.Task.TaskCallbacks.SetFavCallback;
import ir.soldafen.mahansocial.Task.TaskCallbacks.ShowAndEditProjectCallback;
import ir.soldafen.mahansocial.Task.UI.Project.AllProjects_Fragment.AllProjectsContract;
import ir.soldafen.mahansocial.Task.UI.Project.AllProjects_Fragment.AllProjectsPresenterImpl;
import ir.soldafen.mahansocial.Task.UI.Project.AllProjects_Fragment.GetProjectsInteractorImpl;
import ir.soldafen.mahansocial.Task.UI.Project.CreateProject_Activity.CreateProjectActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The constructors that take the context keep the one the fragment was built with rather than the
 * one the host gives it; the no-argument one, used when the system re-creates the fragment, takes
 * the host's context when the view is made.
 */
@SuppressLint("ValidFragment")
public class StarProjectsFragment extends Fragment implements AllProjectsContract.allProjectsView,
        GetProjectsCallback, SetFavCallback {

    private RecyclerView rcProjects;
    private SwipeRefreshLayout swipeRefreshLayoutProjects;
    private ProgressBar projectsProgressBar;
    private EditText etProjects;
    /**
     * Set by the constructors that take a context; with the no-argument constructor it stays null
     * until onCreateView fills it from getContext().
     */
    private Context context;
    private ProjectsAdapter projectsAdapter;
    private VolleyFunctions volleyFunctions;
    /**
     * Filter object passed by reference to every interactor built here; the search watcher writes
     * the project name into it.
     */
    private Project project;
    private List<Project> projects = new ArrayList<>();
    /**
     * Replaced, not updated, whenever the request inputs change; onDestroy calls OnDestroy only on
     * the presenter held at that time.
     */
    private AllProjectsContract.allProjectsPresenter presenter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Points to this fragment once onAttach has run; the interactor reports fetched projects to
     * it, and they pass through getProjects.
     */
    private GetProjectsCallback getProjectsCallback;
    /**
     * Sort direction given to each new interactor; it stays "DESC" unless setSortDir supplies
     * another non-null value.
     */
    private String sortDir = "DESC";
    /**
     * Outer listener for star answers; null when the fragment was built without one, and then
     * answers are only applied to this list.
     */
    private SetFavCallback setFavCallback;
    private RelativeLayout rlSearch;

    /**
     * The caller's favourite callback is stored. Star toggles from the list are sent back to this
     * fragment, which passes each answer on to it.
     */
    public StarProjectsFragment(Context context, SetFavCallback setFavCallback) {
        this.context = context;
        this.setFavCallback = setFavCallback;
        project = new Project();
    }

    public StarProjectsFragment(Context context) {
        this.context = context;
        project = new Project();
    }

    public StarProjectsFragment() {
        project = new Project();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Assigned here because onAttach runs before onCreateView, where the first interactor
            // is built with this callback; if it were set later, that interactor would get null.
            getProjectsCallback = this;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the no-argument constructor leaves context null, so the host's context is used in
        // that case.
        if (context == null)
            context = getContext();
        View view = inflater.inflate(R.layout.all_projects_fragment, container, false);
        initializeViews(view);
        // Created before the presenter because the interactor and the row actions in
        // showProjectsList both use this instance.
        volleyFunctions = new VolleyFunctions(context);
        if (project == null)
            project = new Project();

        presenter = new AllProjectsPresenterImpl(this,
                new GetProjectsInteractorImpl(context, project, volleyFunctions, null, swipeRefreshLayoutProjects, getProjectsCallback, sortDir));

        // The first load starts as soon as the view is built, using "DESC" unless setSortDir
        // changed sortDir earlier.
        presenter.requestProjectListFromServer();

        // The search row is hidden on this screen, although the watcher below stays attached to
        // its field.
        rlSearch.setVisibility(View.GONE);

        etProjects.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The name goes into the shared Project, the same object the current interactor
                // was given. The request is sent through that presenter before a new one is built
                // for the next change.
                project.setProject_name(s.toString());
                presenter.requestProjectListFromServer();
                presenter = new AllProjectsPresenterImpl(StarProjectsFragment.this,
                new GetProjectsInteractorImpl(context, project, volleyFunctions, null, swipeRefreshLayoutProjects, getProjectsCallback, sortDir));

            }
        });


        swipeRefreshLayoutProjects.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A new presenter is built on each pull so the interactor gets the current sortDir
                // string; an existing interactor keeps the value it was constructed with.
                presenter = new AllProjectsPresenterImpl(StarProjectsFragment.this,
                new GetProjectsInteractorImpl(context, project, volleyFunctions, null, swipeRefreshLayoutProjects, getProjectsCallback, sortDir));

                presenter.requestProjectListFromServer();
            }
        });
        return view;
    }

    /**
     * Must run before the presenter is built, because the interactor is given the
     * swipeRefreshLayoutProjects found here.
     */
    public void initializeViews(View view) {
        etProjects = view.findViewById(R.id.etSearchUsers);
        projectsProgressBar = view.findViewById(R.id.projectsProgressBar);
        rcProjects = view.findViewById(R.id.rcProjects);
        swipeRefreshLayoutProjects = view.findViewById(R.id.swipeRefreshLayoutProjects);
        // Uses the context field, so in the no-argument case it relies on onCreateView having
        // filled that field first.
        mLayoutManager = new LinearLayoutManager(context);
        rcProjects.setLayoutManager(mLayoutManager);
        rlSearch = view.findViewById(R.id.rlSearch);
    }

    /**
     * Builds a new adapter for every result instead of updating the old one. projectsAdapter then
     * points to the newest adapter, which both getFavResponse and the inner star callback act on.
     */
    @Override
    public void showProjectsList(List<Project> projects) {

        projectsAdapter = new ProjectsAdapter(context, projects, projectsProgressBar, new SetFavCallback() {
            @Override
            public void getFavResponse(String projectId, String status) {
                projectsAdapter.setFav(projectId, status);
            }

            @Override
            public void setFav(Project project, boolean status, int pos) {
                // Sends "1" to star and "0" to unstar. The answer goes to the fragment's own
                // getFavResponse, not to this inner callback, because the fragment itself is
                // passed as the listener.
                volleyFunctions.SetFavProjects(projectsProgressBar, project.getProject_id(), status ? "1" : "0", StarProjectsFragment.this);
            }
        }, new GetShowProjectCallback() {
            @Override
            public void getShowProject(int position) {
                Intent intent = new Intent(getContext(), TaskListActivity.class);
                // projects here is this method's parameter, the filtered list the adapter shows,
                // so the adapter position indexes the same list; the field with the same name is
                // not the one read.
                intent.putExtra("projectId", projects.get(position).getProject_id());
                startActivity(intent);
            }
        }, new ShowAndEditProjectCallback() {
            @Override
            public void showAndEditProject(final int position) {
                // Members come from the fetched detail, while labels and skills are taken from the
                // list entry already held for that position.
                volleyFunctions.getProjectDetail(projects.get(position).getProject_id(), projectsProgressBar, null, new GetTaskListByProjectId() {
                    @Override
                    public void getTaskListByProjectId(TaskList taskList) {
                        // Each ProjectUser is wrapped as a ProjectMember, the member type the
                        // editor's data object takes.
                        List<ProjectMember> projectMembers = new ArrayList<>();
                        for (ProjectUser user : taskList.getUsers()
                                ) {
                            projectMembers.add(new ProjectMember(user));
                        }
                        List<Label> labels = new ArrayList<>();
                        // A null or empty label list leaves labels empty rather than null; skills
                        // below follow the same rule.
                        if (projects.get(position).getLabels() != null
                                && projects.get(position).getLabels().size() > 0) {
                            for (ProjectLable label : projects.get(position).getLabels()) {
                                // The project's labels and skills are converted into the types
                                // the edit form takes.
                                Label label1 = new Label();
                                label1.setLabel_id(label.getLabel_id());
                                label1.setLabel_title(label.getLabel_title());
                                label1.setLabel_color(label.getLabel_color());
                                labels.add(label1);
                            }
                        }

                        List<Skill> skills = new ArrayList<>();
                        if (projects.get(position).getSkills() != null
                                && projects.get(position).getSkills().size() > 0) {
                            for (ProjectSkill skill : projects.get(position).getSkills()) {
                                Skill skill1 = new Skill();
                                skill1.setCost_per_skill_id(skill.getSkill_id());
                                skill1.setSkill_name(skill.getSkill_name());
                                skills.add(skill1);
                            }
                        }
                        // Null text fields become "", and a missing start or end date stays null so
                        // the form shows no date.
                        ProjectAllInformation projectAllInformation = new ProjectAllInformation("",
                                taskList.getProject_priority() != null ? taskList.getProject_priority() : ""
                                , taskList.getProject_status() != null ? taskList.getProject_status() : ""
                                , taskList.getProject_location() != null ? taskList.getProject_location() : ""
                                , taskList.getProject_budget() != null ? taskList.getProject_budget() : ""
                                , ""
                                , labels
                                , skills
                                , new Category(taskList.getCategory_id() != null ? taskList.getCategory_id() : "",
                                taskList.getCategory_name() != null ? taskList.getCategory_name() : "", true)
                                , null
                                , projectMembers
                                , taskList.getStart_date()
                                , taskList.getEnd_date()
                                , taskList.getProject_name() != null ? taskList.getProject_name() : ""
                                , taskList.getProject_code() != null ? taskList.getProject_code() : "");
                        // The gathered values reach the editor as one extra under the key
                        // "editProjectAllInformation".
                        Intent intent = new Intent(getContext(), CreateProjectActivity.class);
                        intent.putExtra("editProjectAllInformation", projectAllInformation);
                        startActivity(intent);
                    }
                });
            }
        });
        rcProjects.setAdapter(projectsAdapter);
    }

    @Override
    public void getProjects(List<Project> projects) {
        // Only pinned (starred) projects are shown here
        List<Project> projectList = new ArrayList<>();
        // Given three projects with pin status "1", "0" and null, only the first is kept. Calling
        // equals on the literal stops a null status from throwing.
        for (Project project : projects) {
            if ("1".equals(project.getPin_status())) {
                projectList.add(project);
            }
        }
        showProjectsList(projectList);
    }

    /**
     * Star toggles from the list use the callback built in showProjectsList, so this one does
     * nothing.
     */
    @Override
    public void setFav(Project project, boolean status, int position) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.OnDestroy();
    }

    @Override
    public void getFavResponse(String projectId, String status) {
        // Status "0" means the project was unstarred, so it is removed from this starred list at
        // once, before the answer is forwarded.
        if (status.equals("0"))
            projectsAdapter.removeProject(projectId);
        if (setFavCallback != null)
            setFavCallback.getFavResponse(projectId, status);
    }

    public void setSortDir(String sortDir) {
        // A null direction falls back to "DESC", the same as the field's starting value.
        if (sortDir == null)
            sortDir = "DESC";
        this.sortDir = sortDir;

        // Rebuilt because the interactor keeps the sortDir it was constructed with; after
        // setSortDir("ASC"), only the new interactor carries "ASC".
        presenter = new AllProjectsPresenterImpl(StarProjectsFragment.this,
        new GetProjectsInteractorImpl(context, project, volleyFunctions, null, swipeRefreshLayoutProjects, getProjectsCallback, sortDir));

        presenter.requestProjectListFromServer();

        // Created here when the view has not been made yet, so later row actions and rebuilds have
        // an instance.
        if (volleyFunctions == null)
            volleyFunctions = new VolleyFunctions(context);

        presenter.requestProjectListFromServer();
    }

}
