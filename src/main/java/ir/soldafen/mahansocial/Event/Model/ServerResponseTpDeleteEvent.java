package ir.soldafen.mahansocial.Event.Model;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;

/**
 * Server reply to deleting an event: result tells whether it was removed.
 */
public class ServerResponseTpDeleteEvent {
    private Boolean result;
    private ResultStatus resultStatus;

    public Boolean getResult() {
        return result;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }
}
