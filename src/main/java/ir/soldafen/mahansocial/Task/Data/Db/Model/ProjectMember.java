/*
 * Holds one person as a project member: profile and friendship values that Gson fills from JSON
 * keys, plus the member's role, post and permission strings within one project. The ProjectUser
 * constructor copies a stored project user into this shape, partly under different field names.
 * Separate member_* booleans and a selected flag start false and change only through their
 * setters, independent of the copied permission strings. Instances can be passed whole through
 * Java serialization or duplicated with clone(), which copies every field one by one.
 */
package ir.soldafen.mahansocial.Task.Data.Db.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Every field is a String or a boolean, so Java serialization needs nothing more, and the shallow
 * copy from clone() shares only immutable Strings with the original.
 */
public class ProjectMember implements Serializable, Cloneable {
    @SerializedName("user_id")
    @Expose
    private String user_id;
    @SerializedName("profile_page_id")
    @Expose
    private String profile_page_id;
    @SerializedName("user_server_id")
    @Expose
    private String user_server_id;
    @SerializedName("user_name")
    @Expose
    private String user_name;
    @SerializedName("full_name")
    @Expose
    private String full_name;
    @SerializedName("gender")
    @Expose
    private String gender;
    @SerializedName("user_image")
    @Expose
    private String user_image;
    /**
     * Flag-like values such as this one, is_friend and unverified stay as the raw Strings
     * received, and this class never parses them to booleans.
     */
    @SerializedName("is_featured")
    @Expose
    private String is_featured;
    @SerializedName("featured_order")
    @Expose
    private String featured_order;
    @SerializedName("is_friend")
    @Expose
    private String is_friend;
    @SerializedName("is_friend_request")
    @Expose
    private String is_friend_request;
    @SerializedName("is_other_friend_request")
    @Expose
    private String is_other_friend_request;
    @SerializedName("unverified")
    @Expose
    private String unverified;
    @SerializedName("is_invisible")
    @Expose
    private String is_invisible;
    @SerializedName("user_group_id")
    @Expose
    private String user_group_id;
    @SerializedName("language_id")
    @Expose
    private String language_id;
    @SerializedName("last_activity")
    @Expose
    private String last_activity;
    @SerializedName("friendship_status")
    @Expose
    private String friendship_status;
    @SerializedName("request_id")
    @Expose
    private String request_id;
    @SerializedName("mutual_friends")
    @Expose
    private String mutual_friends;
    //مشخصات همکار در پروژه
    private String member_role_id;
    private String post_id;
    private String post_name;
    private String member_role_title;
    private String create_task_permission;
    private String assign_task_to_other_permission;
    private String set_supervisor_for_task_permission;
    private String upload_file_permission;
    private String project_member_assign_id;
    private String add_financial_flow_permission;
    private String show_financial_flow_permission;
    private String see_all_tasks_permission;
    private String delete_file_permission;
    private String user_post;
    private String user_type;
    private String user_role;
    private String role_title;
    /**
     * These flags default to false and are never derived from the permission strings above, so
     * after the copying constructor a member can hold create_task_permission from the source while
     * member_add_task is still false.
     */
    private boolean member_add_task;
    private boolean member_assign_task_to_other;
    private boolean member_set_supervisor;
    private boolean member_upload_file;
    private boolean member_delete_file;
    private boolean member_see_all_task;
    private boolean member_add_financial_flow;
    private boolean member_show_financial_flow;
    /**
     * selected has no Gson annotations, defaults to false and changes only through setSelected.
     */
    private boolean selected;

    /**
     * Leaves every String null and every boolean false; Gson can also create instances through
     * this no-argument constructor before filling fields from JSON.
     */
    public ProjectMember() {

    }

    /**
     * Sets only user_id; everything else stays null or false.
     */
    public ProjectMember(String user_id) {
        this.user_id = user_id;
    }

    /**
     * Sets user_id and user_name only, leaving full_name, roles and permissions null.
     */
    public ProjectMember(String user_id, String user_name) {
        this.user_id = user_id;
        this.user_name = user_name;
    }

    /**
     * A null projectUser throws NullPointerException at the first getter call. The source's
     * user_image, project_id and user_type are not copied, and the member_* booleans stay false.
     */
    public ProjectMember(ProjectUser projectUser) {
        this.user_id = projectUser.getUser_id();
        this.user_name = projectUser.getUser_name();
        this.full_name = projectUser.getFull_name();
        // The source's user_role goes into member_role_id, and its user_post into post_id on the
        // next line, so read them back with getMember_role_id() and getPost_id().
        this.member_role_id = projectUser.getUser_role();
        this.post_id = projectUser.getUser_post();
        this.post_name = projectUser.getPost_name();
        // The source's role_title becomes member_role_title, the display text matching
        // member_role_id.
        this.member_role_title = projectUser.getRole_title();
        // Permission values are copied as the same String references without conversion, so a null
        // in the source stays null here.
        this.create_task_permission = projectUser.getCreate_task_permission();
        this.assign_task_to_other_permission = projectUser.getAssign_task_to_other_permission();
        this.set_supervisor_for_task_permission = projectUser.getSet_supervisor_for_task_permission();
        this.upload_file_permission = projectUser.getUpload_file_permission();
        this.project_member_assign_id = projectUser.getProject_member_assign_id();
        this.add_financial_flow_permission = projectUser.getAdd_financial_flow_permission();
        this.show_financial_flow_permission = projectUser.getShow_financial_flow_permission();
        this.see_all_tasks_permission = projectUser.getSee_all_tasks_permission();
        this.delete_file_permission = projectUser.getDelete_file_permission();
    }

    /**
     * Object.clone gives a shallow field-by-field copy. Because the class implements Cloneable,
     * Object.clone does not throw here, but callers must still handle the declared
     * CloneNotSupportedException and cast the result back to ProjectMember.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public boolean isMember_add_task() {
        return member_add_task;
    }

    public void setMember_add_task(boolean member_add_task) {
        this.member_add_task = member_add_task;
    }

    public boolean isMember_assign_task_to_other() {
        return member_assign_task_to_other;
    }

    public void setMember_assign_task_to_other(boolean member_assign_task_to_other) {
        this.member_assign_task_to_other = member_assign_task_to_other;
    }

    public boolean isMember_set_supervisor() {
        return member_set_supervisor;
    }

    public void setMember_set_supervisor(boolean member_set_supervisor) {
        this.member_set_supervisor = member_set_supervisor;
    }

    public boolean isMember_upload_file() {
        return member_upload_file;
    }

    public void setMember_upload_file(boolean member_upload_file) {
        this.member_upload_file = member_upload_file;
    }

    public boolean isMember_delete_file() {
        return member_delete_file;
    }

    public void setMember_delete_file(boolean member_delete_file) {
        this.member_delete_file = member_delete_file;
    }

    public boolean isMember_see_all_task() {
        return member_see_all_task;
    }

    public void setMember_see_all_task(boolean member_see_all_task) {
        this.member_see_all_task = member_see_all_task;
    }

    public boolean isMember_add_financial_flow() {
        return member_add_financial_flow;
    }

    public void setMember_add_financial_flow(boolean member_add_financial_flow) {
        this.member_add_financial_flow = member_add_financial_flow;
    }

    public boolean isMember_show_financial_flow() {
        return member_show_financial_flow;
    }

    public void setMember_show_financial_flow(boolean member_show_financial_flow) {
        this.member_show_financial_flow = member_show_financial_flow;
    }

    /**
     * Returns the String exactly as received, or null when the JSON had no such key.
     */
    public String getIs_featured() {
        return is_featured;
    }

    public void setIs_featured(String is_featured) {
        this.is_featured = is_featured;
    }

    public String getFeatured_order() {
        return featured_order;
    }

    public void setFeatured_order(String featured_order) {
        this.featured_order = featured_order;
    }

    public String getIs_friend() {
        return is_friend;
    }

    public void setIs_friend(String is_friend) {
        this.is_friend = is_friend;
    }

    public String getIs_friend_request() {
        return is_friend_request;
    }

    public void setIs_friend_request(String is_friend_request) {
        this.is_friend_request = is_friend_request;
    }

    public String getIs_other_friend_request() {
        return is_other_friend_request;
    }

    public void setIs_other_friend_request(String is_other_friend_request) {
        this.is_other_friend_request = is_other_friend_request;
    }

    public String getUnverified() {
        return unverified;
    }

    public void setUnverified(String unverified) {
        this.unverified = unverified;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getProfile_page_id() {
        return profile_page_id;
    }

    public void setProfile_page_id(String profile_page_id) {
        this.profile_page_id = profile_page_id;
    }

    public String getUser_server_id() {
        return user_server_id;
    }

    public void setUser_server_id(String user_server_id) {
        this.user_server_id = user_server_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getFull_name() {
        return full_name;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getUser_image() {
        return user_image;
    }

    public void setUser_image(String user_image) {
        this.user_image = user_image;
    }

    public String getIs_invisible() {
        return is_invisible;
    }

    public void setIs_invisible(String is_invisible) {
        this.is_invisible = is_invisible;
    }

    public String getUser_group_id() {
        return user_group_id;
    }

    public void setUser_group_id(String user_group_id) {
        this.user_group_id = user_group_id;
    }

    public String getLanguage_id() {
        return language_id;
    }

    public void setLanguage_id(String language_id) {
        this.language_id = language_id;
    }

    public String getLast_activity() {
        return last_activity;
    }

    public void setLast_activity(String last_activity) {
        this.last_activity = last_activity;
    }

    public String getFriendship_status() {
        return friendship_status;
    }

    public void setFriendship_status(String friendship_status) {
        this.friendship_status = friendship_status;
    }

    public String getRequest_id() {
        return request_id;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

    public String getMutual_friends() {
        return mutual_friends;
    }

    public void setMutual_friends(String mutual_friends) {
        this.mutual_friends = mutual_friends;
    }

    /**
     * Holds ProjectUser.user_role when the instance was built by the copying constructor.
     */
    public String getMember_role_id() {
        return member_role_id;
    }

    public void setMember_role_id(String member_role_id) {
        this.member_role_id = member_role_id;
    }

    /**
     * Holds ProjectUser.role_title when the instance was built by the copying constructor.
     */
    public String getMember_role_title() {
        return member_role_title;
    }

    public void setMember_role_title(String member_role_title) {
        this.member_role_title = member_role_title;
    }

    /**
     * Holds ProjectUser.user_post when the instance was built by the copying constructor.
     */
    public String getPost_id() {
        return post_id;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    /**
     * Copied unchanged from ProjectUser.post_name by the copying constructor.
     */
    public String getPost_name() {
        return post_name;
    }

    public void setPost_name(String post_name) {
        this.post_name = post_name;
    }

    /**
     * Starts false for every constructor; clone() carries the current value into the copy.
     */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
