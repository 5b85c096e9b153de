/*
 * Holds a status choice's id, title and picked flag, read and written through plain accessors with
 * no validation.
 */
package ir.soldafen.mahansocial.Task.UI.Filter.model;

import java.io.Serializable;

/**
 * A project status choice of the filter screen.
 */
public class ProjectStatus implements Serializable {
    private String id;
    private String title;
    private boolean selected;

    public ProjectStatus() {
    }

    /**
     * Sets all three fields; the empty constructor leaves id and title null and selected false
     * until the setters run.
     */
    public ProjectStatus(String id, String title, boolean selected) {
        this.id = id;
        this.title = title;
        this.selected = selected;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
