/*
 * Single-method callback whose getAllUsers delivers a List of ProjectMember objects to the
 * implementer.
 */
package ir.soldafen.mahansocial.Task.TaskCallbacks;

import ir.soldafen.mahansocial.Task.Data.Db.Model.ProjectMember;

import java.util.List;

public interface GetAllProjectsUsers {
    void getAllUsers(List<ProjectMember> projectMembers);
}
