/*
 * Holds the reply to creating a project: Gson reads the JSON "output" object into a Project next
 * to a ResultStatus.
 */
package ir.soldafen.mahansocial.Task.Data.Network.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;
import ir.soldafen.mahansocial.Task.Data.Db.Model.Project;

public class ServerResponseToCreateProject {
    /**
     * Named items in Java but bound to JSON "output"; stays null if that key is absent.
     */
    @Expose
    @SerializedName("output")
    private Project items;
    private ResultStatus resultStatus;

    public Project getItems() {
        return items;
    }

    public void setItems(Project items) {
        this.items = items;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(ResultStatus resultStatus) {
        this.resultStatus = resultStatus;
    }
}
