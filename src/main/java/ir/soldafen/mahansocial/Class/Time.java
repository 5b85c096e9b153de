/*
 * Serializable holder of one time record: time, task name and description, all plain strings with
 * getters and setters and no parsing. The time stays in whatever text format it was set.
 */
package ir.soldafen.mahansocial.Class;

import java.io.Serializable;

/**
 * One time record of a project.
 */
public class Time implements Serializable {
    private String time;
    private String taskName;
    private String description;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
