package ir.soldafen.mahansocial.Cartable.Model;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;

/**
 * Server reply to deleting a folder: result tells whether it was removed.
 */
public class ServerResponseToDeleteFolder {
    private Boolean result;
    private ResultStatus resultStatus;

    public Boolean getResult() {
        return result;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }
}
