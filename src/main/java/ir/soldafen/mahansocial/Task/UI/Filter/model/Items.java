package ir.soldafen.mahansocial.Task.UI.Filter.model;

import java.io.Serializable;
import java.util.List;

/**
 * One filter of a filter screen: its title, whether it is open, and the options picked for it.
 */
public class Items implements Serializable {
    private String title;
    private boolean selected;
    private List<Options> options;

    public Items() {
    }

    public Items(String title) {
        this.title = title;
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

    public List<Options> getOptions() {
        return options;
    }

    public void setOptions(List<Options> options) {
        this.options = options;
    }
}
