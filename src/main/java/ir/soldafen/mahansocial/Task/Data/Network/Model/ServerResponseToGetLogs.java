/*
 * Holds a reply carrying project logs: Gson maps the JSON "output" array to a list of ProjectLog
 * and keeps the reply's ResultStatus beside it.
 */
package ir.soldafen.mahansocial.Task.Data.Network.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;
import ir.soldafen.mahansocial.Task.Data.Db.Model.ProjectLog;

import java.util.List;

public class ServerResponseToGetLogs {
    /**
     * Null, not an empty list, if "output" is missing from the JSON.
     */
    @Expose
    @SerializedName("output")
    private List<ProjectLog> items;
    private ResultStatus resultStatus;

    public List<ProjectLog> getItems() {
        return items;
    }

    public void setItems(List<ProjectLog> items) {
        this.items = items;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(ResultStatus resultStatus) {
        this.resultStatus = resultStatus;
    }
}
