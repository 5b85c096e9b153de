/*
 * Holds a Boolean outcome and a ResultStatus behind plain getters and setters.
 */
package ir.soldafen.mahansocial.Chat.Data.Network.Model;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;

public class ServerResponseToIsRoomAdmin {
    /**
     * A boxed Boolean, so it may be null. Unboxing a null value to boolean throws
     * NullPointerException.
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
