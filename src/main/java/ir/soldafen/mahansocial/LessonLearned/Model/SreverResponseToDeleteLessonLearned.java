package ir.soldafen.mahansocial.LessonLearned.Model;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;

/**
 * Server reply to deleting a lesson learned: result tells whether it was removed.
 */
public class SreverResponseToDeleteLessonLearned {
    private Boolean result;
    private ResultStatus resultStatus;

    public Boolean getResult() {
        return result;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }
}
