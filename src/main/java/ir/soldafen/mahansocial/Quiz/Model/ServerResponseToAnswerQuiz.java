package ir.soldafen.mahansocial.Quiz.Model;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;

/**
 * Server reply to a user's answers: result is non-zero when they were stored.
 */
public class ServerResponseToAnswerQuiz {
    private int result;
    private ResultStatus resultStatus;

    public int getResult() {
        return result;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }
}
