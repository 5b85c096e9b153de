/*
 * Receives one new ListOfTODOes folder to add to a list.
 */
package ir.soldafen.mahansocial.AdapterNew;

import ir.soldafen.mahansocial.Class.ListOfTODOes;

public interface addNewTodoFolderCallback {
    void addNewFolder(ListOfTODOes newFolder);
}
