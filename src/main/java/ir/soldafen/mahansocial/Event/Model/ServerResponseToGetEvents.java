package ir.soldafen.mahansocial.Event.Model;

import ir.soldafen.mahansocial.Model.Post;
import ir.soldafen.mahansocial.Model.Response.ResultStatus;
import java.util.List;

/**
 * Server reply to the events feed request: one page of event posts under result.
 */
public class ServerResponseToGetEvents {
    private List<Post> result;
    private ResultStatus resultStatus;

    public List<Post> getResult() {
        return result;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }
}
