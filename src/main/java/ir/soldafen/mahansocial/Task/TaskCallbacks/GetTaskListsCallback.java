/*
 * Single-method callback that delivers a List of TaskList from Model.Task, not the Db model
 * TaskList.
 */
package ir.soldafen.mahansocial.Task.TaskCallbacks;

import ir.soldafen.mahansocial.Model.Task.TaskList;

import java.util.List;

public interface GetTaskListsCallback {
    void getTaskLists(List<TaskList> taskLists);
}
