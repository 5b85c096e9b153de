package ir.soldafen.mahansocial.Model.Account;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;

/**
 * Server reply to the account request: the signed-in user's account data under result.
 */
public class ServerResponseToGetAccount {
    private Account result;
    private ResultStatus resultStatus;

    public Account getResult() {
        return result;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }
}
