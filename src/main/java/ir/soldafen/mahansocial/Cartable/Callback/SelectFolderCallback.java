/*
 * Callback that passes a selected folder's id as a String.
 */
package ir.soldafen.mahansocial.Cartable.Callback;

public interface SelectFolderCallback
{
    void selectFolder(String folderId);
}
