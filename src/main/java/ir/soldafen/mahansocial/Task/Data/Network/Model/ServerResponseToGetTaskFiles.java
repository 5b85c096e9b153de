/*
 * Holds a reply listing task files: Gson maps the JSON "output" array to a list of TaskFile,
 * alongside the reply's ResultStatus.
 */
package ir.soldafen.mahansocial.Task.Data.Network.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;
import ir.soldafen.mahansocial.Task.Data.Db.Model.TaskFile;

import java.util.List;

public class ServerResponseToGetTaskFiles {
    /**
     * Null, not an empty list, when "output" is absent.
     */
    @Expose
    @SerializedName("output")
    private List<TaskFile> items;
    private ResultStatus resultStatus;

    public List<TaskFile> getItems() {
        return items;
    }

    public void setItems(List<TaskFile> items) {
        this.items = items;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(ResultStatus resultStatus) {
        this.resultStatus = resultStatus;
    }
}
