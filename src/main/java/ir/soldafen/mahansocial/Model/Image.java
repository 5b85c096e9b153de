/*
 * Holds a picture URL plus the item and type ids that link it to a post; all three are strings
 * with setters, accepted without checks and null until set.
 */
package ir.soldafen.mahansocial.Model;

import java.io.Serializable;

/**
 * One picture of a post, kept with the post's item and type ids.
 */
public class Image implements Serializable {
    private static final long serialVersionUID = 1L;

    private String url;
    private String item_id;
    private String type_id;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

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
}
