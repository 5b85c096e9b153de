/*
 * Stores a Boolean outcome and a ResultStatus in plain accessors.
 */
package ir.soldafen.mahansocial.Chat.Data.Network.Model;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;

public class ServerResponseToMuteRoom {

    /**
     * Null until setOutput is called. Unboxing a null Boolean throws NullPointerException, so
     * check it first.
     */
    private Boolean output;

    private ResultStatus resultStatus;

    public Boolean getOutput() {
        return output;
    }

    public void setOutput(Boolean output) {
        this.output = output;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(ResultStatus resultStatus) {
        this.resultStatus = resultStatus;
    }
}
