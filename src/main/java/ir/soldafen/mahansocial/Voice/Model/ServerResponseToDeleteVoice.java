package ir.soldafen.mahansocial.Voice.Model;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;

/**
 * Server reply to deleting a voice: result is true when the voice was deleted.
 */
public class ServerResponseToDeleteVoice {
    private Boolean result;
    private ResultStatus resultStatus;

    public Boolean getResult() {
        return result;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }
}
