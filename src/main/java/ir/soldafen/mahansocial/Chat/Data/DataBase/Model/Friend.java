package ir.soldafen.mahansocial.Chat.Data.DataBase.Model;

import java.io.Serializable;

/**
 * A friend the user can chat with or add to a group or channel, as the chat server lists it and
 * the chat_friends table keeps it.
 */
public class Friend implements Serializable {
    private String user_id;
    private String first_name;
    private String last_name;
    private String full_name;
    private String user_image;

    public Friend() {
    }

    public Friend(String user_id, String full_name, String first_name, String last_name) {
        this.user_id = user_id;
        this.full_name = full_name;
        this.first_name = first_name;
        this.last_name = last_name;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public String getFull_name() {
        return full_name;
    }

    /**
     * The name shown on the friend's chip: the full name.
     */
    public String getName() {
        return full_name;
    }

    public String getUser_image() {
        return user_image;
    }
}
