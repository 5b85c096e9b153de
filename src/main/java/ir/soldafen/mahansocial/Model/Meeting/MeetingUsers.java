/*
 * Wraps an ArrayList of MeetingUser items and a ResultStatus; both fields are package-private, so
 * code in the same package can reach them without the accessors.
 */
package ir.soldafen.mahansocial.Model.Meeting;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;

import java.util.ArrayList;

public class MeetingUsers {

    ArrayList<MeetingUser> items;
    /**
     * Starts non-null, whereas items starts null.
     */
    ResultStatus resultStatus = new ResultStatus();

    public ArrayList<MeetingUser> getItems() {
        return items;
    }

    public void setItems(ArrayList<MeetingUser> items) {
        this.items = items;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(ResultStatus resultStatus) {
        this.resultStatus = resultStatus;
    }
}
