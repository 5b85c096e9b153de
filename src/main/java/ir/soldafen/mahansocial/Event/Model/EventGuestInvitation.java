package ir.soldafen.mahansocial.Event.Model;

import java.io.Serializable;

/**
 * A user invited to an event, with the answer given so far (rsvp_id "0" waiting, "1" accept,
 * "2" maybe, "3" reject).
 */
public class EventGuestInvitation implements Serializable {
    private String user_id;
    private String full_name;
    private String user_image;
    private String rsvp_id;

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

    public String getUser_image() {
        return user_image;
    }

    public void setUser_image(String user_image) {
        this.user_image = user_image;
    }

    public String getRsvp_id() {
        return rsvp_id;
    }
}
