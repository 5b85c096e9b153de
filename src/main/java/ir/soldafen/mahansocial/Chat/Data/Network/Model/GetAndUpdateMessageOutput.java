/*
 * Pairs a GetMessagesServerResponse payload with a ResultStatus, using plain accessors with no
 * checks. Each getter returns null until its setter has run.
 */
package ir.soldafen.mahansocial.Chat.Data.Network.Model;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;

public class GetAndUpdateMessageOutput {
    private GetMessagesServerResponse output;
    /**
     * The nested GetMessagesServerResponse has its own resultStatus field; setting this one never
     * sets that one.
     */
    private ResultStatus resultStatus;

    public GetMessagesServerResponse getOutput() {
        return output;
    }

    public void setOutput(GetMessagesServerResponse output) {
        this.output = output;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(ResultStatus resultStatus) {
        this.resultStatus = resultStatus;
    }
}
