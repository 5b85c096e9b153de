/*
 * Holds the reply to adding a task comment: Gson reads the JSON "output" object into a TaskComment
 * and the status into a ResultStatus.
 */
package ir.soldafen.mahansocial.Task.Data.Network.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;
import ir.soldafen.mahansocial.Task.Data.Db.Model.TaskComment;

public class ServerResponseToAddTaskComment {
    @Expose
    @SerializedName("output")
    private TaskComment items;
    private ResultStatus resultStatus;

    public TaskComment getItems() {
        return items;
    }

    public void setItems(TaskComment items) {
        this.items = items;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(ResultStatus resultStatus) {
        this.resultStatus = resultStatus;
    }
}
