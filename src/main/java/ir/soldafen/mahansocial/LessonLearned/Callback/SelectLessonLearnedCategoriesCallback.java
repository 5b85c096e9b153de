/*
 * Callback the category adapter calls with the category whose checkbox was just checked.
 */
package ir.soldafen.mahansocial.LessonLearned.Callback;

import ir.soldafen.mahansocial.LessonLearned.Model.LessonLearnedCategory;

public interface SelectLessonLearnedCategoriesCallback {

    public void selectLEssonLEarnedCategory(LessonLearnedCategory lessonLearnedCategory);

}
