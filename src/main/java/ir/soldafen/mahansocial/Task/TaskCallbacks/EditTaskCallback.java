/*
 * Single-method callback that passes one boolean, isTrueOrFalse, to its implementer through
 * editTask.
 */
package ir.soldafen.mahansocial.Task.TaskCallbacks;

public interface EditTaskCallback {
    void editTask(boolean isTrueOrFalse);
}
