/*
 * Single-method callback whose getRemovePage passes an int pageId to the implementer.
 */
package ir.soldafen.mahansocial.Task.TaskCallbacks;

public interface GetRemovePageListCallback {
    void getRemovePage(int pageId);
}
