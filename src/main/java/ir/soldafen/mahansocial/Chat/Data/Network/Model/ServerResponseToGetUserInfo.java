/*
 * Wraps one UserInfo object and a ResultStatus in plain accessors.
 */
package ir.soldafen.mahansocial.Chat.Data.Network.Model;

import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.UserInfo;
import ir.soldafen.mahansocial.Model.Response.ResultStatus;

public class ServerResponseToGetUserInfo {
    /**
     * Null until setOutput runs. Nothing ties it to resultStatus, so either one can be set without
     * the other.
     */
    private UserInfo output;
    private ResultStatus resultStatus;

    public UserInfo getOutput() {
        return output;
    }

    public void setOutput(UserInfo output) {
        this.output = output;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(ResultStatus resultStatus) {
        this.resultStatus = resultStatus;
    }
}
