/*
 * Callback that hands a Folders model to whoever requested the folders.
 */
package ir.soldafen.mahansocial.Cartable.Callback;

import ir.soldafen.mahansocial.Cartable.Model.Folders;

public interface GetFoldersCallback {
  void getFolders(Folders folders);
}
