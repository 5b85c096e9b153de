package ir.soldafen.mahansocial.Model;

import java.io.Serializable;

/**
 * One notification row: who caused it, what it is about (type and item), its text and whether it
 * was seen ("0" unseen).
 */
public class NotifyItem implements Serializable {
    private String notification_id;
    private String type_id;
    private String item_id;
    private String user_id;
    private String user_image;
    private String message;
    private String content;
    private String date;
    private String is_seen;

    public String getNotification_id() {
        return notification_id;
    }

    public String getType_id() {
        return type_id;
    }

    public String getItem_id() {
        return item_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_image() {
        return user_image;
    }

    public String getMessage() {
        return message;
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    public String getIs_seen() {
        return is_seen;
    }
}
