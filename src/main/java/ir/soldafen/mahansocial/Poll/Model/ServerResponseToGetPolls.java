package ir.soldafen.mahansocial.Poll.Model;

import ir.soldafen.mahansocial.Model.Post;
import ir.soldafen.mahansocial.Model.Response.ResultStatus;
import java.util.List;

/**
 * Server reply to the polls feed request: one page of poll posts under result.
 */
public class ServerResponseToGetPolls {
    private List<Post> result;
    private ResultStatus resultStatus;

    public List<Post> getResult() {
        return result;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }
}
