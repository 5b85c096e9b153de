package ir.soldafen.mahansocial.LessonLearned.Model;

import ir.soldafen.mahansocial.Model.Post;
import ir.soldafen.mahansocial.Model.Response.ResultStatus;
import java.util.List;

/**
 * Server reply to the lessons-learned feed request: one page of posts under result.
 */
public class ServerResponseToGetLessonLearned {
    private List<Post> result;
    private ResultStatus resultStatus;

    public List<Post> getResult() {
        return result;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }
}
