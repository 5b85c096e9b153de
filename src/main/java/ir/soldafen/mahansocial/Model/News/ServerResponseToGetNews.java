package ir.soldafen.mahansocial.Model.News;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;

/**
 * Server reply to fetching one news item (NEWS_URL, action "get"): the item under result.
 */
public class ServerResponseToGetNews {
    private News result;
    private ResultStatus resultStatus;

    public News getResult() {
        return result;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }
}
