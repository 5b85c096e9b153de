/*
 * Holds a reply whose JSON "output" object is read into a single TaskListProject, with the reply's
 * ResultStatus kept beside it.
 */
package ir.soldafen.mahansocial.Task.Data.Network.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;
import ir.soldafen.mahansocial.Task.Data.Db.Model.TaskListProject;

public class ServerResponseToGetTaskListByProjectsId {

    private ResultStatus resultStatus;
    /**
     * Java name taskLists, JSON key "output"; stays null if that key is absent.
     */
    @Expose
    @SerializedName("output")
    private TaskListProject taskLists;

    public ResultStatus getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(ResultStatus resultStatus) {
        this.resultStatus = resultStatus;
    }

    public TaskListProject getTaskLists() {
        return taskLists;
    }

    public void setTaskLists(TaskListProject taskLists) {
        this.taskLists = taskLists;
    }
}
