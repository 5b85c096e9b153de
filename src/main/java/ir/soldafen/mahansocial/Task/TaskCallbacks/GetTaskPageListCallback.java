/*
 * Single-method callback whose getTaskPages delivers a List of Page objects to the implementer.
 */
package ir.soldafen.mahansocial.Task.TaskCallbacks;

import ir.soldafen.mahansocial.Task.Data.Db.Model.Page;

import java.util.List;

public interface GetTaskPageListCallback {
    void getTaskPages(List<Page> pageList);
}
