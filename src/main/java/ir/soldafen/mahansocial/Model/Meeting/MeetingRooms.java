/*
 * Wraps a list of MeetingRoom items with a ResultStatus that starts as a new instance, while the
 * list starts null until setItems is called.
 */
package ir.soldafen.mahansocial.Model.Meeting;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;

import java.util.List;

public class MeetingRooms {

    private List<MeetingRoom> items;
    private ResultStatus resultStatus = new ResultStatus();

    public List<MeetingRoom> getItems() {
        return items;
    }

    public void setItems(List<MeetingRoom> items) {
        this.items = items;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(ResultStatus resultStatus) {
        this.resultStatus = resultStatus;
    }
}
