/*
 * Holds a reply whose only JSON content is a "dates" array, which Gson turns into a list of
 * TimeSheetDateResponse entries.
 */
package ir.soldafen.mahansocial.Task.Data.Network.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ServerResponseTimeSheet {

    /**
     * Null, not an empty list, when the key is absent.
     */
    @Expose
    @SerializedName("dates")
    private List<TimeSheetDateResponse> dates;

    public List<TimeSheetDateResponse> getDates() {
        return dates;
    }

    public void setDates(List<TimeSheetDateResponse> dates) {
        this.dates = dates;
    }
}
