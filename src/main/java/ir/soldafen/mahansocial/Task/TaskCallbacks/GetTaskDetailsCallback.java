/*
 * Single-method callback whose getTaskDetails hands one Task object to the implementer.
 */
package ir.soldafen.mahansocial.Task.TaskCallbacks;

import ir.soldafen.mahansocial.Task.Data.Db.Model.Task;

public interface GetTaskDetailsCallback {
    void getTaskDetails(Task task);
}
