/*
 * Callback that reports a folder deletion's outcome as a Boolean.
 */
package ir.soldafen.mahansocial.Cartable.Callback;

public interface DeleteFolderCallback
{
    void deleteFolder(Boolean isSuccess);
}
