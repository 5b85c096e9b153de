/*
 * Starts the project-list request through VolleyFunctions. It hands over the progress bar, swipe
 * layout and callback it was built with, so the request can drive those views and deliver the list
 * straight to the activity.
 */
package ir.soldafen.mahansocial.Task.UI.Project.AllProjects_Activity;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ProgressBar;

import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Model.Task.Project;
import ir.soldafen.mahansocial.Task.TaskCallbacks.GetProjectsCallback;

public class GetProjectsInteractorImpl implements
		AllProjectsContract.getProjectsInteractor {

	private Context context;
	private VolleyFunctions volleyFunctions;
	private ProgressBar progressBar;
	private SwipeRefreshLayout swipeRefreshLayout;
	private GetProjectsCallback getProjectsCallback;

	public GetProjectsInteractorImpl(Context context,
			VolleyFunctions volleyFunctions, ProgressBar progressBar,
			SwipeRefreshLayout swipeRefreshLayout,
			GetProjectsCallback getProjectsCallback) {

		this.context = context;
		this.volleyFunctions = volleyFunctions;
		this.progressBar = progressBar;
		this.swipeRefreshLayout = swipeRefreshLayout;
		this.getProjectsCallback = getProjectsCallback;

	}

	@Override
	public void getProjectsFromServer() {
		// A blank Project with empty name and id serves as the query object, alongside an empty
		// string argument.
		Project p = new Project();
		p.setProject_name("");
		p.setProject_id("");
		volleyFunctions.getProjects(p, "", progressBar, swipeRefreshLayout,
				getProjectsCallback);
	}

	/**
	 * Leaves every field null, so getProjectsFromServer needs an instance made with the full
	 * constructor.
	 */
	public GetProjectsInteractorImpl() {

	}
}
