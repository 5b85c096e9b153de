package ir.soldafen.mahansocial.Model.Meeting;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;

/**
 * The acting labels an assignee may report, and the permissions that go with them.
 */
public class ServerResponseToGetActingLabel {

    private ActingLabelResult result;
    private ResultStatus resultStatus = new ResultStatus();

    public ActingLabelResult getResult() {
        return result;
    }

    public void setResult(ActingLabelResult result) {
        this.result = result;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(ResultStatus resultStatus) {
        this.resultStatus = resultStatus;
    }
}
