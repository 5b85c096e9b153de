/*
 * Pairs the new directive's id with the call status. Because result is an int, it reads 0 when
 * never set, which matches the none-added case; resultStatus starts as an empty ResultStatus.
 */
package ir.soldafen.mahansocial.Model.Meeting;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;

/**
 * The id of a newly added directive (0 when none was added).
 */
public class ServerResponseToAddDirective {

    private int result;
    private ResultStatus resultStatus = new ResultStatus();

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(ResultStatus resultStatus) {
        this.resultStatus = resultStatus;
    }
}
