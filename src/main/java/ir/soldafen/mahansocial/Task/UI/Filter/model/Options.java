/*
 * Stores one filter option's id, title and selected flag, with plain getters and setters and no
 * checks.
 */
package ir.soldafen.mahansocial.Task.UI.Filter.model;

import java.io.Serializable;

/**
 * One option of a filter: its id, title and whether it is picked.
 */
public class Options implements Serializable {
    private String id;
    private String title;
    /**
     * False by default; the three-argument constructor sets it from its last argument, so new
     * Options(id, title, true) starts picked.
     */
    private boolean selected;

    public Options() {
    }

    public Options(String id, String title, boolean selected) {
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
