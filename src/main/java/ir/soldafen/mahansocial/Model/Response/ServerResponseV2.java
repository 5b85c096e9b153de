/*
 * Holds only a result status, created up front, for calls whose reply carries no other data.
 */
package ir.soldafen.mahansocial.Model.Response;

public class ServerResponseV2 {
    private ResultStatus resultStatus = new ResultStatus();

    public ResultStatus getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(ResultStatus resultStatus) {
        this.resultStatus = resultStatus;
    }
}
