/*
 * Holds one project record as a mutable bean. Its attributes are mostly text, plus lists of
 * labels, skills, users and task lists. The getters and setters only store and return the fields,
 * with no parsing or derived values, so counts, progress, dates and status keep the exact text
 * set. Only project_id carries Gson annotations, which matters when a Gson instance honours
 * @Expose. The object can pass through Java serialization when its list contents allow it, and
 * TaskListProject wraps one instance under the project key.
 */
package ir.soldafen.mahansocial.Task.Data.Db.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * No constructor is declared, so the implicit no-argument one leaves every field null. There is no
 * clone method, so any copy has to be made field by field.
 */
public class TaskList implements Serializable {

    /**
     * Identifiers such as this one, project_id and category_id are strings. Comparisons need
     * equals rather than ==, and nothing here checks their format.
     */
    private String company_id;
    /**
     * With a Gson built using excludeFieldsWithoutExposeAnnotation, this is the only field read or
     * written, and all others stay null after parsing. With a default Gson the annotation has no
     * effect. The SerializedName value equals the field name, so the JSON key is project_id either
     * way.
     */
    @Expose
    @SerializedName("project_id")
    private String project_id;
    private String assign_user_id;
    private String parent_id;
    /**
     * parent_id, grand_parent_id and level are stored separately. Nothing here checks that they
     * agree or computes one from another.
     */
    private String grand_parent_id;
    private String level;
    private String module_type_id;
    private String module_item_id;
    /**
     * Dates are plain strings with no parsing, so nothing checks that start_date comes before
     * end_date.
     */
    private String creation_date;
    private String category_id;
    private String project_name;
    private String project_description;
    private String project_method;
    private String project_necessity;
    /**
     * The field and its accessors use this spelling. Any name-based mapping, such as Gson's
     * default use of field names as keys, looks for a key spelled the same way.
     */
    private String proejct_goals;
    private String project_definition;
    private String start_date;
    private String end_date;
    /**
     * Status and priority are free text here, and no set of allowed values is enforced.
     */
    private String project_status;
    private String project_manager;
    private String project_supervisor;
    private String project_budget;
    private String project_code;
    private String project_priority;
    private String approved_code;
    private String project_plan;
    private String project_location;
    /**
     * Flags such as this one and is_archived are text rather than boolean. The class leaves their
     * interpretation to callers.
     */
    private String is_done;
    private String category_name;
    private String full_name;
    /**
     * Label, Skill, ProjectUser and ProjectTaskList come from this package. Java serialization of
     * a TaskList succeeds only if each non-null list and its elements are serializable.
     */
    private List<Label> labels;
    private List<Skill> skills;
    private List<ProjectUser> users;
    /**
     * Read through getTask_list and written through setTask_lists; both reach this same field.
     */
    private List<ProjectTaskList> task_lists;
    /**
     * Feed totals are text as well, so a missing value stays null rather than zero.
     */
    private String feed_total_like;
    private String feed_total_comment;
    private String feed_total_dislike;
    private String supervisor_image;
    private String creator_image;
    private String manager_image;
    private String imgViewTaskAssignee;
    private String parent_name;
    /**
     * The four task counts are independent text values. The class does not add done, undone and
     * waited into the total, so "10" with "4", "5" and "2" is stored exactly as given.
     */
    private String total_task_count;
    private String done_task_count;
    private String undone_task_count;
    private String waited_task_count;
    private String is_archived;
    private String title;
    private String customer_name;
    /**
     * Kept as text and never computed here from the task counts.
     */
    private String project_progress;
    private String project_summary;

    public String getProject_id() {
        return project_id;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }

    public String getProject_name() {
        return project_name;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    public String getProject_description() {
        return project_description;
    }

    public void setProject_description(String project_description) {
        this.project_description = project_description;
    }

    public String getProject_method() {
        return project_method;
    }

    public void setProject_method(String project_method) {
        this.project_method = project_method;
    }

    public String getProject_necessity() {
        return project_necessity;
    }

    public void setProject_necessity(String project_necessity) {
        this.project_necessity = project_necessity;
    }

    public String getProejct_goals() {
        return proejct_goals;
    }

    public void setProejct_goals(String proejct_goals) {
        this.proejct_goals = proejct_goals;
    }

    public String getProject_definition() {
        return project_definition;
    }

    public void setProject_definition(String project_definition) {
        this.project_definition = project_definition;
    }

    public String getAssign_user_id() {
        return assign_user_id;
    }

    public void setAssign_user_id(String assign_user_id) {
        this.assign_user_id = assign_user_id;
    }

    public String getGrand_parent_id() {
        return grand_parent_id;
    }

    public void setGrand_parent_id(String grand_parent_id) {
        this.grand_parent_id = grand_parent_id;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getModule_type_id() {
        return module_type_id;
    }

    public void setModule_type_id(String module_type_id) {
        this.module_type_id = module_type_id;
    }

    public String getModule_item_id() {
        return module_item_id;
    }

    public void setModule_item_id(String module_item_id) {
        this.module_item_id = module_item_id;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getIs_done() {
        return is_done;
    }

    public void setIs_done(String is_done) {
        this.is_done = is_done;
    }

    public String getCreation_date() {
        return creation_date;
    }

    public void setCreation_date(String creation_date) {
        this.creation_date = creation_date;
    }

    public String getFeed_total_like() {
        return feed_total_like;
    }

    public void setFeed_total_like(String feed_total_like) {
        this.feed_total_like = feed_total_like;
    }

    public String getFeed_total_comment() {
        return feed_total_comment;
    }

    public void setFeed_total_comment(String feed_total_comment) {
        this.feed_total_comment = feed_total_comment;
    }

    public String getFeed_total_dislike() {
        return feed_total_dislike;
    }

    public void setFeed_total_dislike(String feed_total_dislike) {
        this.feed_total_dislike = feed_total_dislike;
    }

    public String getProject_status() {
        return project_status;
    }

    public void setProject_status(String project_status) {
        this.project_status = project_status;
    }

    public String getProject_priority() {
        return project_priority;
    }

    public void setProject_priority(String project_priority) {
        this.project_priority = project_priority;
    }

    public String getProject_manager() {
        return project_manager;
    }

    public void setProject_manager(String project_manager) {
        this.project_manager = project_manager;
    }

    public String getProject_supervisor() {
        return project_supervisor;
    }

    public void setProject_supervisor(String project_supervisor) {
        this.project_supervisor = project_supervisor;
    }

    public String getProject_budget() {
        return project_budget;
    }

    public void setProject_budget(String project_budget) {
        this.project_budget = project_budget;
    }

    public String getProject_code() {
        return project_code;
    }

    public void setProject_code(String project_code) {
        this.project_code = project_code;
    }

    public String getApproved_code() {
        return approved_code;
    }

    public void setApproved_code(String approved_code) {
        this.approved_code = approved_code;
    }

    public String getProject_plan() {
        return project_plan;
    }

    public void setProject_plan(String project_plan) {
        this.project_plan = project_plan;
    }

    public String getProject_location() {
        return project_location;
    }

    public void setProject_location(String project_location) {
        this.project_location = project_location;
    }

    public String getIs_archived() {
        return is_archived;
    }

    public void setIs_archived(String is_archived) {
        this.is_archived = is_archived;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getFull_name() {
        return full_name;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public String getProject_progress() {
        return project_progress;
    }

    public void setProject_progress(String project_progress) {
        this.project_progress = project_progress;
    }

    public String getTotal_task_count() {
        return total_task_count;
    }

    public void setTotal_task_count(String total_task_count) {
        this.total_task_count = total_task_count;
    }

    public String getDone_task_count() {
        return done_task_count;
    }

    public void setDone_task_count(String done_task_count) {
        this.done_task_count = done_task_count;
    }

    public String getUndone_task_count() {
        return undone_task_count;
    }

    public void setUndone_task_count(String undone_task_count) {
        this.undone_task_count = undone_task_count;
    }

    public String getWaited_task_count() {
        return waited_task_count;
    }

    public void setWaited_task_count(String waited_task_count) {
        this.waited_task_count = waited_task_count;
    }

    /**
     * Returns the stored list reference, not a copy, so edits through it change this record. The
     * same holds for the skills, users and task_lists getters.
     */
    public List<Label> getLabels() {
        return labels;
    }

    /**
     * Stores the caller's list as is, null included.
     */
    public void setLabels(List<Label> labels) {
        this.labels = labels;
    }

    public List<Skill> getSkills() {
        return skills;
    }

    public void setSkills(List<Skill> skills) {
        this.skills = skills;
    }

    public List<ProjectUser> getUsers() {
        return users;
    }

    public void setUsers(List<ProjectUser> users) {
        this.users = users;
    }

    /**
     * Returns task_lists, the field that setTask_lists assigns, as the live list reference.
     */
    public List<ProjectTaskList> getTask_list() {
        return task_lists;
    }

    /**
     * Keeps the given list reference, which getTask_list then returns unchanged.
     */
    public void setTask_lists(List<ProjectTaskList> task_lists) {
        this.task_lists = task_lists;
    }

    public String getProject_summary() {
        return project_summary;
    }

    public void setProject_summary(String project_summary) {
        this.project_summary = project_summary;
    }

    public String getParent_name() {
        return parent_name;
    }

    public void setParent_name(String parent_name) {
        this.parent_name = parent_name;
    }

    public String getSupervisor_image() {
        return supervisor_image;
    }

    public void setSupervisor_image(String supervisor_image) {
        this.supervisor_image = supervisor_image;
    }

    public String getCreator_image() {
        return creator_image;
    }

    public void setCreator_image(String creator_image) {
        this.creator_image = creator_image;
    }

    public String getManager_image() {
        return manager_image;
    }

    public void setManager_image(String manager_image) {
        this.manager_image = manager_image;
    }

    public String getImgViewTaskAssignee() {
        return imgViewTaskAssignee;
    }

    public void setImgViewTaskAssignee(String imgViewTaskAssignee) {
        this.imgViewTaskAssignee = imgViewTaskAssignee;
    }
}
