/*
 * Turns each action on the main task screen into a single view call and keeps only the view
 * reference, which onDestroy clears. Both the back action and closing the drawer close the menu.
 */
package ir.soldafen.mahansocial.Task.UI.Task.TaskMain_Activity;

public class TaskMainPresenterImpl implements TaskMainContract.taskMainPresenter {
    private TaskMainContract.taskMainView taskMainView;

    public TaskMainPresenterImpl(TaskMainContract.taskMainView taskMainView) {
        this.taskMainView = taskMainView;
    }

    @Override
    public void sortIconClick() {
        // The sort icon always opens the project sort dialog; this class never calls
        // showSortTasksDialog.
        taskMainView.showSortProjectDialog();
    }

    @Override
    public void filterIconClick() {
        taskMainView.showFilterPage();
    }

    @Override
    public void backClick() {
        // Back only closes the menu here; it does not leave the screen.
        taskMainView.closeMenu();
    }

    @Override
    public void changePage() {
        taskMainView.showPageChange();
    }

    @Override
    public void onDestroy() {
        // After this, every other method throws a NullPointerException, so the view must stop
        // calling the presenter once it is destroyed.
        taskMainView = null;
    }

    @Override
    public void openDrawer() {
        taskMainView.showMenu();
    }

    @Override
    public void closeDrawer() {
        taskMainView.closeMenu();
    }

    @Override
    public void addNewProjectIconClick() {
        taskMainView.showCreateNewProjectPage();
    }

    @Override
    public void addNewTaskIconClick() {
        taskMainView.showCreateNewTaskPage();
    }
}
