/*
 * Single-method callback whose getRemoveCategory passes an int categoryId to the implementer.
 */
package ir.soldafen.mahansocial.Task.TaskCallbacks;

public interface GetRemoveCategoryCallback {
    void getRemoveCategory(int categoryId);
}
