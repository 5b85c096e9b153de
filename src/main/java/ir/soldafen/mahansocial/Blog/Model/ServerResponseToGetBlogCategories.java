package ir.soldafen.mahansocial.Blog.Model;

import java.util.List;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;

/**
 * Server reply to the blog category request (GET_BLOG_CATEGORIES): the categories under result.
 */
public class ServerResponseToGetBlogCategories {
    private List<BlogCategory> result;
    private ResultStatus resultStatus;

    public List<BlogCategory> getResult() {
        return result;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }
}
