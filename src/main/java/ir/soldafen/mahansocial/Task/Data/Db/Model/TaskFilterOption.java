package ir.soldafen.mahansocial.Task.Data.Db.Model;

import java.io.Serializable;

/**
 * One option of the task filter screen: its name and whether it is picked.
 */
public class TaskFilterOption implements Serializable {
    private String name;
    private boolean selected;

    public TaskFilterOption() {
    }

    public TaskFilterOption(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
