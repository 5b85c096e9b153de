package ir.soldafen.mahansocial.Model.Account;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;

/**
 * Server reply to saving profile, activity or notification settings: result is true when saved.
 */
public class ServerResponseToEditSettings {
    private Boolean result;
    private ResultStatus resultStatus;

    public Boolean getResult() {
        return result;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }
}
