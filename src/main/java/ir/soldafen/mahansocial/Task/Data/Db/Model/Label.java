/*
 * Plain data holder for a label record: nineteen String fields plus a boolean selected flag, each
 * read and written through its own getter and setter with no checks or conversion. Every value is
 * held as a String, ids, times, level and ordering included, so numeric or date comparison needs
 * parsing by the caller. Because it is Serializable and every field is a String or a boolean, a
 * whole Label can be put into an Intent extra or a Bundle.
 */
package ir.soldafen.mahansocial.Task.Data.Db.Model;

import java.io.Serializable;

/**
 * Cloneable lets Object.clone produce a shallow field-by-field copy instead of throwing
 * CloneNotSupportedException; the copy shares the same immutable String instances and gets its own
 * selected value.
 */
public class Label implements Serializable, Cloneable {
    private String label_id;
    private String label_nicename;
    private String label_image;
    private String label_parent_id;
    private String label_grand_parent_id;
    private String label_title;
    private String label_description;
    private String label_level;
    private String type_id;
    private String for_what_id;
    private String label_color;
    private String creator_user_id;
    private String create_time;
    private String modify_user_id;
    private String modify_time;
    /**
     * ordering is a String, so sorting on it compares text: "10" sorts before "9" unless it is
     * parsed first.
     */
    private String ordering;
    private String data;
    private String label_admin_user_id;
    private String label_supervisor_user_id;
    /**
     * The only non-String field; it defaults to false and is independent of every other field.
     */
    private boolean selected;

    /**
     * Leaves every String field null and selected false; the setters fill the object afterwards.
     */
    public Label() {
    }

    /**
     * Builds a minimal label with only id, title and selection set; every other field stays null,
     * so code that reads those fields must handle null.
     */
    public Label(String label_id, String label_title, boolean selected) {
        this.label_id = label_id;
        this.label_title = label_title;
        this.selected = selected;
    }

    public String getLabel_id() {
        return label_id;
    }

    public void setLabel_id(String label_id) {
        this.label_id = label_id;
    }

    public String getLabel_nicename() {
        return label_nicename;
    }

    public void setLabel_nicename(String label_nicename) {
        this.label_nicename = label_nicename;
    }

    public String getLabel_image() {
        return label_image;
    }

    public void setLabel_image(String label_image) {
        this.label_image = label_image;
    }

    public String getLabel_parent_id() {
        return label_parent_id;
    }

    public void setLabel_parent_id(String label_parent_id) {
        this.label_parent_id = label_parent_id;
    }

    public String getLabel_grand_parent_id() {
        return label_grand_parent_id;
    }

    public void setLabel_grand_parent_id(String label_grand_parent_id) {
        this.label_grand_parent_id = label_grand_parent_id;
    }

    public String getLabel_title() {
        return label_title;
    }

    public void setLabel_title(String label_title) {
        this.label_title = label_title;
    }

    public String getLabel_description() {
        return label_description;
    }

    public void setLabel_description(String label_description) {
        this.label_description = label_description;
    }

    public String getLabel_level() {
        return label_level;
    }

    public void setLabel_level(String label_level) {
        this.label_level = label_level;
    }

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public String getFor_what_id() {
        return for_what_id;
    }

    public void setFor_what_id(String for_what_id) {
        this.for_what_id = for_what_id;
    }

    public String getLabel_color() {
        return label_color;
    }

    public void setLabel_color(String label_color) {
        this.label_color = label_color;
    }

    public String getCreator_user_id() {
        return creator_user_id;
    }

    public void setCreator_user_id(String creator_user_id) {
        this.creator_user_id = creator_user_id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getModify_user_id() {
        return modify_user_id;
    }

    public void setModify_user_id(String modify_user_id) {
        this.modify_user_id = modify_user_id;
    }

    public String getModify_time() {
        return modify_time;
    }

    public void setModify_time(String modify_time) {
        this.modify_time = modify_time;
    }

    public String getOrdering() {
        return ordering;
    }

    public void setOrdering(String ordering) {
        this.ordering = ordering;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getLabel_admin_user_id() {
        return label_admin_user_id;
    }

    public void setLabel_admin_user_id(String label_admin_user_id) {
        this.label_admin_user_id = label_admin_user_id;
    }

    public String getLabel_supervisor_user_id() {
        return label_supervisor_user_id;
    }

    public void setLabel_supervisor_user_id(String label_supervisor_user_id) {
        this.label_supervisor_user_id = label_supervisor_user_id;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
