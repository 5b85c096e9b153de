/*
 * Holds one task member as four text fields with getters and setters; it is Serializable, so a
 * member can be written out and passed as one object.
 */
package ir.soldafen.mahansocial.Model.Task;

import java.io.Serializable;

/**
 * A member that a task can be assigned to (the task member filter).
 */
public class TaskMember implements Serializable {
    /**
     * The id is text, so compare members with equals rather than ==.
     */
    private String user_id;
    private String user_name;
    private String full_name;
    private String user_image;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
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

    public String getUser_image() {
        return user_image;
    }

    public void setUser_image(String user_image) {
        this.user_image = user_image;
    }
}
