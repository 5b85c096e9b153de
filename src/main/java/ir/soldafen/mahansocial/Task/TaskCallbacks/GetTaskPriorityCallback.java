/*
 * Single-method callback whose getTaskPriorities delivers a List of Priority objects to the
 * implementer.
 */
package ir.soldafen.mahansocial.Task.TaskCallbacks;

import ir.soldafen.mahansocial.Task.Data.Db.Model.Priority;

import java.util.List;

public interface GetTaskPriorityCallback {
    void getTaskPriorities(List<Priority> listPriorities);
}
