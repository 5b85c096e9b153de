/*
 * Reply to an agenda edit. result holds the server's text, and resultStatus starts as an empty
 * ResultStatus, so getResultStatus returns null only after the setter is given null.
 */
package ir.soldafen.mahansocial.Class.MeetingCallbacks;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;

/**
 * "true" when an agenda item's text was changed.
 */
public class ServerResponseForEditingAgenda {

    private String result;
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
