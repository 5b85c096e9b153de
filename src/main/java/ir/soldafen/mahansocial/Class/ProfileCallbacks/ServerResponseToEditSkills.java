package ir.soldafen.mahansocial.Class.ProfileCallbacks;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;

/**
 * Server reply to replacing a user's skills: result is true when the skills were saved.
 */
public class ServerResponseToEditSkills {
    private Boolean result;
    private ResultStatus resultStatus;

    public Boolean getResult() {
        return result;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }
}
