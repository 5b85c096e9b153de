/*
 * Single-method callback that passes an int taskId to its implementer and returns nothing.
 */
package ir.soldafen.mahansocial.Task.TaskCallbacks;

public interface AddTaskCallback {
    void addTask(int taskId);
}
