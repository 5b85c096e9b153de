/*
 * Wraps one TaskList under the JSON key project, so a Gson payload shaped {"project": {...}} maps
 * into it.
 */
package ir.soldafen.mahansocial.Task.Data.Db.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TaskListProject {

    @Expose
    @SerializedName("project")
    private TaskList project;

    public TaskList getProject() {
        return project;
    }

    public void setProject(TaskList project) {
        this.project = project;
    }
}
