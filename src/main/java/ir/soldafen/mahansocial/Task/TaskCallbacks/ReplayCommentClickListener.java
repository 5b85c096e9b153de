/*
 * Listener interface whose one method, replayCommentClickItmem, hands a TaskComment to the
 * implementer.
 */
package ir.soldafen.mahansocial.Task.TaskCallbacks;

import ir.soldafen.mahansocial.Task.Data.Db.Model.TaskComment;

public interface ReplayCommentClickListener {
    void replayCommentClickItmem(TaskComment taskComment);
}
