package ir.soldafen.mahansocial.Quiz.Model;

import ir.soldafen.mahansocial.Model.Post;
import ir.soldafen.mahansocial.Model.Response.ResultStatus;
import java.util.List;

/**
 * Server reply to the quizzes feed request: one page of quiz posts under result.
 */
public class ServerResponseToGetQuizes {
    private List<Post> result;
    private ResultStatus resultStatus;

    public List<Post> getResult() {
        return result;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }
}
