/*
 * Carries one task between the task form and the calls that create or edit it, as plain fields
 * with getters and setters. The ten-argument constructor fills the form's values but leaves
 * taskId, projectId, subTaskId, parent_id and parent_type null, so those must be set separately.
 * Because it is Serializable, writing it out also needs its ProjectTaskList, ProjectMember, Label
 * and Priority values to be serializable, or Java serialization fails.
 */
package ir.soldafen.mahansocial.Task.Data.Db.Model;

import java.io.Serializable;
import java.util.List;

/**
 * A task as the task form fills it in and hands it to task.addTask / task.editTask: title,
 * description, dates, list, assignee, supervisor, labels, time estimate and priority.
 */
public class AllTaskProject implements Serializable {
    /**
     * Null for a task that has not been created yet; neither constructor sets it.
     */
    private String taskId;
    private String taskTitle;
    private String taskDescription;
    /**
     * Start and end dates are kept as text, and nothing here checks their format or that the start
     * comes before the end.
     */
    private String startDate;
    private String endDate;
    private ProjectTaskList projectTaskList;
    /**
     * Assignee and supervisor are two separate ProjectMember fields, and nothing stops both from
     * holding the same member.
     */
    private ProjectMember assigneMember;
    private ProjectMember supervisorMember;
    /**
     * The constructor and setter store the caller's list itself, so later changes to that list
     * show up here.
     */
    private List<Label> labels;
    /**
     * The time estimate is text, not a number; parse it before doing arithmetic.
     */
    private String time;
    private Priority priority;
    private String projectId;
    private String subTaskId;
    /**
     * parent_id and parent_type can only be set through their setters.
     */
    private String parent_id;
    private String parent_type;

    /**
     * Leaves every field null, to be filled step by step through the setters.
     */
    public AllTaskProject() {
    }

    public AllTaskProject(String taskTitle, String taskDescription, String startDate, String endDate, ProjectTaskList projectTaskList, ProjectMember assigneMember, ProjectMember supervisorMember, List<Label> labels, String time, Priority priority) {
        this.taskTitle = taskTitle;
        this.taskDescription = taskDescription;
        this.startDate = startDate;
        this.endDate = endDate;
        this.projectTaskList = projectTaskList;
        this.assigneMember = assigneMember;
        this.supervisorMember = supervisorMember;
        this.labels = labels;
        this.time = time;
        this.priority = priority;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskTitle() {
        return taskTitle;
    }

    public void setTaskTitle(String taskTitle) {
        this.taskTitle = taskTitle;
    }

    public String getTaskDescription() {
        return taskDescription;
    }

    public void setTaskDescription(String taskDescription) {
        this.taskDescription = taskDescription;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public ProjectTaskList getProjectTaskList() {
        return projectTaskList;
    }

    public void setProjectTaskList(ProjectTaskList projectTaskList) {
        this.projectTaskList = projectTaskList;
    }

    public ProjectMember getAssigneMember() {
        return assigneMember;
    }

    public void setAssigneMember(ProjectMember assigneMember) {
        this.assigneMember = assigneMember;
    }

    public ProjectMember getSupervisorMember() {
        return supervisorMember;
    }

    public void setSupervisorMember(ProjectMember supervisorMember) {
        this.supervisorMember = supervisorMember;
    }

    public List<Label> getLabels() {
        return labels;
    }

    public void setLabels(List<Label> labels) {
        this.labels = labels;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public Priority getPriority() {
        return priority;
    }

    public void setPriority(Priority priority) {
        this.priority = priority;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getSubTaskId() {
        return subTaskId;
    }

    public void setSubTaskId(String subTaskId) {
        this.subTaskId = subTaskId;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public String getParent_type() {
        return parent_type;
    }

    public void setParent_type(String parent_type) {
        this.parent_type = parent_type;
    }
}
