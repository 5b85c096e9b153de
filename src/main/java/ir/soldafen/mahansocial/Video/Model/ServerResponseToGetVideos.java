package ir.soldafen.mahansocial.Video.Model;

import java.util.List;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;

/**
 * Server reply to the video list request: the videos under result.
 */
public class ServerResponseToGetVideos {
    private List<Video> result;
    private ResultStatus resultStatus;

    public List<Video> getResult() {
        return result;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }
}
