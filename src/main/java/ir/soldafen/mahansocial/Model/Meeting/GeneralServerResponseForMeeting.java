package ir.soldafen.mahansocial.Model.Meeting;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;

/**
 * A meeting call's status with a text result: "true" when a guest edit or delete went through.
 */
public class GeneralServerResponseForMeeting {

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
