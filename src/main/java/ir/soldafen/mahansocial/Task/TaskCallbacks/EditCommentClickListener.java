/*
 * Listener interface whose one method, editCommentClickItmem, hands a TaskComment to the
 * implementer.
 */
package ir.soldafen.mahansocial.Task.TaskCallbacks;

import ir.soldafen.mahansocial.Task.Data.Db.Model.TaskComment;

public interface EditCommentClickListener {
    void editCommentClickItmem(TaskComment taskComment);
}
