/*
 * Single-method callback whose filterTaskMembers delivers a List of TaskMember objects to its
 * implementer.
 */
package ir.soldafen.mahansocial.Task.TaskCallbacks;

import ir.soldafen.mahansocial.Model.Task.TaskMember;

import java.util.List;

public interface FilterTaskMembersCallback {
    void filterTaskMembers(List<TaskMember> taskMembers);
}
