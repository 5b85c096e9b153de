package ir.soldafen.mahansocial.Model.Meeting;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;

/**
 * The answer to a meeting number check: the result is "true" when the number is already taken.
 */
public class ServerResponseForMeettingNumberDuplication {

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
