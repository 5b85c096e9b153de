/*
 * Gson reads a status list reply into this object: the "output" array becomes statusList and the
 * "resultStatus" object is matched by field name.
 */
package ir.soldafen.mahansocial.Task.Data.Network.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;
import ir.soldafen.mahansocial.Task.Data.Db.Model.Status;

import java.util.List;

/**
 * Gson model for a project status list reply under "output".
 */
public class ServerResponseToGetStatus {
    @Expose
    @SerializedName("output")
    private List<Status> statusList;
    private ResultStatus resultStatus;

    public List<Status> getStatusList() {
        return statusList;
    }

    public void setStatusList(List<Status> statusList) {
        this.statusList = statusList;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(ResultStatus resultStatus) {
        this.resultStatus = resultStatus;
    }
}
