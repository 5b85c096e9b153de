package ir.soldafen.mahansocial.Model.Account;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;

/**
 * Server reply to a forgotten-password request: result is true when a new password was sent.
 */
public class ServerResponseToGetNewPassword {
    private Boolean result;
    private ResultStatus resultStatus;

    public Boolean getResult() {
        return result;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }
}
