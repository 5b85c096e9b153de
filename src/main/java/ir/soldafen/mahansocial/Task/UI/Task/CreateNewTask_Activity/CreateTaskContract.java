/*
 * Groups the three roles of the create-task screen. The view opens or closes pages, the presenter
 * receives each user action and maps it to a view call, and the interactor performs the task
 * creation itself. CreateTaskPresenterImpl and AddNewTaskInteractor implement the last two.
 */
package ir.soldafen.mahansocial.Task.UI.Task.CreateNewTask_Activity;

public class CreateTaskContract {

    public interface createTaskView{
        void showDescriptionPage();
        void showTaskDateSettingPage();
        void showChooseAssigneePage();
        void showChooseSupervisorPage();
        void showChooseTaskLabelsPage();
        void showChooseTaskListPage();
        void showTaskTimeEstimation();
        void showTaskPriority();
        void showTaskAttachments();
        void hideDeletedAttachment();
        void closeCreateTaskPage();
    }

    /**
     * Each method except createTask corresponds to one show or hide method of createTaskView.
     */
    public interface createTaskPresenter{
        void addTaskDescription();
        void setTaskDate();
        void addTaskAssignee();
        void addTaskSupervisor();
        void addTaskLabels();
        void addTaskList();
        void addTasktimeEstimation();
        void addTaskPriority();
        void addTaskAttachments();
        void createTask();
        void backIconClick();
        void deleteTaskAttachments();

    }

    /**
     * The only operation that goes beyond the view; the presenter's createTask delegates to it.
     */
    public interface addNewTaskInteractor{
        void addNewTask();
    }
}
