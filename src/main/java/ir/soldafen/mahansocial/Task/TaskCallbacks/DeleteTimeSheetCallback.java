/*
 * Single-method callback that passes a boolean isDeleted to its implementer through
 * deleteTimeSheet.
 */
package ir.soldafen.mahansocial.Task.TaskCallbacks;

public interface DeleteTimeSheetCallback {
    void deleteTimeSheet(boolean isDeleted);
}
