/*
 * Forwards menu, sort and filter clicks to the view and sends fetch requests to the interactor it
 * holds. It carries no data itself, because results go from the interactor's callback straight to
 * the activity. It also implements the interactor interface by delegating to that same held
 * interactor.
 */
package ir.soldafen.mahansocial.Task.UI.Project.AllProjects_Activity;

public class AllProjectsPresenterImpl implements
		AllProjectsContract.allProjectsPresenter,
		AllProjectsContract.getProjectsInteractor {

	private AllProjectsContract.allProjectsView view;
	private AllProjectsContract.getProjectsInteractor getProjectsInteractor;

	public AllProjectsPresenterImpl(
			AllProjectsContract.allProjectsView projectsView,
			AllProjectsContract.getProjectsInteractor projectsInteractor) {
		this.view = projectsView;
		this.getProjectsInteractor = projectsInteractor;
	}

	@Override
	public void OnDestroy() {
		// After this the view is null, so the click methods that call view must not run again.
		this.view = null;
	}

	@Override
	public void sortIconClick() {
		view.showSortProjectsDialog();
	}

	@Override
	public void filterIconClick() {
		view.showFilterProjectsDialog();
	}

	@Override
	public void mainMenuClick() {
		view.showMainMenu();
	}

	@Override
	public void projectMenuClick() {
		view.showProjectMenu();
	}

	@Override
	public void projectItemClick() {

	}

	@Override
	public void requestProjectListFromServer() {
		getProjectsInteractor.getProjectsFromServer();
	}

	@Override
	public void searchProject() {

	}

	@Override
	public void getProjectsFromServer() {
		getProjectsInteractor.getProjectsFromServer();
	}

}
