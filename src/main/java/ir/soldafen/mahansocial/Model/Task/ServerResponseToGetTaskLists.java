/*
 * Holds a task-list reply: items carries the TaskList entries and resultStatus the outcome, each
 * both readable and settable.
 */
package ir.soldafen.mahansocial.Model.Task;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;

import java.util.List;

/**
 * Wraps a status and the task lists of a project.
 */
public class ServerResponseToGetTaskLists {
    /**
     * Has no initial value, so it stays null until a reply or setItems fills it.
     */
    private List<TaskList> items;
    private ResultStatus resultStatus;

    public List<TaskList> getItems() {
        return items;
    }

    public void setItems(List<TaskList> items) {
        this.items = items;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(ResultStatus resultStatus) {
        this.resultStatus = resultStatus;
    }
}
