/*
 * Wraps a GetMessagesServerResponse payload and a ResultStatus in plain getters and setters.
 */
package ir.soldafen.mahansocial.Chat.Data.Network.Model;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;

public class UpdateMessageServerResponse {
    /**
     * The nested payload has its own resultStatus field, separate from this one. Setting either of
     * them leaves the other unchanged, and both start as null.
     */
    private GetMessagesServerResponse output;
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
