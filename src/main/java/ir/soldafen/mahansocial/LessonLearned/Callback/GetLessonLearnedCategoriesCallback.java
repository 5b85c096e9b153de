/*
 * Callback that hands a list of lesson-learned categories to the class that implements it.
 */
package ir.soldafen.mahansocial.LessonLearned.Callback;

import ir.soldafen.mahansocial.LessonLearned.Model.LessonLearnedCategory;

import java.util.List;

public interface GetLessonLearnedCategoriesCallback {

    void getLessonLearnedCategories(List<LessonLearnedCategory> lessonLearnedCategories);

}
