/*
 * Callback interface whose single method, addNewTask, takes no arguments and returns nothing.
 */
package ir.soldafen.mahansocial.Task.TaskCallbacks;

public interface AddNewTaskCallback {
    void addNewTask();
}
