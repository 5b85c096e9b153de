package ir.soldafen.mahansocial.LessonLearned.Model;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;

/**
 * Server reply to editing a lesson learned: result tells whether it was saved.
 */
public class ServerResponseToEditLessonLearend {
    private Boolean result;
    private ResultStatus resultStatus;

    public Boolean getResult() {
        return result;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }
}
