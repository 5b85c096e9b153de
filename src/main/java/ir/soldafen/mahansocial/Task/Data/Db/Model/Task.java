/*
 * Holds one task record as a mutable bean. Almost every attribute is a String, with two lists for
 * labels and files and three primitive flags for selection and for edit and delete permission. The
 * getters and setters only store or return their field. They do no parsing, validation or
 * cross-field updates, so counts, dates, progress and done flags keep whatever text was set. The
 * object can go through Java serialization, and clone makes a shallow copy that shares the two
 * lists with the original.
 */
package ir.soldafen.mahansocial.Task.Data.Db.Model;

import ir.soldafen.mahansocial.Model.Task.TaskLabel;

import java.io.Serializable;
import java.util.List;

/**
 * Every String and List field starts as null and every boolean as false until a setter runs.
 * Nothing here fills in defaults, so readers must handle null for any attribute the source did not
 * supply.
 */
public class Task implements Serializable, Cloneable {
    private String task_id;
    private String task_name;
    private String ancestor_id;
    private String assign_user_id;
    /**
     * Separate from assign_image. Each has its own getter and setter, and neither is derived from
     * the other.
     */
    private String assign_user_pic;
    private String assign_image;
    /**
     * Counts such as this one, sub_tasks_count and the feed totals are held as text. A value like
     * "3" has to be parsed by the caller, and null or non-numeric text is not rejected here.
     */
    private String comments_count;
    private String create_date;
    private String project_name;
    /**
     * Independent of the subTaskCount field further down. Setting one leaves the other unchanged,
     * so code that reads sub-task counts must use the same field the data source fills.
     */
    private String sub_tasks_count;
    private String creator_image;
    private String supervisor_image;
    private String manager_image;
    private String parent_name;
    private String full_name;
    private String level;
    private String parent_id;
    /**
     * Stored as text, not boolean. The class does not interpret it, so the meaning of its values
     * is left to callers, as with hidden_from_client.
     */
    private String is_done;
    private String last_done_time;
    private String start_date;
    private String time_estimate;
    private String time_on_task;
    /**
     * Java serialization of a Task succeeds only if this list, when non-null, and each of its
     * elements are serializable. The same holds for labels.
     */
    private List<ir.soldafen.mahansocial.Model.Task.TaskFile> task_files;
    private String project_id;
    private String owner_user_id;
    /**
     * Structured label list kept apart from the task_labels string field. This class never
     * synchronises the two.
     */
    private List<TaskLabel> labels;
    private String task_description;
    /**
     * Second description field with its own accessor pair. It is never derived from
     * task_description, so both must be set if both are read.
     */
    private String task_description_un_break;
    private String task_progress;
    private String parent_type;
    private String task_priority;
    private String priority_image;
    private String feed_total_like;
    private String feed_total_comment;
    private String feed_total_dislike;
    /**
     * Also text. Nothing here ties it to is_done, so a task can hold any combination of the two.
     */
    private String supervisor_verify_done;
    private String supervisor_user_id;
    private String user_name;
    private String owner_full_name;
    private String owner_user_name;
    private String supervisor_name;
    private String supervisor_user_pic;
    private String supervisor_user_post;
    /**
     * list_id/list_name and task_list_id/task_list_name are two separate pairs, and no setter
     * copies one into the other.
     */
    private String list_id;
    private String list_name;
    private String priority_title;
    private String project_manager_post;
    private String project_manager;
    private String assign_user_post;
    private String task_list_name;
    private String task_list_id;
    private String manager_name;
    private String manager_pic;
    private String hidden_from_client;
    private String end_date;
    private String sort_order;
    private String log_data;
    private String approve_time;
    private String max_log;
    private String creator_name;
    private String task_labels;
    private String subTaskCount;
    /**
     * Kept as text, apart from task_files. It is not updated when the file list changes, so its
     * value and task_files.size() can differ.
     */
    private String fileCount;
    /**
     * The log_ fields, together with log_data and max_log, are plain text slots that nothing here
     * links to the other fields.
     */
    private String log_id;
    private String log_user_id;
    private String log_item;
    private String log_text;
    /**
     * Primitive flags default to false. A Task built with the no-argument constructor starts
     * unselected and with neither edit nor delete permission until the setters run.
     */
    private boolean selected;
    private boolean permissionEdit;
    private boolean permissionDelete;

    /**
     * Fills only the id, the name and the selection flag; every other field stays null or false.
     * For example, new Task("7", "Review", true) gives getTask_id() "7", isSelected() true and
     * getLabels() null.
     */
    public Task(String task_id, String task_name, boolean selected) {
        this.task_id = task_id;
        this.task_name = task_name;
        this.selected = selected;
    }

    /**
     * Leaves every field at its default: null for Strings and Lists and false for the three flags.
     * All data must then arrive through the setters.
     */
    public Task() {
    }

    public String getTask_id() {
        return task_id;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public String getTask_name() {
        return task_name;
    }

    public void setTask_name(String task_name) {
        this.task_name = task_name;
    }

    public String getTask_description() {
        return task_description;
    }

    public void setTask_description(String task_description) {
        this.task_description = task_description;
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

    public String getAncestor_id() {
        return ancestor_id;
    }

    public void setAncestor_id(String ancestor_id) {
        this.ancestor_id = ancestor_id;
    }

    public String getAssign_user_id() {
        return assign_user_id;
    }

    public void setAssign_user_id(String assign_user_id) {
        this.assign_user_id = assign_user_id;
    }

    public String getOwner_user_id() {
        return owner_user_id;
    }

    public void setOwner_user_id(String owner_user_id) {
        this.owner_user_id = owner_user_id;
    }

    public String getProject_id() {
        return project_id;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }

    public String getHidden_from_client() {
        return hidden_from_client;
    }

    public void setHidden_from_client(String hidden_from_client) {
        this.hidden_from_client = hidden_from_client;
    }

    public String getTask_priority() {
        return task_priority;
    }

    public void setTask_priority(String task_priority) {
        this.task_priority = task_priority;
    }

    public String getIs_done() {
        return is_done;
    }

    public void setIs_done(String is_done) {
        this.is_done = is_done;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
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

    public String getSupervisor_verify_done() {
        return supervisor_verify_done;
    }

    public void setSupervisor_verify_done(String supervisor_verify_done) {
        this.supervisor_verify_done = supervisor_verify_done;
    }

    public String getSupervisor_user_id() {
        return supervisor_user_id;
    }

    public void setSupervisor_user_id(String supervisor_user_id) {
        this.supervisor_user_id = supervisor_user_id;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getTime_estimate() {
        return time_estimate;
    }

    public void setTime_estimate(String time_estimate) {
        this.time_estimate = time_estimate;
    }

    public String getFull_name() {
        return full_name;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getAssign_user_pic() {
        return assign_user_pic;
    }

    public void setAssign_user_pic(String assign_user_pic) {
        this.assign_user_pic = assign_user_pic;
    }

    public String getOwner_full_name() {
        return owner_full_name;
    }

    public void setOwner_full_name(String owner_full_name) {
        this.owner_full_name = owner_full_name;
    }

    public String getOwner_user_name() {
        return owner_user_name;
    }

    public void setOwner_user_name(String owner_user_name) {
        this.owner_user_name = owner_user_name;
    }

    public String getPriority_title() {
        return priority_title;
    }

    public void setPriority_title(String priority_title) {
        this.priority_title = priority_title;
    }

    public String getProject_name() {
        return project_name;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    public String getProject_manager() {
        return project_manager;
    }

    public void setProject_manager(String project_manager) {
        this.project_manager = project_manager;
    }

    public String getTask_list_name() {
        return task_list_name;
    }

    public void setTask_list_name(String task_list_name) {
        this.task_list_name = task_list_name;
    }

    public String getSupervisor_name() {
        return supervisor_name;
    }

    public void setSupervisor_name(String supervisor_name) {
        this.supervisor_name = supervisor_name;
    }

    public String getSupervisor_user_pic() {
        return supervisor_user_pic;
    }

    public void setSupervisor_user_pic(String supervisor_user_pic) {
        this.supervisor_user_pic = supervisor_user_pic;
    }

    public String getTime_on_task() {
        return time_on_task;
    }

    public void setTime_on_task(String time_on_task) {
        this.time_on_task = time_on_task;
    }

    public String getTask_progress() {
        return task_progress;
    }

    public void setTask_progress(String task_progress) {
        this.task_progress = task_progress;
    }

    public String getManager_name() {
        return manager_name;
    }

    public void setManager_name(String manager_name) {
        this.manager_name = manager_name;
    }

    public String getManager_pic() {
        return manager_pic;
    }

    public void setManager_pic(String manager_pic) {
        this.manager_pic = manager_pic;
    }

    public String getTask_description_un_break() {
        return task_description_un_break;
    }

    public void setTask_description_un_break(String task_description_un_break) {
        this.task_description_un_break = task_description_un_break;
    }

    /**
     * Returns the stored list reference itself, not a copy. Adding or removing entries through it
     * changes this Task and any shallow clone that shares the list.
     */
    public List<TaskLabel> getLabels() {
        return labels;
    }

    /**
     * Stores the given reference as is, and null is accepted. Later changes the caller makes to
     * that list show through getLabels.
     */
    public void setLabels(List<TaskLabel> labels) {
        this.labels = labels;
    }

    public String getSupervisor_user_post() {
        return supervisor_user_post;
    }

    public void setSupervisor_user_post(String supervisor_user_post) {
        this.supervisor_user_post = supervisor_user_post;
    }

    /**
     * Returns the live list reference, so edits through it reach this Task and any clone made from
     * it.
     */
    public List<ir.soldafen.mahansocial.Model.Task.TaskFile> getTask_files() {
        return task_files;
    }

    /**
     * Keeps the caller's list rather than a copy, and null is accepted.
     */
    public void setTask_files(List<ir.soldafen.mahansocial.Model.Task.TaskFile> task_files) {
        this.task_files = task_files;
    }

    public String getAssign_user_post() {
        return assign_user_post;
    }

    public void setAssign_user_post(String assign_user_post) {
        this.assign_user_post = assign_user_post;
    }

    public String getProject_manager_post() {
        return project_manager_post;
    }

    public void setProject_manager_post(String project_manager_post) {
        this.project_manager_post = project_manager_post;
    }

    public String getSub_tasks_count() {
        return sub_tasks_count;
    }

    public void setSub_tasks_count(String sub_tasks_count) {
        this.sub_tasks_count = sub_tasks_count;
    }

    public String getComments_count() {
        return comments_count;
    }

    public void setComments_count(String comments_count) {
        this.comments_count = comments_count;
    }

    public String getList_id() {
        return list_id;
    }

    public void setList_id(String list_id) {
        this.list_id = list_id;
    }

    public String getList_name() {
        return list_name;
    }

    public void setList_name(String list_name) {
        this.list_name = list_name;
    }

    public String getTask_list_id() {
        return task_list_id;
    }

    public void setTask_list_id(String task_list_id) {
        this.task_list_id = task_list_id;
    }

    public String getParent_name() {
        return parent_name;
    }

    public void setParent_name(String parent_name) {
        this.parent_name = parent_name;
    }

    public String getLast_done_time() {
        return last_done_time;
    }

    public void setLast_done_time(String last_done_time) {
        this.last_done_time = last_done_time;
    }

    public String getSort_order() {
        return sort_order;
    }

    public void setSort_order(String sort_order) {
        this.sort_order = sort_order;
    }

    public String getLog_data() {
        return log_data;
    }

    public void setLog_data(String log_data) {
        this.log_data = log_data;
    }

    public String getApprove_time() {
        return approve_time;
    }

    public void setApprove_time(String approve_time) {
        this.approve_time = approve_time;
    }

    public String getMax_log() {
        return max_log;
    }

    public void setMax_log(String max_log) {
        this.max_log = max_log;
    }

    public String getCreator_name() {
        return creator_name;
    }

    public void setCreator_name(String creator_name) {
        this.creator_name = creator_name;
    }

    public String getPriority_image() {
        return priority_image;
    }

    public void setPriority_image(String priority_image) {
        this.priority_image = priority_image;
    }

    public String getTask_labels() {
        return task_labels;
    }

    public void setTask_labels(String task_labels) {
        this.task_labels = task_labels;
    }

    public String getSubTaskCount() {
        return subTaskCount;
    }

    public void setSubTaskCount(String subTaskCount) {
        this.subTaskCount = subTaskCount;
    }

    public String getFileCount() {
        return fileCount;
    }

    public void setFileCount(String fileCount) {
        this.fileCount = fileCount;
    }

    public String getLog_id() {
        return log_id;
    }

    public void setLog_id(String log_id) {
        this.log_id = log_id;
    }

    public String getLog_user_id() {
        return log_user_id;
    }

    public void setLog_user_id(String log_user_id) {
        this.log_user_id = log_user_id;
    }

    public String getLog_item() {
        return log_item;
    }

    public void setLog_item(String log_item) {
        this.log_item = log_item;
    }

    public String getLog_text() {
        return log_text;
    }

    public void setLog_text(String log_text) {
        this.log_text = log_text;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isPermissionEdit() {
        return permissionEdit;
    }

    public void setPermissionEdit(boolean permissionEdit) {
        this.permissionEdit = permissionEdit;
    }

    public boolean isPermissionDelete() {
        return permissionDelete;
    }

    public void setPermissionDelete(boolean permissionDelete) {
        this.permissionDelete = permissionDelete;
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

    /**
     * Delegates to Object.clone, which succeeds because the class implements Cloneable, and copies
     * each field by value. Strings are immutable, so they act independently, but labels and
     * task_files point to the same lists in both objects. For example, cloning a task and then
     * calling getLabels().add(label) on the copy also grows the original's labels. Calling
     * setLabels on the copy only rebinds the copy's own field. The return type is Object, so
     * callers cast to Task, and the checked exception must still be caught or declared.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String getAssign_image() {
        return assign_image;
    }

    public void setAssign_image(String assign_image) {
        this.assign_image = assign_image;
    }
}
