package ir.soldafen.mahansocial.IdroClass.Model.call;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;

import java.util.List;

/**
 * Envelope pairing a ResultStatus with a list of WorkflowCountItem as output. Both fields start
 * null, so a reply without output yields a null list, not an empty one.
 */
public class WorkflowCountOutput {



    private ResultStatus resultStatus;
    private List<WorkflowCountItem> output;

    public List<WorkflowCountItem> getOutput() {
        return output;
    }

    public void setOutput(List<WorkflowCountItem> output) {
        this.output = output;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(ResultStatus resultStatus) {
        this.resultStatus = resultStatus;
    }

}
