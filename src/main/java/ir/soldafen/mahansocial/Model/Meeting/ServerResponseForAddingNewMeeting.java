package ir.soldafen.mahansocial.Model.Meeting;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;

/**
 * The id of a newly created meeting ("0" or "false" when none was created).
 */
public class ServerResponseForAddingNewMeeting {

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
