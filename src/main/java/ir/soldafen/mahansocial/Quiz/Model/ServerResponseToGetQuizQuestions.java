package ir.soldafen.mahansocial.Quiz.Model;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;

/**
 * Server reply to opening a quiz: the quiz with its questions and answers.
 */
public class ServerResponseToGetQuizQuestions {
    private Quiz result;
    private ResultStatus resultStatus;

    public Quiz getResult() {
        return result;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }
}
