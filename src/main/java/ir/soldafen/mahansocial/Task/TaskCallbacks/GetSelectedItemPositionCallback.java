/*
 * Single-method callback whose getSelectedPosition passes an int position to the implementer.
 */
package ir.soldafen.mahansocial.Task.TaskCallbacks;

public interface GetSelectedItemPositionCallback {
    void getSelectedPosition(int position);
}
