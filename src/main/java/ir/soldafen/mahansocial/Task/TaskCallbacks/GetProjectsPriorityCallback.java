/*
 * Single-method callback whose getProjectsPriorities delivers a List of Priority objects to the
 * implementer.
 */
package ir.soldafen.mahansocial.Task.TaskCallbacks;

import ir.soldafen.mahansocial.Task.Data.Db.Model.Priority;

import java.util.List;

public interface GetProjectsPriorityCallback {
    void getProjectsPriorities(List<Priority> listPriorities);
}
