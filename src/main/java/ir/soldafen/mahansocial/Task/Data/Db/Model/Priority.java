/*
 * Holds one priority entry made of id, value, title, colour, image and a selected flag, all
 * Strings except selected. The only constructor takes id and title, so value, color and image stay
 * null and selected stays false until their setters run.
 */
package ir.soldafen.mahansocial.Task.Data.Db.Model;

import java.io.Serializable;

public class Priority implements Serializable{
    private String priority_id;
    private String priority_value;
    private String priority_title;
    private String color;
    private String priority_image;
    private boolean selected;

    /**
     * There is no no-argument constructor, so code that builds a Priority must supply id and title
     * up front.
     */
    public Priority(String priority_id, String priority_title) {
        this.priority_id = priority_id;
        this.priority_title = priority_title;
    }

    public String getPriority_id() {
        return priority_id;
    }

    public void setPriority_id(String priority_id) {
        this.priority_id = priority_id;
    }

    public String getPriority_value() {
        return priority_value;
    }

    public void setPriority_value(String priority_value) {
        this.priority_value = priority_value;
    }

    public String getPriority_title() {
        return priority_title;
    }

    public void setPriority_title(String priority_title) {
        this.priority_title = priority_title;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getPriority_image() {
        return priority_image;
    }

    public void setPriority_image(String priority_image) {
        this.priority_image = priority_image;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
