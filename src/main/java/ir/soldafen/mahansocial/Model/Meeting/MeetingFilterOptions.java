/*
 * Wraps a list of MeetingFilterOption items together with a ResultStatus, exposing both through
 * plain getters and setters.
 */
package ir.soldafen.mahansocial.Model.Meeting;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;

import java.util.List;

public class MeetingFilterOptions {

    private List<MeetingFilterOption> items;
    /**
     * Starts as a fresh ResultStatus, so it is non-null unless set to null, while items starts
     * null.
     */
    private ResultStatus resultStatus = new ResultStatus();

    public List<MeetingFilterOption> getItems() {
        return items;
    }

    public void setItems(List<MeetingFilterOption> items) {
        this.items = items;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(ResultStatus resultStatus) {
        this.resultStatus = resultStatus;
    }
}
