/*
 * Holds a task-details reply: result carries one Task from the task database models and
 * resultStatus the outcome. Every field has a setter, so the object can be built by hand as well
 * as read.
 */
package ir.soldafen.mahansocial.Model.Task;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;
import ir.soldafen.mahansocial.Task.Data.Db.Model.Task;

/**
 * One task with all its details, with the status.
 */
public class ServerResponseToGetTaskDetails {
    private Task result;
    private ResultStatus resultStatus;

    public Task getResult() {
        return result;
    }

    public void setResult(Task result) {
        this.result = result;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(ResultStatus resultStatus) {
        this.resultStatus = resultStatus;
    }
}
