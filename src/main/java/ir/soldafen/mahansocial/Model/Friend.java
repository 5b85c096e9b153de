/*
 * Carries one friend's id, names, picture and mutual-friend value as strings with no checks. Only
 * the id and full name have setters, so the rest are fixed once the object is filled.
 */
package ir.soldafen.mahansocial.Model;

import java.io.Serializable;

/**
 * A colleague in the signed-in user's friend list.
 */
public class Friend implements Serializable {
    private static final long serialVersionUID = 1L;

    private String user_id;
    private String full_name;
    private String first_name;
    private String last_name;
    private String user_image;
    private String mutual_friends;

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

    public String getFirst_name() {
        return first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public String getUser_image() {
        return user_image;
    }

    /**
     * Returned as a string, so any count shown or compared has to be parsed by the caller.
     */
    public String getMutual_friends() {
        return mutual_friends;
    }
}
