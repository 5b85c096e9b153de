/*
 * Declares the view and presenter interfaces for the main task screen, covering sorting,
 * filtering, creating projects and tasks, switching pages and the side menu.
 */
package ir.soldafen.mahansocial.Task.UI.Task.TaskMain_Activity;

public class TaskMainContract {
    public interface taskMainView {
        void showBottomBarTabs();

        void showCreateNewProjectPage();

        void showCreateNewTaskPage();

        void showSortProjectDialog();

        void showSortTasksDialog();

        void showFilterPage();

        void showPageChange();

        void showMenu();

        void closeMenu();
    }

    /**
     * Each presenter method responds to one user action by asking the view to show or close
     * something.
     */
    public interface taskMainPresenter {
        void sortIconClick();

        void filterIconClick();

        void backClick();

        void changePage();

        void onDestroy();

        void openDrawer();

        void closeDrawer();

        void addNewProjectIconClick();

        void addNewTaskIconClick();
    }
}
