package ir.soldafen.mahansocial.KnowlageBase.model.modelDb;

import java.io.Serializable;

/**
 * One knowledge-base item as kb.getKnowLedgeList lists it: a video, a voice note or a text
 * (lesson learned), with its author, date, approval status, score and, for media, its file.
 * It also serves as the search criteria (type, status, title, user) that KBSearch carries.
 */
public class KBObject implements Serializable {
    public static final String VIDEO_TYPE = "video";
    public static final String VOICE_TYPE = "voice";
    public static final String TEXT_TYPE = "lessonlearned";

    private String item_id;
    private String type_id;
    private String title;
    private String text;
    private String date;
    private String full_name;
    private String user_id;
    private String status;
    private String score;
    private String file;
    private String destination;

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public String getDate() {
        return date;
    }

    public String getFull_name() {
        return full_name;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getScore() {
        return score;
    }

    public String getFile() {
        return file;
    }

    public String getDestination() {
        return destination;
    }
}
