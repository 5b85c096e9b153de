package ir.soldafen.mahansocial.Model.Response;

import java.io.Serializable;

/**
 * One member (or admin) of a chat room, group or page.
 */
public class member implements Serializable {
    private String user_id;
    private String full_name;
    private String user_image;

    public String getUser_id() {
        return user_id;
    }

    public String getFull_name() {
        return full_name;
    }

    public String getUser_image() {
        return user_image;
    }
}
