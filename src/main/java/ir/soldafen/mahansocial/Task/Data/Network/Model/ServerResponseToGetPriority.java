/*
 * Gson maps a priority list reply onto this object: "output" fills priorities and "resultStatus"
 * fills the status, with plain accessors on both.
 */
package ir.soldafen.mahansocial.Task.Data.Network.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;
import ir.soldafen.mahansocial.Task.Data.Db.Model.Priority;

import java.util.List;

/**
 * Gson model for a priority list reply under "output".
 */
public class ServerResponseToGetPriority {
    /**
     * Null when "output" is absent or JSON null, so the list must be checked before use; an empty
     * array gives an empty list.
     */
    @Expose
    @SerializedName("output")
    private List<Priority> priorities;
    private ResultStatus resultStatus;

    public List<Priority> getPriorities() {
        return priorities;
    }

    public void setPriorities(List<Priority> priorities) {
        this.priorities = priorities;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(ResultStatus resultStatus) {
        this.resultStatus = resultStatus;
    }
}
