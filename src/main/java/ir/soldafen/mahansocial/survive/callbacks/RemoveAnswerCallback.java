/*
 * Callback through which a listener is asked to remove the answer at a given list position.
 */
package ir.soldafen.mahansocial.survive.callbacks;

public interface RemoveAnswerCallback {
    void removeAnswer(int position);
}
