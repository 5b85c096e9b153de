package ir.soldafen.mahansocial.Task.Data.Db.Model;

import java.util.ArrayList;
import java.io.Serializable;
import java.util.List;

/**
 * A task list of a project with the tasks it holds.
 */
public class ProjectTaskList implements Serializable, Cloneable {
    private String task_list_id;
    private String task_list_name;
    private List<Task> tasks;
    private boolean selected;

    public ProjectTaskList() {
    }

    public ProjectTaskList(String task_list_id, String task_list_name, boolean selected) {
        this.task_list_id = task_list_id;
        this.task_list_name = task_list_name;
        this.selected = selected;
    }

    public String getTask_list_id() {
        return task_list_id;
    }

    public void setTask_list_id(String task_list_id) {
        this.task_list_id = task_list_id;
    }

    public String getTask_list_name() {
        return task_list_name;
    }

    public void setTask_list_name(String task_list_name) {
        this.task_list_name = task_list_name;
    }

    public List<Task> getTasks() {
        return tasks;
    }

    public void setTasks(List<Task> tasks) {
        this.tasks = tasks;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * A copy whose task list is a new list holding the same tasks, so tasks can be taken out of
     * the copy without touching this list.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        ProjectTaskList copy = (ProjectTaskList) super.clone();
        if (tasks != null)
            copy.tasks = new ArrayList<>(tasks);
        return copy;
    }

}
