/*
 * Single-method callback that hands an int listPosition to its implementer and returns nothing.
 */
package ir.soldafen.mahansocial.Task.TaskCallbacks;

public interface AddNewTaskListCallback {
    void addNewTaskList(int listPosition);
}
