/*
 * Pairs a ResultStatus with a list of TaskMember items, stored exactly as set with no checks; each
 * stays null until its setter runs.
 */
package ir.soldafen.mahansocial.Model.Task;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;

import java.util.List;

public class ServerResponseToFilterTaskMembers {
    private ResultStatus resultStatus;
    private List<TaskMember> items;

    public List<TaskMember> getItems() {
        return items;
    }

    public void setItems(List<TaskMember> items) {
        this.items = items;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(ResultStatus resultStatus) {
        this.resultStatus = resultStatus;
    }
}
