/*
 * Holds one category as an id and a name, plus a selected flag; it is Serializable, so it can be
 * passed as one object.
 */
package ir.soldafen.mahansocial.Task.Data.Db.Model;

import java.io.Serializable;

/**
 * A project category (task.getCategories).
 */
public class Category implements Serializable {
    private String category_id;
    private String category_name;
    /**
     * False with the empty constructor; the three-argument constructor lets a list be built with
     * one entry already marked.
     */
    private boolean selected;

    public Category() {
    }

    public Category(String category_id, String category_name, boolean selected) {
        this.category_id = category_id;
        this.category_name = category_name;
        this.selected = selected;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
