/*
 * Holds one user's membership in a project: the project and user ids, the user's type, role and
 * post ids, a set of permission values kept as Strings, and display values such as name, image,
 * post name and role title. It is a plain bean with a getter and setter for each field and no
 * other logic. ProjectMember's copying constructor reads most of these getters to build a member,
 * placing user_role in member_role_id and user_post in post_id.
 */
package ir.soldafen.mahansocial.Task.Data.Db.Model;

/**
 * Unlike ProjectMember it is neither Serializable nor Gson-annotated; it has only the implicit
 * no-argument constructor, so every field starts null and changes only through setters.
 */
public class ProjectUser {
    /**
     * project_id and user_type are not carried into ProjectMember, so a member built from this
     * object records neither its project nor its type.
     */
    private String project_id;

    private String user_id;

    private String user_type;
    /**
     * Copied into ProjectMember.member_role_id, with role_title below copied as its display text
     * into member_role_title.
     */
    private String user_role;
    /**
     * Copied into ProjectMember.post_id, with post_name below copied as its display text.
     */
    private String user_post;

    /**
     * Permission values stay Strings in whatever form they were set; nothing here converts them to
     * booleans, and ProjectMember copies them unchanged.
     */
    private String create_task_permission;
    private String assign_task_to_other_permission;
    private String set_supervisor_for_task_permission;
    private String upload_file_permission;
    private String project_member_assign_id;
    private String add_financial_flow_permission;
    private String show_financial_flow_permission;
    private String see_all_tasks_permission;
    private String delete_file_permission;

    //مشخصات ثبت شده
    private String full_name;
    private String user_name;
    /**
     * Not read by ProjectMember's copying constructor, so a member built from this object has a
     * null user_image.
     */
    private String user_image;
    private String post_name;
    private String role_title;

    public String getProject_id() {
        return project_id;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public String getUser_role() {
        return user_role;
    }

    public void setUser_role(String user_role) {
        this.user_role = user_role;
    }

    public String getUser_post() {
        return user_post;
    }

    public void setUser_post(String user_post) {
        this.user_post = user_post;
    }

    public String getCreate_task_permission() {
        return create_task_permission;
    }

    public void setCreate_task_permission(String create_task_permission) {
        this.create_task_permission = create_task_permission;
    }

    public String getAssign_task_to_other_permission() {
        return assign_task_to_other_permission;
    }

    public void setAssign_task_to_other_permission(String assign_task_to_other_permission) {
        this.assign_task_to_other_permission = assign_task_to_other_permission;
    }

    public String getSet_supervisor_for_task_permission() {
        return set_supervisor_for_task_permission;
    }

    public void setSet_supervisor_for_task_permission(String set_supervisor_for_task_permission) {
        this.set_supervisor_for_task_permission = set_supervisor_for_task_permission;
    }

    public String getUpload_file_permission() {
        return upload_file_permission;
    }

    public void setUpload_file_permission(String upload_file_permission) {
        this.upload_file_permission = upload_file_permission;
    }

    public String getProject_member_assign_id() {
        return project_member_assign_id;
    }

    public void setProject_member_assign_id(String project_member_assign_id) {
        this.project_member_assign_id = project_member_assign_id;
    }

    public String getAdd_financial_flow_permission() {
        return add_financial_flow_permission;
    }

    public void setAdd_financial_flow_permission(String add_financial_flow_permission) {
        this.add_financial_flow_permission = add_financial_flow_permission;
    }

    public String getShow_financial_flow_permission() {
        return show_financial_flow_permission;
    }

    public void setShow_financial_flow_permission(String show_financial_flow_permission) {
        this.show_financial_flow_permission = show_financial_flow_permission;
    }

    public String getSee_all_tasks_permission() {
        return see_all_tasks_permission;
    }

    public void setSee_all_tasks_permission(String see_all_tasks_permission) {
        this.see_all_tasks_permission = see_all_tasks_permission;
    }

    public String getDelete_file_permission() {
        return delete_file_permission;
    }

    public void setDelete_file_permission(String delete_file_permission) {
        this.delete_file_permission = delete_file_permission;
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

    public String getUser_image() {
        return user_image;
    }

    public void setUser_image(String user_image) {
        this.user_image = user_image;
    }

    public String getPost_name() {
        return post_name;
    }

    public void setPost_name(String post_name) {
        this.post_name = post_name;
    }

    public String getRole_title() {
        return role_title;
    }

    public void setRole_title(String role_title) {
        this.role_title = role_title;
    }
}
