/*
 * Plain serializable holder of three strings for a feed item, filled and read through getters and
 * setters with no checks, so any field stays null until it is set.
 */
package ir.soldafen.mahansocial.Class;

import java.io.Serializable;

/**
 * The category of a feed item (type and sub-category names), kept with the feed id.
 */
public class Category implements Serializable {
    /**
     * A fixed stream version lets serialized copies still read back after compatible changes to
     * the class.
     */
    private static final long serialVersionUID = 1L;

    private String feedId;
    private String type_name;
    private String category_name;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }
}
