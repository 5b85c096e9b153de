/*
 * Plain holder for the reply to a meeting status change. Callers read the text result and the
 * status that comes with it.
 */
package ir.soldafen.mahansocial.Model.Meeting;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;

/**
 * "true" when a meeting's status was changed.
 */
public class ServerResponseToChangeMeetingStatus {

    private String result;
    /**
     * Starts as an empty status, so getResultStatus returns non-null until a setter or a mapped
     * reply puts null here.
     */
    private ResultStatus resultStatus = new ResultStatus();

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(ResultStatus resultStatus) {
        this.resultStatus = resultStatus;
    }
}
