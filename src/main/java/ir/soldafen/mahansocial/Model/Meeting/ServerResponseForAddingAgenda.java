package ir.soldafen.mahansocial.Model.Meeting;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;

/**
 * The id of a newly added agenda item ("0" or empty when none was added).
 */
public class ServerResponseForAddingAgenda {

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
