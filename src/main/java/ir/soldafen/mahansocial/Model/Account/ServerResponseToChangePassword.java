package ir.soldafen.mahansocial.Model.Account;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;

/**
 * Server reply to a password change: result is true when the password was changed.
 */
public class ServerResponseToChangePassword {
    private Boolean result;
    private ResultStatus resultStatus;

    public Boolean getResult() {
        return result;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }
}
