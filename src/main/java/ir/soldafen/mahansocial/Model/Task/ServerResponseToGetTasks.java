/*
 * Holds a reply with several tasks: items is a list of the same Task model that the task-details
 * reply uses, next to resultStatus.
 */
package ir.soldafen.mahansocial.Model.Task;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;
import ir.soldafen.mahansocial.Task.Data.Db.Model.Task;

import java.util.List;

/**
 * Wraps a status and a list of tasks.
 */
public class ServerResponseToGetTasks {
    /**
     * Null until filled, so check it before iterating.
     */
    private List<Task> items;
    private ResultStatus resultStatus;

    public List<Task> getItems() {
        return items;
    }

    public void setItems(List<Task> items) {
        this.items = items;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(ResultStatus resultStatus) {
        this.resultStatus = resultStatus;
    }
}
