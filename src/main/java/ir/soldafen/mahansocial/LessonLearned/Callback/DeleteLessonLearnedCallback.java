/*
 * Single-method callback that passes a Boolean delete result to its implementer.
 */
package ir.soldafen.mahansocial.LessonLearned.Callback;

public interface DeleteLessonLearnedCallback {

    void deleteLessonLearned(Boolean delete);
}
