/*
 * Single-method callback that passes a boolean isSuccess to its implementer through
 * editTaskComment.
 */
package ir.soldafen.mahansocial.Task.TaskCallbacks;

public interface EditTaskCommentCallback {
    void editTaskComment(boolean isSuccess);
}
