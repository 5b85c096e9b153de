/*
 * Holds a reply whose JSON "output" object becomes a single TaskList, stored next to the reply's
 * ResultStatus.
 */
package ir.soldafen.mahansocial.Task.Data.Network.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;
import ir.soldafen.mahansocial.Task.Data.Db.Model.TaskList;

public class ServerResponseToProjectDetail {

    private ResultStatus resultStatus;
    /**
     * Java name taskLists, JSON key "output"; it holds one TaskList and stays null if the key is
     * absent.
     */
    @Expose
    @SerializedName("output")
    private TaskList taskLists;

    public ResultStatus getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(ResultStatus resultStatus) {
        this.resultStatus = resultStatus;
    }

    public TaskList getTaskLists() {
        return taskLists;
    }

    public void setTaskLists(TaskList taskLists) {
        this.taskLists = taskLists;
    }
}
