/*
 * Pairs a status id and title with a selected flag for a list of choices; the flag lives only in
 * this object and is set by the code that builds or changes the list.
 */
package ir.soldafen.mahansocial.Task.Data.Db.Model;

import java.io.Serializable;

/**
 * A project status (task.getStatus).
 */
public class Status implements Serializable {
    private String status_id;
    private String status_title;
    private boolean selected;

    public Status() {
    }

    /**
     * Sets all three fields at once; the empty constructor leaves both strings null and selected
     * false.
     */
    public Status(String status_id, String status_title, boolean selected) {
        this.status_id = status_id;
        this.status_title = status_title;
        this.selected = selected;
    }

    public String getStatus_id() {
        return status_id;
    }

    public void setStatus_id(String status_id) {
        this.status_id = status_id;
    }

    public String getStatus_title() {
        return status_title;
    }

    public void setStatus_title(String status_title) {
        this.status_title = status_title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
