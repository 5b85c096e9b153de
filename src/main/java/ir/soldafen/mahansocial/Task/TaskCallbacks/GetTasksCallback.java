/*
 * Single-method callback whose getTasks delivers a List of Task objects from the Db model package.
 */
package ir.soldafen.mahansocial.Task.TaskCallbacks;

import ir.soldafen.mahansocial.Task.Data.Db.Model.Task;

import java.util.List;

public interface GetTasksCallback {
    void getTasks(List<Task> tasks);
}
