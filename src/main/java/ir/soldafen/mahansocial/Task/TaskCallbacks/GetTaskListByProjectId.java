/*
 * Single-method callback that hands one TaskList from the Db model package to the implementer.
 */
package ir.soldafen.mahansocial.Task.TaskCallbacks;

import ir.soldafen.mahansocial.Task.Data.Db.Model.TaskList;

public interface GetTaskListByProjectId {
    void getTaskListByProjectId(TaskList taskList);
}
