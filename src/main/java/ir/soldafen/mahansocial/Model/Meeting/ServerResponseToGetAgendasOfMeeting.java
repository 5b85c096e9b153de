/*
 * Pairs a list of Agenda entries with a ResultStatus; unlike the other wrappers the list is named
 * result, so its accessors are getResult and setResult.
 */
package ir.soldafen.mahansocial.Model.Meeting;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;

import java.util.List;

public class ServerResponseToGetAgendasOfMeeting {

    private List<Agenda> result;
    private ResultStatus resultStatus = new ResultStatus();

    public void setResult(List<Agenda> result) {
        this.result = result;
    }

    public List<Agenda> getResult() {
        return result;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(ResultStatus resultStatus) {
        this.resultStatus = resultStatus;
    }
}
