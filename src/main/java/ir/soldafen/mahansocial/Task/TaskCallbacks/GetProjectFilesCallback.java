/*
 * Single-method callback whose getProjectFiles hands a List of ProjectFile objects to the
 * implementer.
 */
package ir.soldafen.mahansocial.Task.TaskCallbacks;

import ir.soldafen.mahansocial.Task.Data.Db.Model.ProjectFile;

import java.util.List;

public interface GetProjectFilesCallback {
    void getProjectFiles(List<ProjectFile> projectFiles);
}
