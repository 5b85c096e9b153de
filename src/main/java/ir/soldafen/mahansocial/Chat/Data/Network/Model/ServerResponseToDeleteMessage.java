/*
 * Holds a Boolean outcome, a list of String entries named failed, and a ResultStatus, each behind
 * a plain getter and setter.
 */
package ir.soldafen.mahansocial.Chat.Data.Network.Model;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;

import java.util.List;

public class ServerResponseToDeleteMessage {
    /**
     * Null unless set, and distinct from an empty list. The setter stores the caller's list
     * reference, so later edits to that list are visible here.
     */
    private List<String> failed;
    /**
     * A boxed Boolean that can be null. Check it before unboxing, otherwise a NullPointerException
     * is thrown.
     */
    private Boolean output;
    private ResultStatus resultStatus;

    public List<String> getFailed() {
        return failed;
    }

    public void setFailed(List<String> failed) {
        this.failed = failed;
    }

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
