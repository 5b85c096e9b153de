/*
 * Lists projects from the server and lets the user mark favourites. On create, the presenter asks
 * the interactor to fetch the list. The interactor calls VolleyFunctions with this activity's
 * progress bar, swipe layout and callback, and the list comes back through getProjects, which
 * shows it in a new adapter. A favourite toggle is sent through setFav with this activity as the
 * callback, and getFavResponse passes the server's id and value on to the adapter.
 */
package ir.soldafen.mahansocial.Task.UI.Project.AllProjects_Activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Model.Task.Project;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Task.Adapter.ProjectsAdapter;
import ir.soldafen.mahansocial.Task.TaskCallbacks.GetProjectsCallback;
import ir.soldafen.mahansocial.Task.TaskCallbacks.SetFavCallback;

import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class AllProjectsActivity extends AppCompatActivity implements
		AllProjectsContract.allProjectsView, GetProjectsCallback,SetFavCallback {

	private Context context;
	private AllProjectsContract.allProjectsPresenter presenter;
	private RecyclerView.LayoutManager mLayoutManager;
	private ImageView imgViewMenu, imgViewFilter, imgViewSort;
	private RecyclerView rcProjects;
	private EditText etProjects;
	private ProjectsAdapter projectsAdapter;
	private ProgressBar projectsProgressBar;
	private SwipeRefreshLayout swipeRefreshLayoutProjects;
	private VolleyFunctions volleyFunctions;
	private GetProjectsCallback getProjectsCallback;
	private SetFavCallback setFavCallback = this;

	/**
	 * Wraps the base context with Calligraphy so its font settings apply to this screen's views.
	 */
	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.all_projects_fragment);

		// Runs before the interactor is built because the progress bar and swipe layout found here
		// are handed to it.
		initializeViews();
		context = this;
		volleyFunctions = new VolleyFunctions(context);
		getProjectsCallback = this;
		setFavCallback = this;
		// The interactor receives this activity as its GetProjectsCallback, so fetched lists
		// return through getProjects, not through the presenter.
		presenter = new AllProjectsPresenterImpl(this,
				new GetProjectsInteractorImpl(this, volleyFunctions,
						projectsProgressBar, swipeRefreshLayoutProjects,
						getProjectsCallback));

		presenter.requestProjectListFromServer();

	}

	public void initializeViews() {
		imgViewMenu = findViewById(R.id.imgViewMenu);
		imgViewFilter = findViewById(R.id.imgViewFilter);
		imgViewSort = findViewById(R.id.imgViewSort);
		etProjects = findViewById(R.id.etSearchUsers);
		projectsProgressBar = findViewById(R.id.projectsProgressBar);
		rcProjects = findViewById(R.id.rcProjects);
		swipeRefreshLayoutProjects = findViewById(R.id.swipeRefreshLayoutProjects);
		mLayoutManager = new LinearLayoutManager(this);
		rcProjects.setLayoutManager(mLayoutManager);
	}

	@Override
	public void showMainMenu() {

	}

	@Override
	public void showSortProjectsDialog() {

	}

	@Override
	public void showProjectMenu() {

	}

	@Override
	public void showFilterProjectsDialog() {

	}

	@Override
	public void showProgressBar() {

	}

	@Override
	public void hideProgressBar() {

	}

	@Override
	public void showRefreshIcon() {

	}

	@Override
	public void hideRefreshIcon() {

	}

	@Override
	public void showProjectsList(List<Project> projectList) {
		// A new adapter is built for every delivered list and replaces the previous one along with
		// any state it held.
		projectsAdapter = new ProjectsAdapter(this, projectList,
				projectsProgressBar,setFavCallback
				);
		rcProjects.setAdapter(projectsAdapter);
	}

	@Override
	public void getProjects(List<Project> projectList) {
		// Stops the pull-to-refresh spinner before the list is shown.
		swipeRefreshLayoutProjects.setRefreshing(false);
		showProjectsList(projectList);
	}

	@Override
	public void getFavResponse(String id, String fav) {
		// Relies on projectsAdapter already existing from an earlier list delivery.
		projectsAdapter.setFav(id,fav);
	}

	@Override
	public void setFav(Project project, boolean isFav, int projectIndex) {
		// Sends the project id with isFav encoded as "1" or "0", shows projectsProgressBar, and
		// names this activity as the callback.
		volleyFunctions.SetFavProjects(projectsProgressBar,project.getProject_id(),isFav?"1":"0",setFavCallback);
	}
}
