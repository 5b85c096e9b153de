/*
 * Single-method callback whose getTaskComment delivers a List of TaskComment objects to the
 * implementer.
 */
package ir.soldafen.mahansocial.Task.TaskCallbacks;

import ir.soldafen.mahansocial.Task.Data.Db.Model.TaskComment;

import java.util.List;

public interface GetTaskCommentsCallback {
    void getTaskComment(List<TaskComment> taskComments);
}
