/*
 * Gson turns the project list reply into this object, putting the "output" array in items and the
 * "resultStatus" object in resultStatus; the getters return them as parsed.
 */
package ir.soldafen.mahansocial.Task.Data.Network.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;
import ir.soldafen.mahansocial.Model.Task.Project;

import java.util.List;

/**
 * Gson model for the task.getProjects reply; the projects come from the JSON key "output".
 */
public class ServerResponseToGetProjects {
    @Expose
    @SerializedName("output")
    private List<Project> items;
    private ResultStatus resultStatus;

    public List<Project> getItems() {
        return items;
    }

    public void setItems(List<Project> items) {
        this.items = items;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(ResultStatus resultStatus) {
        this.resultStatus = resultStatus;
    }
}
