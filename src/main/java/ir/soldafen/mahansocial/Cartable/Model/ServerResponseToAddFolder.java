package ir.soldafen.mahansocial.Cartable.Model;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;

/**
 * Server reply to adding a folder: result is the new folder's id.
 */
public class ServerResponseToAddFolder {
    private int result;
    private ResultStatus resultStatus;

    public int getResult() {
        return result;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }
}
