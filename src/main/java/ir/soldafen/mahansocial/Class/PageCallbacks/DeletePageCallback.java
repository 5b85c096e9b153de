/*
 * Callback that reports a Boolean isRemoved result through deletePage.
 */
package ir.soldafen.mahansocial.Class.PageCallbacks;

public interface DeletePageCallback {

    void deletePage(Boolean isRemoved);
}
