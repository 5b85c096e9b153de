/*
 * Groups the three roles of the all-projects screen: the view the activity implements, the
 * presenter that turns user actions into view calls or fetches, and the interactor that starts the
 * server request. Fetched lists travel outside these interfaces, through GetProjectsCallback.
 */
package ir.soldafen.mahansocial.Task.UI.Project.AllProjects_Activity;

import ir.soldafen.mahansocial.Model.Task.Project;

import java.util.List;

public class AllProjectsContract {


    public interface allProjectsView {

        void showMainMenu();

        void showSortProjectsDialog();

        void showProjectMenu();

        void showFilterProjectsDialog();

        void showProgressBar();

        void hideProgressBar();

        void showRefreshIcon();

        void hideRefreshIcon();

        void showProjectsList(List<Project> projectList);
    }

    public interface allProjectsPresenter {

        void sortIconClick();

        void filterIconClick();

        void mainMenuClick();

        void projectMenuClick();

        void projectItemClick();

        void requestProjectListFromServer();

        void searchProject();

        void OnDestroy();
    }

    public interface getProjectsInteractor {
        void getProjectsFromServer();
    }

}
