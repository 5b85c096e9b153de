/*
 * Holds the server's reply to a push token update: a Boolean output and a result status, each read
 * and written through plain getters and setters, with no checks or defaults.
 */
package ir.soldafen.mahansocial.OnesignalNotification.Model;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;

public class ServerResponseToUpdatePushToken {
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
