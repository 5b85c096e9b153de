/*
 * Carries a list of Friend objects and a ResultStatus through plain getters and setters.
 */
package ir.soldafen.mahansocial.Chat.Data.Network.Model;

import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.Friend;
import ir.soldafen.mahansocial.Model.Response.ResultStatus;

import java.util.List;

public class ServerResponseToGetFriends {
    /**
     * Null until set, and distinct from an empty list. setOutput keeps the caller's list
     * reference, so outside changes to that list show through getOutput.
     */
    private List<Friend> output;

    private ResultStatus resultStatus;

    public List<Friend> getOutput() {
        return output;
    }

    public void setOutput(List<Friend> output) {
        this.output = output;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(ResultStatus resultStatus) {
        this.resultStatus = resultStatus;
    }
}
