/*
 * Describes a page as read from the server: its ids, names, pictures, counters and lists of admins
 * and members. It has getters only, so its fields are filled without setters, as by
 * deserialization.
 */
package ir.soldafen.mahansocial.Model;

import java.io.Serializable;
import java.util.List;

/**
 * A page (group, channel) the user can post on: its names, pictures, counters and people.
 */
public class Page implements Serializable {
    /**
     * A fixed id keeps serialized copies readable after compatible changes to the class. Changing
     * it breaks earlier serialized forms.
     */
    private static final long serialVersionUID = 1L;

    private String page_id;
    private String title;
    private String text;
    private String type_id;
    private String type_name;
    private String category_id;
    private String category_name;
    /**
     * Two separate picture paths, with no method here that derives one from the other.
     */
    private String image_path;
    private String page_full_image_path;
    private String cover;
    private String notify;
    private String create_time;
    /**
     * A primitive int that reads 0 when absent. It is kept apart from members, and nothing here
     * keeps the two in step.
     */
    private int member_count;
    /**
     * Both lists stay null when absent, so callers must check them before iterating.
     */
    private List<User> admins;
    private List<User> members;

    public String getPage_id() {
        return page_id;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getType_id() {
        return type_id;
    }

    public String getType_name() {
        return type_name;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getImage_path() {
        return image_path;
    }

    public String getPage_full_image_path() {
        return page_full_image_path;
    }

    public String getCover() {
        return cover;
    }

    public String getNotify() {
        return notify;
    }

    public String getCreate_time() {
        return create_time;
    }

    public int getMember_count() {
        return member_count;
    }

    public List<User> getAdmins() {
        return admins;
    }

    public List<User> getMembers() {
        return members;
    }
}
