package ir.soldafen.mahansocial.IdroClass.Model.call;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;

import java.util.List;

/**
 * Envelope pairing a list of JaaarItem as output with a ResultStatus, in the same output and
 * resultStatus shape as the other replies. Both fields are null until set.
 */
public class JaaarOutput {
    private List<JaaarItem> output;
    private ResultStatus resultStatus;

    public List<JaaarItem> getOutput() {
        return output;
    }

    public void setOutput(List<JaaarItem> output) {
        this.output = output;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(ResultStatus resultStatus) {
        this.resultStatus = resultStatus;
    }

}
