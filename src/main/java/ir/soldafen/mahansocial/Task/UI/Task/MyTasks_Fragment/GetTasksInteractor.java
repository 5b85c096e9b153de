/*
 * Sends one task-list request by handing the stored Task, fixed string arguments, the given views
 * and the callback to VolleyFunctions.getTasks. Nothing is returned here; results reach whoever
 * implements GetTasksCallback.
 */
package ir.soldafen.mahansocial.Task.UI.Task.MyTasks_Fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ProgressBar;

import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Task.Data.Db.Model.Task;
import ir.soldafen.mahansocial.Task.TaskCallbacks.GetTasksCallback;

public class GetTasksInteractor implements MyTasksContract.getMyTasksInteractor {
    private VolleyFunctions volleyFunctions;
    /**
     * Kept by reference, so changes the creator makes to this Task before getTasksFromServer runs
     * become part of the request.
     */
    private Task task;
    private ProgressBar progressBar;
    private SwipeRefreshLayout swipeRefreshLayout;
    private GetTasksCallback getTasksCallback;

    public GetTasksInteractor(VolleyFunctions volleyFunctions, Task task
            , ProgressBar progressBar, SwipeRefreshLayout swipeRefreshLayout
            , GetTasksCallback getTasksCallback) {
        this.volleyFunctions = volleyFunctions;
        this.task = task;
        this.progressBar = progressBar;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.getTasksCallback = getTasksCallback;
    }

    @Override
    public void getTasksFromServer() {
        volleyFunctions.getTasks(task, "", "", "1", "1000"
                , progressBar, swipeRefreshLayout, getTasksCallback);
    }
}
