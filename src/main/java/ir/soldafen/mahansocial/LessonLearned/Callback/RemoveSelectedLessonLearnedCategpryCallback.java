/*
 * Callback the category adapter calls with the category whose checkbox was just unchecked.
 */
package ir.soldafen.mahansocial.LessonLearned.Callback;

import ir.soldafen.mahansocial.LessonLearned.Model.LessonLearnedCategory;

public interface RemoveSelectedLessonLearnedCategpryCallback {

    public void removeLessonLearnedCategory(LessonLearnedCategory lessonLearnedCategory);

}
