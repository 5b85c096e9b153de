/*
 * Single-method callback whose getProjectStatusList delivers a List of Status objects to the
 * implementer.
 */
package ir.soldafen.mahansocial.Task.TaskCallbacks;

import ir.soldafen.mahansocial.Task.Data.Db.Model.Status;

import java.util.List;

public interface GetProjectsStatusCallback {
    void getProjectStatusList(List<Status> statuses);
}
