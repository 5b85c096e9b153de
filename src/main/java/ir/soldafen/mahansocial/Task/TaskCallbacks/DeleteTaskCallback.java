/*
 * Single-method callback that passes a String taskResponse to its implementer through deleteTask.
 */
package ir.soldafen.mahansocial.Task.TaskCallbacks;

public interface DeleteTaskCallback {
    void deleteTask(String taskResponse);
}
