/*
 * Holds a mentioned user's id and full name, each with a getter and setter. It is Serializable, so
 * it can travel in Intent extras.
 */
package ir.soldafen.mahansocial.Mention;

import java.io.Serializable;

/**
 * A user mentioned in a post or comment.
 */
public class Mention implements Serializable {
    private String user_id;
    private String full_name;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getFull_name() {
        return full_name;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }
}
