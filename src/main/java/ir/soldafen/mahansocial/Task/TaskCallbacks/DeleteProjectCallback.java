/*
 * Single-method callback that passes a boolean isDeleted through deleteProject, with no return
 * value.
 */
package ir.soldafen.mahansocial.Task.TaskCallbacks;

public interface DeleteProjectCallback {
    void deleteProject(boolean isDeleted);
}
