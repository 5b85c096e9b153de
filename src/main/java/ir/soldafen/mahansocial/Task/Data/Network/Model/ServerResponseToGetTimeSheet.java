/*
 * Gson parses a time sheet reply into a list of per-day groups from the "output" array, each
 * holding its date and entries, plus the resultStatus object.
 */
package ir.soldafen.mahansocial.Task.Data.Network.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;

import java.util.List;

/**
 * Gson model for a project's time sheet grouped by date, under "output".
 */
public class ServerResponseToGetTimeSheet {
    /**
     * Two levels deep: iterate the groups, then each group's timesheets; either list can be null
     * if its key is absent.
     */
    @Expose
    @SerializedName("output")
    private List<TimeSheetDateResponse> items;
    private ResultStatus resultStatus;

    public List<TimeSheetDateResponse> getItems() {
        return items;
    }

    public void setItems(List<TimeSheetDateResponse> items) {
        this.items = items;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(ResultStatus resultStatus) {
        this.resultStatus = resultStatus;
    }
}
