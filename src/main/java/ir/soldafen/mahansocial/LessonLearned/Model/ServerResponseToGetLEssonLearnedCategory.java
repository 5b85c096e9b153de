/*
 * Pairs the categories, under result, with a ResultStatus. Each entry is a LessonLearnedCategory,
 * and a listed category is read by name rather than by category_name.
 */
package ir.soldafen.mahansocial.LessonLearned.Model;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;
import java.util.List;

/**
 * Server reply listing the lesson-learned categories.
 */
public class ServerResponseToGetLEssonLearnedCategory {
    private List<LessonLearnedCategory> result;
    private ResultStatus resultStatus;

    public List<LessonLearnedCategory> getResult() {
        return result;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }
}
