/*
 * Single-method callback whose getMemberRole delivers a List of MemberRole objects to the
 * implementer.
 */
package ir.soldafen.mahansocial.Task.TaskCallbacks;

import ir.soldafen.mahansocial.Task.Data.Db.Model.MemberRole;

import java.util.List;

public interface GetMemberRoleCallback {
    void getMemberRole(List<MemberRole> memberRoles);
}
