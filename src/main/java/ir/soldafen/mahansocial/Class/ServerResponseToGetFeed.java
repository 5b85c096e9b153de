/*
 * Holds a server reply for fetching the feed, pairing a ResultStatus with a list of Post items,
 * each read and written through plain accessors.
 */
package ir.soldafen.mahansocial.Class;

import ir.soldafen.mahansocial.Model.Post;
import ir.soldafen.mahansocial.Model.Response.ResultStatus;

import java.util.List;

public class ServerResponseToGetFeed
{
    /**
     * No constructor presets these, so both start null, and setItems stores the caller's list as
     * given.
     */
    private ResultStatus resultStatus;
    private List<Post>Items;

    public List<Post> getItems()
    {
        return Items;
    }

    public void setItems(List<Post> items)
    {
        Items = items;
    }

    public ResultStatus getResultStatus()
    {
        return resultStatus;
    }

    public void setResultStatus(ResultStatus resultStatus)
    {
        this.resultStatus = resultStatus;
    }
}
