/*
 * Groups one date's time sheet entries under that date string, with plain accessors; the date is
 * not parsed.
 */
package ir.soldafen.mahansocial.Task.Data.Network.Model;

import ir.soldafen.mahansocial.Task.Data.Db.Model.TimeSheet;

import java.io.Serializable;
import java.util.List;

/**
 * The time sheet entries of one day (task.getProjectTimeSheetWithDateGroup).
 */
public class TimeSheetDateResponse implements Serializable {
    private String date;
    /**
     * Returned as stored, so changes made through the getter's list alter this group; null if
     * never set.
     */
    private List<TimeSheet> timesheets;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<TimeSheet> getTimesheets() {
        return timesheets;
    }

    public void setTimesheets(List<TimeSheet> timesheets) {
        this.timesheets = timesheets;
    }
}
