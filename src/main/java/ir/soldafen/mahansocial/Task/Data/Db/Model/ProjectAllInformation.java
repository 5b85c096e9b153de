/*
 * Gathers every value of a project into one Serializable object, filled either through the
 * fifteen-argument constructor or setter by setter. The constructor covers the basic and further
 * information but leaves projectReference, projectTemplateId, taskListId, taskListName, fileName,
 * filesId, bytesArray and files null. Most values are text, including ids, budget and dates, while
 * category and page are single objects and labels, skills and members are lists. Serializing it
 * also writes the picture bytes and needs every nested type to be serializable.
 */
package ir.soldafen.mahansocial.Task.Data.Db.Model;

import ir.soldafen.mahansocial.Class.Files;

import java.io.Serializable;
import java.util.List;

/**
 * Everything the project form collects for task.createProject / task.editProject: the basic
 * information, the further information (priority, status, category, page, labels, skills, template,
 * budget, location, reference), the members and an optional picture.
 */
public class ProjectAllInformation implements Serializable {
    private String description;
    /**
     * Priority and status are stored as ids in text form, not as objects.
     */
    private String projectPriorityId;
    private String projectStatusId;
    private String projectLocation;
    /**
     * The budget is text and is null when never set; parse it before any arithmetic.
     */
    private String projectBudget;
    /**
     * projectTemplate and projectTemplateId are separate fields; the constructor sets only
     * projectTemplate.
     */
    private String projectTemplate;
    private List<Label> labels;
    private List<Skill> skills;
    /**
     * A single Category and a single Page, each null until chosen.
     */
    private Category category;
    private Page page;
    /**
     * Members stay null until set; an unset list differs from an empty one.
     */
    private List<ProjectMember> members;
    private String startDate;
    private String endDate;
    private String title;
    private String projectCode;
    private String projectReference;
    private String projectTemplateId;
    /**
     * taskListId and taskListName come only through their setters.
     */
    private String taskListId;
    private String taskListName;
    /**
     * fileName and filesId name one picture, separate from the files list below.
     */
    private String fileName;
    private String filesId;
    /**
     * The getter returns and the setter stores this same array, not a copy, so changing the array
     * elsewhere changes this object.
     */
    private byte[] bytesArray;
    private List<Files> files;

    /**
     * All fields start null with this constructor.
     */
    public ProjectAllInformation() {
    }

    /**
     * The lists are stored by reference, so later edits to the caller's lists show up here.
     */
    public ProjectAllInformation(String description, String projectPriorityId, String projectStatusId, String projectLocation, String projectBudget, String projectTemplate, List<Label> labels, List<Skill> skills, Category category, Page page, List<ProjectMember> members, String startDate, String endDate, String title, String projectCode) {
        this.description = description;
        this.projectPriorityId = projectPriorityId;
        this.projectStatusId = projectStatusId;
        this.projectLocation = projectLocation;
        this.projectBudget = projectBudget;
        this.projectTemplate = projectTemplate;
        this.labels = labels;
        this.skills = skills;
        this.category = category;
        this.page = page;
        this.members = members;
        this.startDate = startDate;
        this.endDate = endDate;
        this.title = title;
        this.projectCode = projectCode;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getProjectPriorityId() {
        return projectPriorityId;
    }

    public void setProjectPriorityId(String projectPriorityId) {
        this.projectPriorityId = projectPriorityId;
    }

    public String getProjectStatusId() {
        return projectStatusId;
    }

    public void setProjectStatusId(String projectStatusId) {
        this.projectStatusId = projectStatusId;
    }

    public String getProjectLocation() {
        return projectLocation;
    }

    public void setProjectLocation(String projectLocation) {
        this.projectLocation = projectLocation;
    }

    public String getProjectBudget() {
        return projectBudget;
    }

    public void setProjectBudget(String projectBudget) {
        this.projectBudget = projectBudget;
    }

    public String getProjectTemplate() {
        return projectTemplate;
    }

    public void setProjectTemplate(String projectTemplate) {
        this.projectTemplate = projectTemplate;
    }

    public List<Label> getLabels() {
        return labels;
    }

    public void setLabels(List<Label> labels) {
        this.labels = labels;
    }

    public List<Skill> getSkills() {
        return skills;
    }

    public void setSkills(List<Skill> skills) {
        this.skills = skills;
    }

    public Category getCategory() {
        return category;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }

    public List<ProjectMember> getMembers() {
        return members;
    }

    public void setMembers(List<ProjectMember> members) {
        this.members = members;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getProjectCode() {
        return projectCode;
    }

    public void setProjectCode(String projectCode) {
        this.projectCode = projectCode;
    }

    public String getProjectReference() {
        return projectReference;
    }

    public void setProjectReference(String projectReference) {
        this.projectReference = projectReference;
    }

    public String getProjectTemplateId() {
        return projectTemplateId;
    }

    public void setProjectTemplateId(String projectTemplateId) {
        this.projectTemplateId = projectTemplateId;
    }

    public String getTaskListId() {
        return taskListId;
    }

    public void setTaskListId(String taskListId) {
        this.taskListId = taskListId;
    }

    public String getTaskListName() {
        return taskListName;
    }

    public void setTaskListName(String taskListName) {
        this.taskListName = taskListName;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilesId() {
        return filesId;
    }

    public void setFilesId(String filesId) {
        this.filesId = filesId;
    }

    public byte[] getBytesArray() {
        return bytesArray;
    }

    public void setBytesArray(byte[] bytesArray) {
        this.bytesArray = bytesArray;
    }

    public List<Files> getFiles() {
        return files;
    }

    public void setFiles(List<Files> files) {
        this.files = files;
    }
}
