/*
 * Sends the page's fetch requests to the interactor it holds; the results go from the
 * interactor's callback straight to the page.
 */
package ir.soldafen.mahansocial.Task.UI.Project.AllProjects_Fragment;

public class AllProjectsPresenterImpl implements AllProjectsContract.allProjectsPresenter {

    private AllProjectsContract.allProjectsView view;
    private AllProjectsContract.getProjectsInteractor getProjectsInteractor;

    public AllProjectsPresenterImpl(AllProjectsContract.allProjectsView projectsView,
                                    AllProjectsContract.getProjectsInteractor projectsInteractor) {
        this.view = projectsView;
        this.getProjectsInteractor = projectsInteractor;
    }

    @Override
    public void requestProjectListFromServer() {
        getProjectsInteractor.getProjectsFromServer();
    }

    @Override
    public void OnDestroy() {
        this.view = null;
    }
}
