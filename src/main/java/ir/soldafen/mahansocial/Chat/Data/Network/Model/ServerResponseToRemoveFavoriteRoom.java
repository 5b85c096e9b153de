/*
 * Stores a Boolean outcome and a ResultStatus through plain getters and setters.
 */
package ir.soldafen.mahansocial.Chat.Data.Network.Model;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;

public class ServerResponseToRemoveFavoriteRoom {
    /**
     * Null until set. A direct unboxing in a condition throws NullPointerException, so compare it
     * with Boolean.TRUE.equals instead.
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
