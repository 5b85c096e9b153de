/*
 * Holds one page as an id and a title, plus a selected flag for marking the chosen page in a list,
 * in the same shape as Category.
 */
package ir.soldafen.mahansocial.Task.Data.Db.Model;

import java.io.Serializable;

/**
 * A page (organisation unit) that a project can belong to.
 */
public class Page implements Serializable {
    private String page_id;
    private String title;
    /**
     * Defaults to false when the page is built with the empty constructor.
     */
    private boolean selected;

    public Page() {
    }

    public Page(String page_id, String title, boolean selected) {
        this.page_id = page_id;
        this.title = title;
        this.selected = selected;
    }

    public String getPage_id() {
        return page_id;
    }

    public void setPage_id(String page_id) {
        this.page_id = page_id;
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
