/*
 * Callback interface whose single method takes a folder id as an int.
 */
package ir.soldafen.mahansocial.Cartable.Callback;

public interface AddFolderCallback
{
    void addFolder(int folder_id);
}
