/*
 * Single-method callback that passes a Boolean edit result to its implementer.
 */
package ir.soldafen.mahansocial.LessonLearned.Callback;

public interface EditLessonLearnedCallback {

    void editLessonLearned(Boolean edit);

}
