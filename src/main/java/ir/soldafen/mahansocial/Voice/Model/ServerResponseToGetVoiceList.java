package ir.soldafen.mahansocial.Voice.Model;

import java.util.List;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;

/**
 * Server reply to the voice list request: the voices under result.
 */
public class ServerResponseToGetVoiceList {
    private List<Voice> result;
    private ResultStatus resultStatus;

    public List<Voice> getResult() {
        return result;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }
}
