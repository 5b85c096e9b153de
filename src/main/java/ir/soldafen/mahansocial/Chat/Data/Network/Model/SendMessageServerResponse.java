/*
 * Holds a single Message result and its ResultStatus. Both start as null and change only through
 * their setters, and neither value is validated.
 */
package ir.soldafen.mahansocial.Chat.Data.Network.Model;

import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.Message;
import ir.soldafen.mahansocial.Model.Response.ResultStatus;

public class SendMessageServerResponse {
    private Message output;
    private ResultStatus resultStatus;

    public Message getOutput() {
        return output;
    }

    public void setOutput(Message output) {
        this.output = output;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(ResultStatus resultStatus) {
        this.resultStatus = resultStatus;
    }
}
