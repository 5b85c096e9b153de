/*
 * Plain holder for the reply to a meeting edit. Unlike the directive replies, its result is a
 * boxed Boolean rather than text.
 */
package ir.soldafen.mahansocial.Model.Meeting;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;

/**
 * Whether a meeting edit was saved.
 */
public class ServerResponseToEditMeeting {

    /**
     * Boxed Boolean, so it is null when never set; unboxing it in an if or a boolean variable then
     * throws NullPointerException.
     */
    private Boolean result;
    private ResultStatus resultStatus = new ResultStatus();

    public Boolean getResult() {
        return result;
    }

    public void setResult(Boolean result) {
        this.result = result;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(ResultStatus resultStatus) {
        this.resultStatus = resultStatus;
    }
}
