/*
 * Holds one task record as a mutable bean of 23 text fields, each with its own getter and setter
 * and no checks. The class declares no constructor, so Java supplies a no-argument one and every
 * field starts as null until its setter runs. Since every field is a String, Java serialization
 * can write an instance with no further requirements on its contents.
 */
package ir.soldafen.mahansocial.Model.Task;

import java.io.Serializable;

public class SubTaskOfTask implements Serializable {
    private String task_id;
    private String task_name;
    private String task_description;
    /**
     * parent_id and parent_type are set independently, and nothing here keeps the two consistent
     * when one of them changes.
     */
    private String parent_id;
    private String parent_type;
    /**
     * ancestor_id, parent_id and level are likewise never checked against one another.
     */
    private String ancestor_id;
    private String assign_user_id;
    private String owner_user_id;
    private String project_id;
    /**
     * Flags such as hidden_from_client and is_done are text, so callers compare exact strings; no
     * boolean conversion happens here.
     */
    private String hidden_from_client;
    private String task_priority;
    private String is_done;
    /**
     * Dates are kept as given, with no parsing and no order check between start_date and end_date.
     */
    private String create_date;
    private String start_date;
    private String end_date;
    /**
     * Feed totals are text, so parse them before arithmetic or sorting; as strings, "9" sorts
     * after "12".
     */
    private String feed_total_like;
    private String feed_total_comment;
    private String feed_total_dislike;
    /**
     * supervisor_verify_done is independent of is_done; setting one never changes the other.
     */
    private String supervisor_verify_done;
    private String supervisor_user_id;
    private String level;
    /**
     * time_estimate carries no unit in its type; nothing here fixes its unit or format.
     */
    private String time_estimate;
    /**
     * assign_full_name is stored apart from assign_user_id, so updating one leaves the other as it
     * was.
     */
    private String assign_full_name;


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

    /**
     * Returns the raw text flag, or null on a fresh instance.
     */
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

    public String getAssign_full_name() {
        return assign_full_name;
    }

    public void setAssign_full_name(String assign_full_name) {
        this.assign_full_name = assign_full_name;
    }
}
