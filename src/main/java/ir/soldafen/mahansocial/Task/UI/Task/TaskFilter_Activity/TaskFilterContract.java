/*
 * Declares the two sides of the task filter screen: the presenter receives the user's filter
 * actions, and the view shows the matching section or closes the page.
 */
package ir.soldafen.mahansocial.Task.UI.Task.TaskFilter_Activity;

public class TaskFilterContract {
    public interface taskFilterView {
        void showMainFilterItemsLayout();

        void hideTaskFilterPage();

        void showProjectsLayout();

        void showProjectsMemberLayout();

        void showTaskDateLayout();

        void showTaskTimeSheets();
    }

    /**
     * Each method here maps to one view method, for example dateFilterItemClick to
     * showTaskDateLayout.
     */
    public interface taskFilterPresenter {
        void onDestroy();

        void closeTaskFilterPage();

        void membersFilterItemClick();

        void dateFilterItemClick();

        void mainFilterItemClick();

        void projectsFilterItemClick();

        void setTaskTimeSheet();
    }
}
