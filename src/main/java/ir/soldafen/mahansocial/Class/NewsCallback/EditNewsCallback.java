/*
 * Callback whose only method, editNews, takes no arguments.
 */
package ir.soldafen.mahansocial.Class.NewsCallback;

public interface EditNewsCallback {
    void editNews();
}
