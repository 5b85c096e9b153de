/*
 * Holds a Boolean outcome and a ResultStatus behind plain getters and setters.
 */
package ir.soldafen.mahansocial.Chat.Data.Network.Model;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;

public class ServerResponseToRemoveArchieveRoom {
    /**
     * A boxed Boolean that starts as null. Test for null before unboxing to boolean to avoid a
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
