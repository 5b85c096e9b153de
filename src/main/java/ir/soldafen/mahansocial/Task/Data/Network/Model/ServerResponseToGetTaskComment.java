/*
 * Holds a reply listing task comments: the JSON "output" array becomes a list of TaskComment,
 * paired with a ResultStatus.
 */
package ir.soldafen.mahansocial.Task.Data.Network.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;
import ir.soldafen.mahansocial.Task.Data.Db.Model.TaskComment;

import java.util.List;

public class ServerResponseToGetTaskComment {
    /**
     * Null rather than empty if "output" is missing, so callers check for null before iterating.
     */
    @Expose
    @SerializedName("output")
    private List<TaskComment> items;
    private ResultStatus resultStatus;

    public List<TaskComment> getItems() {
        return items;
    }

    public void setItems(List<TaskComment> items) {
        this.items = items;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(ResultStatus resultStatus) {
        this.resultStatus = resultStatus;
    }
}
