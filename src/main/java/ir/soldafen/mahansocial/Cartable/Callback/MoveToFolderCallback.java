/*
 * Callback that reports, as a Boolean, whether moving to a folder succeeded.
 */
package ir.soldafen.mahansocial.Cartable.Callback;

public interface MoveToFolderCallback {
    void moveToFolder(Boolean isSuccess);
}
