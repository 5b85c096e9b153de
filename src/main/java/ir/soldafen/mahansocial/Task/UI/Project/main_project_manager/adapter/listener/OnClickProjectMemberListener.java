/*
 * Declares the callback a project list hands a Project to when its members are tapped.
 */
package ir.soldafen.mahansocial.Task.UI.Project.main_project_manager.adapter.listener;

import ir.soldafen.mahansocial.Model.Task.Project;

public interface OnClickProjectMemberListener {
    void setOnClickProjectMember(Project project);
}
