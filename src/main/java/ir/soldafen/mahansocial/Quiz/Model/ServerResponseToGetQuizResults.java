package ir.soldafen.mahansocial.Quiz.Model;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;
import java.util.List;

/**
 * Server reply listing the users' results of a quiz.
 */
public class ServerResponseToGetQuizResults {
    private List<QuizResult> result;
    private ResultStatus resultStatus;

    public List<QuizResult> getResult() {
        return result;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }
}
