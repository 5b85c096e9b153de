/*
 * Holds a server reply to publishing a post, pairing a ResultStatus with the published Post, both
 * read and written through plain accessors.
 */
package ir.soldafen.mahansocial.Class;

import ir.soldafen.mahansocial.Model.Post;
import ir.soldafen.mahansocial.Model.Response.ResultStatus;

public class ServerResponseForPublishNewPost
{
    private ResultStatus resultStatus;
    public Post feed;

    public ServerResponseForPublishNewPost()
    {
        // The status starts as a fresh ResultStatus, so getResultStatus is not null until
        // setResultStatus passes null.
        resultStatus = new ResultStatus();
    }

    public Post getFeed()
    {
        return feed;
    }

    public void setFeed(Post feed)
    {
        this.feed = feed;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(ResultStatus resultStatus) {
        this.resultStatus = resultStatus;
    }
}
