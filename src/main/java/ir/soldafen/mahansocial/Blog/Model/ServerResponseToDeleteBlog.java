package ir.soldafen.mahansocial.Blog.Model;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;

/**
 * Server reply to deleting a blog (DELETE_BLOG): result tells whether it was removed.
 */
public class ServerResponseToDeleteBlog {
    private Boolean result;
    private ResultStatus resultStatus;

    public Boolean getResult() {
        return result;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }
}
