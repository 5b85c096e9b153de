/*
 * Single-method callback whose getRemoveItem passes one int, named categoryId, to the implementer.
 */
package ir.soldafen.mahansocial.Task.TaskCallbacks;

public interface GetRemoveItemCallback {
    void getRemoveItem(int categoryId);
}
