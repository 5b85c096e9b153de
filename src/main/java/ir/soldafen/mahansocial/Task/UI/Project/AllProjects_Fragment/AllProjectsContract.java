/*
 * The roles of the project list pages of the task home (all projects, starred projects): the view
 * that shows the list, the presenter that asks for it, and the interactor that sends the request.
 * The fetched list reaches the page through GetProjectsCallback.
 */
package ir.soldafen.mahansocial.Task.UI.Project.AllProjects_Fragment;

import ir.soldafen.mahansocial.Model.Task.Project;

import java.util.List;

public class AllProjectsContract {

    public interface allProjectsView {
        void showProjectsList(List<Project> projectList);
    }

    public interface allProjectsPresenter {
        void requestProjectListFromServer();

        void OnDestroy();
    }

    public interface getProjectsInteractor {
        void getProjectsFromServer();
    }
}
