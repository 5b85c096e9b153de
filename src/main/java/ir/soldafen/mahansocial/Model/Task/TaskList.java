/*
 * Holds one task list record as a mutable bean of nine text fields with plain getters and setters
 * and no checks; every field starts as null under the implicit no-argument constructor. Unlike
 * Project and SubTaskOfTask, it does not implement Serializable, so writing it to an
 * ObjectOutputStream, directly or inside another serialized object, throws
 * NotSerializableException.
 */
package ir.soldafen.mahansocial.Model.Task;

public class TaskList {
    /**
     * Nothing here links task_list_id to project_id or validates either value.
     */
    private String task_list_id;
    private String task_list_name;
    private String project_id;
    private String creator_user_id;
    private String module_item_id;
    private String module_type_id;
    /**
     * start_date and end_date are raw text, with no parsing and no order check.
     */
    private String start_date;
    private String end_date;
    private String is_done;

    public String getTask_list_id() {
        return task_list_id;
    }

    public void setTask_list_id(String task_list_id) {
        this.task_list_id = task_list_id;
    }

    public String getTask_list_name() {
        return task_list_name;
    }

    public void setTask_list_name(String task_list_name) {
        this.task_list_name = task_list_name;
    }

    public String getProject_id() {
        return project_id;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }

    public String getCreator_user_id() {
        return creator_user_id;
    }

    public void setCreator_user_id(String creator_user_id) {
        this.creator_user_id = creator_user_id;
    }

    public String getModule_item_id() {
        return module_item_id;
    }

    public void setModule_item_id(String module_item_id) {
        this.module_item_id = module_item_id;
    }

    public String getModule_type_id() {
        return module_type_id;
    }

    public void setModule_type_id(String module_type_id) {
        this.module_type_id = module_type_id;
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

    public String getIs_done() {
        return is_done;
    }

    public void setIs_done(String is_done) {
        this.is_done = is_done;
    }
}
