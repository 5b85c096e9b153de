/*
 * Holds a reply listing project files: Gson maps the JSON "output" array to a list of ProjectFile
 * and stores the reply's ResultStatus beside it.
 */
package ir.soldafen.mahansocial.Task.Data.Network.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;
import ir.soldafen.mahansocial.Task.Data.Db.Model.ProjectFile;

import java.util.List;

public class ServerResponseToGetProjectFiles {
    /**
     * Null, not an empty list, when "output" is absent from the JSON.
     */
    @Expose
    @SerializedName("output")
    private List<ProjectFile> items;
    private ResultStatus resultStatus;

    public List<ProjectFile> getItems() {
        return items;
    }

    public void setItems(List<ProjectFile> items) {
        this.items = items;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(ResultStatus resultStatus) {
        this.resultStatus = resultStatus;
    }
}
