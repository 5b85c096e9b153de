package ir.soldafen.mahansocial.Model;

import java.io.Serializable;

/**
 * One friend request received by the current user: the request's id, the sender's id, name and
 * picture, and the message sent with it (HTML).
 */
public class FriendRequestItem implements Serializable {
    private String request_id;
    private String user_id;
    private String full_name;
    private String user_image;
    private String message;

    public String getRequest_id() {
        return request_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getFull_name() {
        return full_name;
    }

    public String getUser_image() {
        return user_image;
    }

    public String getMessage() {
        return message;
    }
}
