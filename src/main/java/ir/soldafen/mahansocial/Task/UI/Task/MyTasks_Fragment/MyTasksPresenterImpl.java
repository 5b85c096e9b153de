/*
 * Forwards each load request straight to the interactor; it never calls the view, and OnDestroy
 * only drops the view reference.
 */
package ir.soldafen.mahansocial.Task.UI.Task.MyTasks_Fragment;

public class MyTasksPresenterImpl implements MyTasksContract.myTasksPresenter {

    private MyTasksContract.myTasksView view;
    private MyTasksContract.getMyTasksInteractor interactor;

    public MyTasksPresenterImpl(MyTasksContract.myTasksView view
            , MyTasksContract.getMyTasksInteractor interactor) {
        this.view = view;
        this.interactor = interactor;
    }

    @Override
    public void OnDestroy() {
        view = null;
    }

    @Override
    public void requestMyTasksFromServer() {
        // Nothing comes back here; results arrive through the callback the interactor was given.
        interactor.getTasksFromServer();
    }
}
