package ir.soldafen.mahansocial.Cartable.Model;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;

/**
 * Server reply to the folder listing: result holds the user's folders.
 */
public class ServerResponseToGetFolders {
    private Folders result;
    private ResultStatus resultStatus;

    public Folders getResult() {
        return result;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }
}
