package ir.soldafen.mahansocial.Model;

import java.io.Serializable;

/**
 * A category of pages within a page type.
 */
public class PageCategory implements Serializable {
    private String category_id;
    private String name;

    public String getCategory_id() {
        return category_id;
    }

    public String getName() {
        return name;
    }
}
