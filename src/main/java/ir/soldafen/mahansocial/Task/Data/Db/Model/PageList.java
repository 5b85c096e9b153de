package ir.soldafen.mahansocial.Task.Data.Db.Model;

import java.io.Serializable;
import java.util.List;

/**
 * The pages of a page list reply.
 */
public class PageList implements Serializable {
    private List<Page> pages;

    public List<Page> getPages() {
        return pages;
    }

    public void setPages(List<Page> pages) {
        this.pages = pages;
    }
}
