/*
 * Starts the project-list request through VolleyFunctions with the page's filter (a Project whose
 * fields are the filter values) and sort direction; the list goes to the page's callback.
 */
package ir.soldafen.mahansocial.Task.UI.Project.AllProjects_Fragment;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ProgressBar;

import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Model.Task.Project;
import ir.soldafen.mahansocial.Task.TaskCallbacks.GetProjectsCallback;

public class GetProjectsInteractorImpl implements AllProjectsContract.getProjectsInteractor {

    private Context context;
    private Project project;
    /**
     * May be null; getProjectsFromServer then builds one from context on the first call and keeps
     * it for later calls, so context must be non-null in that case.
     */
    private VolleyFunctions volleyFunctions;
    private ProgressBar progressBar;
    private SwipeRefreshLayout swipeRefreshLayout;
    private GetProjectsCallback getProjectsCallback;
    /**
     * Sort direction passed unchanged on every request; it has no setter, so showing a different
     * sort order needs a new interactor.
     */
    private String sortDir;

    public GetProjectsInteractorImpl(Context context, Project project, VolleyFunctions volleyFunctions,
                                     ProgressBar progressBar, SwipeRefreshLayout swipeRefreshLayout,
                                     GetProjectsCallback getProjectsCallback, String sortDir) {
        this.context = context;
        this.project = project;
        this.volleyFunctions = volleyFunctions;
        // Handed to each request together with the swipe layout, so one pair of progress views
        // serves every fetch of this page.
        this.progressBar = progressBar;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.getProjectsCallback = getProjectsCallback;
        this.sortDir = sortDir;
    }

    @Override
    public void getProjectsFromServer() {
        if (volleyFunctions == null)
            volleyFunctions = new VolleyFunctions(context);
        // Each call sends the same stored filter, sort direction and progress views again; the
        // list goes to getProjectsCallback, so the presenter never sees it.
        volleyFunctions.getProjects(project, sortDir, progressBar, swipeRefreshLayout, getProjectsCallback);
    }
}
