/*
 * Gson fills this from a reply body: the JSON "output" array becomes the items list and
 * "resultStatus" the status object, both read back through plain getters.
 */
package ir.soldafen.mahansocial.Task.Data.Network.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;
import ir.soldafen.mahansocial.Task.Data.Db.Model.Category;

import java.util.List;

/**
 * Gson model for a category list reply under "output".
 */
public class ServerResponseToGetCategory {
    /**
     * If "output" is missing the list stays null, so callers must check for null before iterating.
     */
    @Expose
    @SerializedName("output")
    private List<Category> items;
    private ResultStatus resultStatus;

    public List<Category> getItems() {
        return items;
    }

    public void setItems(List<Category> items) {
        this.items = items;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(ResultStatus resultStatus) {
        this.resultStatus = resultStatus;
    }
}
