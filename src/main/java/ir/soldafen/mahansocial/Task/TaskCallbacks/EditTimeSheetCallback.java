/*
 * Single-method callback that passes an int timeSheetId to its implementer through editTimeSheet.
 */
package ir.soldafen.mahansocial.Task.TaskCallbacks;

public interface EditTimeSheetCallback {
    void editTimeSheet(int timeSheetId);
}
