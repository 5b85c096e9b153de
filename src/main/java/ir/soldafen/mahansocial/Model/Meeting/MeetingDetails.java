package ir.soldafen.mahansocial.Model.Meeting;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;

import java.io.Serializable;

/**
 * One meeting with all its parts, together with the call status. Serializable, as it is handed to
 * the meeting fragments in their arguments.
 */
public class MeetingDetails implements Serializable {

    private Meeting result;
    private ResultStatus resultStatus = new ResultStatus();

    public Meeting getResult() {
        return result;
    }

    public void setResult(Meeting result) {
        this.result = result;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(ResultStatus resultStatus) {
        this.resultStatus = resultStatus;
    }
}
