package ir.soldafen.mahansocial.Model.News;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;

/**
 * Server reply to deleting a news item (NEWS_URL, action "delete"); only the status is read.
 */
public class ServerResponseToDeleteNews {
    private ResultStatus resultStatus;

    public ResultStatus getResultStatus() {
        return resultStatus;
    }
}
