/*
 * Reply to removing an assignee. result is a boxed Boolean that may be null, so unboxing it
 * directly can throw. resultStatus starts as an empty ResultStatus rather than null.
 */
package ir.soldafen.mahansocial.Class.MeetingCallbacks;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;

/**
 * Whether an assignee was removed from a directive.
 */
public class ServerResponseToDeleteAssign {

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
