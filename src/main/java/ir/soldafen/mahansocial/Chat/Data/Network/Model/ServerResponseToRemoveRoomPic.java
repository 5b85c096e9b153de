/*
 * Holds a Boolean outcome and a ResultStatus through plain getters and setters.
 */
package ir.soldafen.mahansocial.Chat.Data.Network.Model;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;

public class ServerResponseToRemoveRoomPic {
    /**
     * Boxed and initially null. Unboxing it to boolean throws NullPointerException when setOutput
     * has never been called.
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
