/*
 * Single-method callback whose getProjectLogs hands a List of ProjectLog objects to the
 * implementer.
 */
package ir.soldafen.mahansocial.Task.TaskCallbacks;

import ir.soldafen.mahansocial.Task.Data.Db.Model.ProjectLog;

import java.util.List;

public interface GetProjectLogsCallback {
    void getProjectLogs(List<ProjectLog> projectLogs);
}
