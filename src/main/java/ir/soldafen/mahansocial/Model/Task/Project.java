/*
 * Holds one project record as a mutable bean of 56 private fields, each read and written only
 * through its own getter and setter, with no validation and no derived values. Dates, counts,
 * flags and identifiers are mostly kept as text, so any parsing or comparison is left to the
 * caller. An empty constructor leaves every field at its default, while a long positional one
 * fills the identity, hierarchy, schedule, feed and status fields and leaves the rest to setters.
 * Because the class implements Serializable, an instance and its two lists can be written as one
 * object graph, provided the list elements are serializable too.
 */
package ir.soldafen.mahansocial.Model.Task;

import ir.soldafen.mahansocial.Model.ProjectLable;
import ir.soldafen.mahansocial.Model.ProjectSkill;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Suppresses warnings for the whole class in tools that honour the "ALL" key, so problems added
 * here later are not flagged there either.
 */
@SuppressWarnings("ALL")

public class Project implements Serializable {
    /**
     * Holds whatever list setLabels was given; it stays null after either constructor, and
     * getLabels hands back this same list, so edits through it change this object.
     */
    private List<ProjectLable> labels;
    /**
     * Declared as ArrayList rather than List, so setSkills accepts and getSkills exposes only the
     * concrete type; a caller holding another List must copy it into an ArrayList first.
     */
    private ArrayList<ProjectSkill> skills;
    /**
     * From here down to last_log, every field is reached only through its setter; neither
     * constructor assigns any of them, so they start as null.
     */
    private String project_method;
    private String project_necessity;
    private String proejct_goals;
    private String project_summary;
    private String project_definition;
    private String approved_code;
    private String project_plan;
    private String project_location;
    /**
     * A text flag rather than a boolean, so callers must compare the exact string they expect;
     * nothing here normalises case or spelling.
     */
    private String is_archived;
    private String role_id;
    private String user_role;
    private String project_category;
    private String manager_name;
    private String pin_status;
    /**
     * Boxed Double, so it can be null; unboxing null throws NullPointerException, e.g. double p =
     * getProject_task_progress() on a freshly built Project.
     */
    private Double project_task_progress;
    /**
     * A count kept as text: compared as strings, "9" sorts after "12", so parse it with
     * Integer.parseInt before ordering or summing.
     */
    private String project_all_task_count;
    private String last_log;

    /**
     * From here to parent_name are the 30 fields the long constructor fills; supervisor_image and
     * manager_image below are set only by their setters.
     */
    private String project_id;
    private String project_name;
    private String project_description;
    private String assign_user_id;
    /**
     * Nothing here checks that grand_parent_id, parent_id and level agree with one another or with
     * any other record.
     */
    private String grand_parent_id;
    private String parent_id;
    private String level;
    private String module_type_id;
    private String module_item_id;
    /**
     * Dates are opaque strings in whatever format they were set with; no order between start_date
     * and end_date is checked.
     */
    private String start_date;
    private String end_date;
    private String company_id;
    private String category_id;
    private String is_done;
    private String creation_date;
    /**
     * Feed totals are text counts and need parsing before any comparison or arithmetic, as with
     * project_all_task_count.
     */
    private String feed_total_like;
    private String feed_total_comment;
    private String feed_total_dislike;
    private String project_status;
    private String project_priority;
    private String project_manager;
    private String project_supervisor;
    private String project_budget;
    private String project_code;
    /**
     * Title and color values are stored apart from project_status and project_priority, so
     * changing a status or priority leaves its title and color as they were.
     */
    private String status_title;
    private String status_color;
    private String full_name;
    private String priority_title;
    private String priority_color;
    private String parent_name;
    private String supervisor_image;
    private String manager_image;

    /**
     * Boxed like project_task_progress, so it may be null and must be checked before unboxing.
     */
    private Double project_progress;
    /**
     * Primitive flags default to false, so a Project from either constructor reports false for
     * delete and edit until a setter says otherwise.
     */
    private boolean permissionDelete;
    private boolean permissionEdit;
    /**
     * Kept as text and never consulted by isPermissionDelete or isPermissionEdit, which return
     * only their own stored flags.
     */
    private String ignore_permissions;
    /**
     * A plain boolean with no tie to any other field; false until setSelected(true) is called.
     */
    private boolean selected;


    /**
     * Returns the stored reference itself, or null if never set; no copy is made.
     */
    public List<ProjectLable> getLabels() {
        return labels;
    }

    /**
     * Keeps the caller's list object, so later changes the caller makes to it are seen through
     * getLabels.
     */
    public void setLabels(List<ProjectLable> labels) {
        this.labels = labels;
    }

    public ArrayList<ProjectSkill> getSkills() {
        return skills;
    }

    public void setSkills(ArrayList<ProjectSkill> skills) {
        this.skills = skills;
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

    public String getProject_summary() {
        return project_summary;
    }

    public void setProject_summary(String project_summary) {
        this.project_summary = project_summary;
    }

    public String getProject_definition() {
        return project_definition;
    }

    public void setProject_definition(String project_definition) {
        this.project_definition = project_definition;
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

    public String getRole_id() {
        return role_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public String getUser_role() {
        return user_role;
    }

    public void setUser_role(String user_role) {
        this.user_role = user_role;
    }

    public String getProject_category() {
        return project_category;
    }

    public void setProject_category(String project_category) {
        this.project_category = project_category;
    }

    public String getManager_name() {
        return manager_name;
    }

    public void setManager_name(String manager_name) {
        this.manager_name = manager_name;
    }

    public String getPin_status() {
        return pin_status;
    }

    public void setPin_status(String pin_status) {
        this.pin_status = pin_status;
    }

    /**
     * May return null; see the note on project_task_progress before unboxing.
     */
    public Double getProject_task_progress() {
        return project_task_progress;
    }

    public void setProject_task_progress(Double project_task_progress) {
        this.project_task_progress = project_task_progress;
    }

    public String getProject_all_task_count() {
        return project_all_task_count;
    }

    public void setProject_all_task_count(String project_all_task_count) {
        this.project_all_task_count = project_all_task_count;
    }

    public String getLast_log() {
        return last_log;
    }

    public void setLast_log(String last_log) {
        this.last_log = last_log;
    }

    /**
     * Leaves all 56 fields at their defaults: null for object fields and false for the three
     * booleans.
     */
    public Project() {
    }

    /**
     * Copies each of 30 arguments into the field of the same name, in parameter order. All
     * parameters are Strings, so swapping two still compiles but stores values in the wrong
     * fields; a parent id passed third would land in project_description. Fields not assigned here
     * keep their defaults.
     */
    public Project(String project_id, String project_name, String project_description, String assign_user_id, String grand_parent_id, String parent_id, String level, String module_type_id, String module_item_id, String start_date, String end_date, String company_id, String category_id, String is_done, String creation_date, String feed_total_like, String feed_total_comment, String feed_total_dislike, String project_status, String project_priority, String project_manager, String project_supervisor, String project_budget, String project_code, String status_title, String status_color, String full_name, String priority_title, String priority_color, String parent_name, String extra_one, String extra_two) {
        this.project_id = project_id;
        this.project_name = project_name;
        this.project_description = project_description;
        this.assign_user_id = assign_user_id;
        this.grand_parent_id = grand_parent_id;
        this.parent_id = parent_id;
        this.level = level;
        this.module_type_id = module_type_id;
        this.module_item_id = module_item_id;
        this.start_date = start_date;
        this.end_date = end_date;
        this.company_id = company_id;
        this.category_id = category_id;
        this.is_done = is_done;
        this.creation_date = creation_date;
        this.feed_total_like = feed_total_like;
        this.feed_total_comment = feed_total_comment;
        this.feed_total_dislike = feed_total_dislike;

        this.project_status = project_status;
        this.project_priority = project_priority;
        this.project_manager = project_manager;
        this.project_supervisor = project_supervisor;
        this.project_budget = project_budget;
        this.project_code = project_code;
        this.status_title = status_title;
        this.status_color = status_color;
        this.full_name = full_name;
        this.priority_title = priority_title;
        this.priority_color = priority_color;
        this.parent_name = parent_name;
    }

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

    public String getStatus_title() {
        return status_title;
    }

    public void setStatus_title(String status_title) {
        this.status_title = status_title;
    }

    public String getStatus_color() {
        return status_color;
    }

    public void setStatus_color(String status_color) {
        this.status_color = status_color;
    }

    public String getFull_name() {
        return full_name;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public String getPriority_title() {
        return priority_title;
    }

    public void setPriority_title(String priority_title) {
        this.priority_title = priority_title;
    }

    public String getPriority_color() {
        return priority_color;
    }

    public void setPriority_color(String priority_color) {
        this.priority_color = priority_color;
    }

    public String getParent_name() {
        return parent_name;
    }

    public void setParent_name(String parent_name) {
        this.parent_name = parent_name;
    }

    /**
     * May return null; unboxing it into a double without a check throws NullPointerException.
     */
    public Double getProject_progress() {
        return project_progress;
    }

    public void setProject_progress(Double project_progress) {
        this.project_progress = project_progress;
    }

    /**
     * Returns only the stored flag; false unless setPermissionDelete(true) was called.
     */
    public boolean isPermissionDelete() {
        return permissionDelete;
    }

    public void setPermissionDelete(boolean permissionDelete) {
        this.permissionDelete = permissionDelete;
    }

    public boolean isPermissionEdit() {
        return permissionEdit;
    }

    public void setPermissionEdit(boolean permissionEdit) {
        this.permissionEdit = permissionEdit;
    }

    public String getIgnore_permissions() {
        return ignore_permissions;
    }

    public void setIgnore_permissions(String ignore_permissions) {
        this.ignore_permissions = ignore_permissions;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getManager_image() {
        return manager_image;
    }

    public void setManager_image(String manager_image) {
        this.manager_image = manager_image;
    }

    public String getSupervisor_image() {
        return supervisor_image;
    }

    public void setSupervisor_image(String supervisor_image) {
        this.supervisor_image = supervisor_image;
    }
}
