/*
 * Pairs a result status with a ResourceOutput. Both are created up front, so
 * getOutput().getResourceStatus() does not fail on a fresh object, although that inner status is
 * still null.
 */
package ir.soldafen.mahansocial.Model.Response;

public class StatusResponse {
    private  ResultStatus resultStatus=new ResultStatus();
    private ResourceOutput output=new ResourceOutput();

    public ResultStatus getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(ResultStatus resultStatus) {
        this.resultStatus = resultStatus;
    }

    public ResourceOutput getOutput() {
        return output;
    }

    public void setOutput(ResourceOutput output) {
        this.output = output;
    }
}
