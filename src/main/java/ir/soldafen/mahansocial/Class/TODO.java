/*
 * Holds one to-do item as a plain Serializable bean: its name, date, order position, done and
 * deleted flags, star flag, its own id, the id of the list it belongs to, and a free-text
 * description. The done and deleted flags are Strings rather than booleans. Being Serializable
 * lets a whole instance be put into an Intent or Bundle.
 */
package ir.soldafen.mahansocial.Class;

import java.io.Serializable;

public class TODO implements Serializable {
    private String todo_name;
    private String todo_date;
    private String todo_is_done;
    /**
     * A primitive, so it reads 0 rather than null when the item is built with the no-argument
     * constructor.
     */
    private int todo_order;
    private String todo_is_deleted;
    private String id;
    private String list_id;
    /**
     * A boxed Boolean, so it can be null, for example after the no-argument constructor; unboxing
     * it into a boolean would then throw NullPointerException.
     */
    private Boolean hasStar;
    /**
     * The eight-argument constructor does not set this, so only setTodoDescription fills it and
     * otherwise it stays null.
     */
    private String TodoDescription;

    public TODO(String todo_name, String todo_date, String todo_is_done, int todo_order, String todo_is_deleted, String id, String list_id,Boolean hasStar) {
        this.todo_name = todo_name;
        this.todo_date = todo_date;
        this.todo_is_done = todo_is_done;
        this.todo_order = todo_order;
        this.todo_is_deleted = todo_is_deleted;
        this.id = id;
        this.list_id = list_id;
        this.hasStar=hasStar;
    }

    /**
     * Leaves every reference field null and the order at 0, so callers fill the item through the
     * setters.
     */
    public TODO() {
    }

    public String getTodoDescription() {
        return TodoDescription;
    }

    public void setTodoDescription(String todoDes) {
        this.TodoDescription = todoDes;
    }

    public Boolean getHasStar() {
        return hasStar;
    }

    public void setHasStar(Boolean hasStar) {
        this.hasStar = hasStar;
    }

    public String getTodo_name() {
        return todo_name;
    }

    public void setTodo_name(String todo_name) {
        this.todo_name = todo_name;
    }

    public String getTodo_date() {
        return todo_date;
    }

    public void setTodo_date(String todo_date) {
        this.todo_date = todo_date;
    }

    public String getTodo_is_done() {
        return todo_is_done;
    }

    public void setTodo_is_done(String todo_is_done) {
        this.todo_is_done = todo_is_done;
    }

    public int getTodo_order() {
        return todo_order;
    }

    public void setTodo_order(int todo_order) {
        this.todo_order = todo_order;
    }

    public String getTodo_is_deleted() {
        return todo_is_deleted;
    }

    public void setTodo_is_deleted(String todo_is_deleted) {
        this.todo_is_deleted = todo_is_deleted;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getList_id() {
        return list_id;
    }

    public void setList_id(String list_id) {
        this.list_id = list_id;
    }
}
