/*
 * Routes each action on the create-task screen to a single call. Every method except createTask
 * forwards to its matching createTaskView page method; for example, addTaskLabels opens the labels
 * page. createTask is the only path to the interactor. The class keeps no state of its own beyond
 * the two references passed to its constructor.
 */
package ir.soldafen.mahansocial.Task.UI.Task.CreateNewTask_Activity;

public class CreateTaskPresenterImpl implements CreateTaskContract.createTaskPresenter {

    private CreateTaskContract.createTaskView view;
    private CreateTaskContract.addNewTaskInteractor interactor;

    /**
     * Both references are used unchecked, so they must be non-null before any action method is
     * called.
     */
    public CreateTaskPresenterImpl(CreateTaskContract.createTaskView view,
                                   CreateTaskContract.addNewTaskInteractor interactor){
        this.view = view;
        this.interactor = interactor;
    }


    @Override
    public void addTaskDescription() {
        view.showDescriptionPage();
    }

    @Override
    public void setTaskDate() {
        view.showTaskDateSettingPage();
    }

    @Override
    public void addTaskAssignee() {
        view.showChooseAssigneePage();
    }

    @Override
    public void addTaskSupervisor() {
        view.showChooseSupervisorPage();
    }

    @Override
    public void addTaskLabels() {
        view.showChooseTaskLabelsPage();
    }

    @Override
    public void addTaskList() {
        view.showChooseTaskListPage();
    }

    @Override
    public void addTasktimeEstimation() {
        view.showTaskTimeEstimation();
    }

    @Override
    public void addTaskPriority() {
        view.showTaskPriority();
    }

    @Override
    public void addTaskAttachments() {
        view.showTaskAttachments();
    }

    @Override
    public void createTask() {
        // Task creation is left wholly to the interactor; the presenter does nothing to the view
        // here.
        interactor.addNewTask();
    }

    @Override
    public void backIconClick() {
        view.closeCreateTaskPage();
    }

    @Override
    public void deleteTaskAttachments() {
        // Attachment deletion only asks the view to hide the removed attachment.
        view.hideDeletedAttachment();
    }
}
