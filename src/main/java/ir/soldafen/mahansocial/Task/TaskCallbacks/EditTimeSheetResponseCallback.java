/*
 * Single-method callback that passes a boolean isSuccess through editTimeSheetResponse and returns
 * nothing.
 */
package ir.soldafen.mahansocial.Task.TaskCallbacks;

public interface EditTimeSheetResponseCallback {
    void editTimeSheetResponse(boolean isSuccess);
}
