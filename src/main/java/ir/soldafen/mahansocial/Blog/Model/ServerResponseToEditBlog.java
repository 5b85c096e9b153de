package ir.soldafen.mahansocial.Blog.Model;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;

/**
 * Server reply to editing a blog (EDIT_BLOG): result tells whether the edit was saved.
 */
public class ServerResponseToEditBlog {
    private Boolean result;
    private ResultStatus resultStatus;

    public Boolean getResult() {
        return result;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }
}
