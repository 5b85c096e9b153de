/*
 * Declares the callback a project list hands the Project the user tapped to.
 */
package ir.soldafen.mahansocial.Task.UI.Project.main_project_manager.adapter.listener;

import ir.soldafen.mahansocial.Model.Task.Project;

public interface OnClickProjectListener {
    void setOnClickProjectListener(Project project);
}
