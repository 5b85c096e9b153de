/*
 * Callback whose only method, createPage, takes no arguments.
 */
package ir.soldafen.mahansocial.Class.PageCallbacks;

public interface CreatePageCallback {

    void createPage();
}
