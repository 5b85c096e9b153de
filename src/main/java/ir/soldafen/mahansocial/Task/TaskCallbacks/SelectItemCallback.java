/*
 * Single-method callback whose selectItem passes a TaskList, TaskLabel, Project, TaskMember and a
 * String name together in one call, all taken from the Model.Task types.
 */
package ir.soldafen.mahansocial.Task.TaskCallbacks;

import ir.soldafen.mahansocial.Model.Task.Project;
import ir.soldafen.mahansocial.Model.Task.TaskLabel;
import ir.soldafen.mahansocial.Model.Task.TaskList;
import ir.soldafen.mahansocial.Model.Task.TaskMember;

public interface SelectItemCallback {
    void selectItem(TaskList taskList, TaskLabel taskLabel, Project project, TaskMember taskMember, String name);
}
