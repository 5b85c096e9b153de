/*
 * Single-method callback that passes an int position through deleteItemTimeSheetItem and returns
 * nothing.
 */
package ir.soldafen.mahansocial.Task.TaskCallbacks;

public interface DeleteTimeSheetItemCallback {
    void deleteItemTimeSheetItem(int position);
}
