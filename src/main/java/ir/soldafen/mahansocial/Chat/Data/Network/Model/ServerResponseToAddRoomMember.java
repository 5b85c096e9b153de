/*
 * Holds a Boolean outcome and a ResultStatus behind plain getters and setters.
 */
package ir.soldafen.mahansocial.Chat.Data.Network.Model;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;

public class ServerResponseToAddRoomMember {

    /**
     * A boxed Boolean that starts as null. Unboxing it in an if statement or a boolean assignment
     * throws NullPointerException when it is unset.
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
