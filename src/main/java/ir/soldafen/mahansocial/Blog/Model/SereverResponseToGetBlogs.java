package ir.soldafen.mahansocial.Blog.Model;

import java.util.List;

import ir.soldafen.mahansocial.Model.Post;
import ir.soldafen.mahansocial.Model.Response.ResultStatus;

/**
 * Server reply to the blog feed request (GET_BLOGS_FEED_LIST): one page of blog posts under result.
 */
public class SereverResponseToGetBlogs {
    private List<Post> result;
    private ResultStatus resultStatus;

    public List<Post> getResult() {
        return result;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }
}
