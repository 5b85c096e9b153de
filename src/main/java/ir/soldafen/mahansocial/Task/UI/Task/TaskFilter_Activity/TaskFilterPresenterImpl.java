/*
 * Passes each filter action straight to one view call, with no logic or state beyond the view
 * reference. For example, membersFilterItemClick shows the project members layout. The reference
 * is cleared in onDestroy.
 */
package ir.soldafen.mahansocial.Task.UI.Task.TaskFilter_Activity;

public class TaskFilterPresenterImpl implements TaskFilterContract.taskFilterPresenter {
    private TaskFilterContract.taskFilterView view;

    public TaskFilterPresenterImpl(TaskFilterContract.taskFilterView view) {
        this.view = view;
    }

    @Override
    public void closeTaskFilterPage() {
        view.hideTaskFilterPage();
    }

    @Override
    public void onDestroy() {
        // Once this runs, any further click method throws a NullPointerException, so the view must
        // stop calling the presenter after it is destroyed.
        view = null;
    }

    @Override
    public void membersFilterItemClick() {
        view.showProjectsMemberLayout();
    }

    @Override
    public void dateFilterItemClick() {
        view.showTaskDateLayout();
    }

    @Override
    public void mainFilterItemClick() {
        view.showMainFilterItemsLayout();
    }

    @Override
    public void projectsFilterItemClick() {
        view.showProjectsLayout();
    }

    @Override
    public void setTaskTimeSheet() {
        // This only asks the view to show the timesheets; nothing is loaded here.
        view.showTaskTimeSheets();
    }
}
