package ir.soldafen.mahansocial.Cartable.Model;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;

/**
 * Server reply to moving a mail into a folder: result tells whether it was moved.
 */
public class ServerResponseToMoveToFolder {
    private Boolean result;
    private ResultStatus resultStatus;

    public Boolean getResult() {
        return result;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }
}
