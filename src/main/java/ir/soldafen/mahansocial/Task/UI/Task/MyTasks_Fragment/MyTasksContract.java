/*
 * Groups the view, presenter and interactor interfaces of the my-tasks screen: the view calls the
 * presenter, which asks the interactor to load tasks.
 */
package ir.soldafen.mahansocial.Task.UI.Task.MyTasks_Fragment;

import ir.soldafen.mahansocial.Task.Data.Db.Model.Task;

import java.util.List;

public class MyTasksContract {
    public interface myTasksView{
        void showTaskList(List<Task> tasks);
    }
    public interface myTasksPresenter{
        void OnDestroy();
        void requestMyTasksFromServer();
    }

    public interface getMyTasksInteractor{
        void getTasksFromServer();
    }

}
