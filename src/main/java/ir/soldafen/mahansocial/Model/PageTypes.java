package ir.soldafen.mahansocial.Model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A page type the server offers, with the categories a page of that type can take.
 */
public class PageTypes implements Serializable {
    private String type_id;
    private String name;
    private ArrayList<PageCategory> categories;

    public String getType_id() {
        return type_id;
    }

    public String getName() {
        return name;
    }

    public ArrayList<PageCategory> getCategories() {
        return categories;
    }
}
