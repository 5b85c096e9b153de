/*
 * Single-method callback whose taskStatus passes a boolean isSuccess to the implementer.
 */
package ir.soldafen.mahansocial.Task.TaskCallbacks;

public interface TaskStatusCallback {
    void taskStatus(boolean isSuccess);
}
