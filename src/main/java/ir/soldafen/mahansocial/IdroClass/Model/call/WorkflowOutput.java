/*
 * Envelope pairing a ResultStatus with a list of WorkflowItem as output. Both fields start null,
 * so a reply without output yields a null list, not an empty one.
 */
package ir.soldafen.mahansocial.IdroClass.Model.call;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;

import java.util.List;

public class WorkflowOutput
{
    private ResultStatus resultStatus;

    private List<WorkflowItem> output;

    public List<WorkflowItem> getOutput ()
    {
        return output;
    }

    public void setOutput (List<WorkflowItem> output)
    {
        this.output = output;
    }

    public ResultStatus getResultStatus ()
    {
        return resultStatus;
    }

    public void setResultStatus (ResultStatus resultStatus)
    {
        this.resultStatus = resultStatus;
    }

}
