package ir.soldafen.mahansocial.Model.Meeting;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;

import java.util.List;

/**
 * The private files attached to an item (agenda, assign report ...), with the call status.
 */
public class ServerResponseToAgendaFile {

    private List<AgendaFile> result;
    private ResultStatus resultStatus = new ResultStatus();

    public List<AgendaFile> getResult() {
        return result;
    }

    public void setResult(List<AgendaFile> result) {
        this.result = result;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(ResultStatus resultStatus) {
        this.resultStatus = resultStatus;
    }
}
