package ir.soldafen.mahansocial.Photo.Model;

import java.util.List;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;

/**
 * Server reply to the photo list request: the photos under result.
 */
public class ServerResponseToGetPhotoes {
    private List<Photo> result;
    private ResultStatus resultStatus;

    public List<Photo> getResult() {
        return result;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }
}
