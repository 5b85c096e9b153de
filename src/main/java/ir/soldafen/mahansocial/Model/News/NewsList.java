package ir.soldafen.mahansocial.Model.News;

import java.util.List;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;

/**
 * Server reply to the news list request (NEWS_URL, action "list"): one page of news under items.
 */
public class NewsList {
    private List<News> items;
    private ResultStatus resultStatus;

    public List<News> getItems() {
        return items;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }
}
