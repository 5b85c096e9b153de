/*
 * Carries one project record as plain fields, each with a getter and setter and no validation or
 * conversion. Most values are Strings, including ids, dates, counts, the budget and the is_done
 * flag, so callers must parse them when they need numbers or dates. Status and priority titles and
 * colours are stored separately from project_status and project_priority, and a setter on one
 * leaves the others unchanged. Unlike Label and Priority, it does not implement Serializable.
 */
package ir.soldafen.mahansocial.Task.Data.Db.Model;

/**
 * Because it is not Serializable, a Project cannot be passed through Intent.putExtra(String,
 * Serializable) without conversion.
 */
public class Project {
    private String project_id;
    private String project_name;
    private String project_description;
    private String assign_user_id;
    private String grand_parent_id;
    private String parent_id;
    private String level;
    private String module_type_id;
    private String module_item_id;
    private String start_date;
    private String end_date;
    private String company_id;
    private String category_id;
    private String is_done;
    private String creation_date;
    private String feed_total_like;
    /**
     * Like, comment and dislike totals are Strings; adding to one, e.g. "4" plus one, needs
     * Integer.parseInt first, which throws on null or non-numeric text.
     */
    private String feed_total_comment;
    private String feed_total_dislike;
    private String project_status;
    private String project_priority;
    private String project_manager;
    private String project_supervisor;
    private String project_budget;
    private String project_code;
    private String status_title;
    private String status_color;
    private String full_name;
    private String priority_title;
    private String priority_color;
    private String parent_name;
    private String category_name;
    private String tasks_count;
    /**
     * The two permission flags are booleans that default to false, so a Project whose flags were
     * never set reports neither permission to code that checks them.
     */
    private boolean permissionDelete;
    private boolean permissionEdit;
    /**
     * ignore_permissions is a String rather than a boolean, and nothing here relates it to the two
     * flags above.
     */
    private String ignore_permissions;
    /**
     * selected defaults to false and is not set by either constructor.
     */
    private boolean selected;


    /**
     * Leaves every String field null and the three booleans false, ready for the setters.
     */
    public Project() {
    }

    /**
     * Takes 32 Strings in declaration order from project_id to tasks_count. Because they all share
     * one type, swapping two arguments still compiles and stores values in the wrong fields.
     * permissionDelete, permissionEdit, ignore_permissions and selected are not parameters and
     * keep their defaults.
     */
    public Project(String project_id, String project_name, String project_description, String assign_user_id, String grand_parent_id, String parent_id, String level, String module_type_id, String module_item_id, String start_date, String end_date, String company_id, String category_id, String is_done, String creation_date, String feed_total_like, String feed_total_comment, String feed_total_dislike, String project_status, String project_priority, String project_manager, String project_supervisor, String project_budget, String project_code, String status_title, String status_color, String full_name, String priority_title, String priority_color, String parent_name, String category_name, String tasks_count) {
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
        this.category_name = category_name;
        this.tasks_count = tasks_count;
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

    /**
     * is_done is returned exactly as stored; it is a String, not a boolean, so callers compare its
     * text.
     */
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

    /**
     * The budget stays a String, so no rounding or currency handling happens here.
     */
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

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    /**
     * tasks_count is a String and is not derived from any task list held by this object.
     */
    public String getTasks_count() {
        return tasks_count;
    }

    public void setTasks_count(String tasks_count) {
        this.tasks_count = tasks_count;
    }

    public boolean isPermissionDelete() {
        return permissionDelete;
    }

    /**
     * The permission setters are the only way to turn these flags on, since neither constructor
     * takes them.
     */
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

    /**
     * Selection state changes only through setSelected; no other member of the class reads or
     * changes it.
     */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
