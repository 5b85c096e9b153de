/*
 * Single-method callback whose getProjects hands a List of Project objects to the implementer.
 */
package ir.soldafen.mahansocial.Task.TaskCallbacks;

import ir.soldafen.mahansocial.Model.Task.Project;

import java.util.List;

public interface GetProjectsCallback {
    void getProjects(List<Project> projectList);
}
