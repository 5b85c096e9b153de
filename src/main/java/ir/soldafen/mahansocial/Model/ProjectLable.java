/*
 * Plain serializable holder for a label's id, title and color text plus an open flag.
 */
package ir.soldafen.mahansocial.Model;

import java.io.Serializable;

public class ProjectLable implements Serializable {

    private String label_id, label_title, label_color;
    /**
     * Defaults to false until setOpen is called; the three label strings default to null.
     */
    private boolean isOpen;

    public String getLabel_id() {
        return label_id;
    }

    public void setLabel_id(String label_id) {
        this.label_id = label_id;
    }

    public String getLabel_title() {
        return label_title;
    }

    public void setLabel_title(String label_title) {
        this.label_title = label_title;
    }

    public String getLabel_color() {
        return label_color;
    }

    public void setLabel_color(String label_color) {
        this.label_color = label_color;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }
}
