/*
 * Single-method callback whose addTaskComment delivers one TaskComment object to its implementer.
 */
package ir.soldafen.mahansocial.Task.TaskCallbacks;

import ir.soldafen.mahansocial.Task.Data.Db.Model.TaskComment;

public interface AddTaskCommentsCallback {
    void addTaskComment(TaskComment taskComment);
}
