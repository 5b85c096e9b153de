/*
 * Single-method callback whose method, named getProjectFiles, delivers a List of TaskFile objects.
 */
package ir.soldafen.mahansocial.Task.TaskCallbacks;

import ir.soldafen.mahansocial.Task.Data.Db.Model.TaskFile;

import java.util.List;

public interface GetTaskFilesCallback {
    void getProjectFiles(List<TaskFile> taskFiles);
}
