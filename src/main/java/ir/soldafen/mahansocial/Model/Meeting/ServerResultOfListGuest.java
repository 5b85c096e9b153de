/*
 * Plain holder for a guest search reply: a list of MeetingGuest and the status that comes with it.
 */
package ir.soldafen.mahansocial.Model.Meeting;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;

import java.util.List;

/**
 * The guests found by a guest search, with the call status.
 */
public class ServerResultOfListGuest {

    /**
     * Null until set; setResult keeps the caller's list itself, so later changes to that list show
     * through getResult.
     */
    private List<MeetingGuest> result;
    /**
     * Starts as an empty status, so it is not null unless it is replaced with null.
     */
    private ResultStatus resultStatus = new ResultStatus();

    public List<MeetingGuest> getResult() {
        return result;
    }

    public void setResult(List<MeetingGuest> result) {
        this.result = result;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(ResultStatus resultStatus) {
        this.resultStatus = resultStatus;
    }
}
