/*
 * Pairs a yes/no outcome of a status change with its result status.
 */
package ir.soldafen.mahansocial.Model.Response;

public class ChangeStatusResult {
    /**
     * As a primitive this defaults to false, so an object that is never set reads as a false
     * outcome rather than null.
     */
    private boolean output;
    private ResultStatus resultStatus;

    public boolean isOutput() {
        return output;
    }

    public void setOutput(boolean output) {
        this.output = output;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(ResultStatus resultStatus) {
        this.resultStatus = resultStatus;
    }
}
