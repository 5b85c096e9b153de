/*
 * Listener whose one method, editTaskCLick, receives an int taskListId and returns nothing.
 */
package ir.soldafen.mahansocial.Task.TaskCallbacks;

public interface EditTaskClickListener {
    void editTaskCLick(int taskListId);
}
