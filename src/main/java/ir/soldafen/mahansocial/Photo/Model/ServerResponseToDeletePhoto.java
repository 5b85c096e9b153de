package ir.soldafen.mahansocial.Photo.Model;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;

/**
 * Server reply to deleting a photo: result is true when the photo was deleted.
 */
public class ServerResponseToDeletePhoto {
    private Boolean result;
    private ResultStatus resultStatus;

    public Boolean getResult() {
        return result;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }
}
