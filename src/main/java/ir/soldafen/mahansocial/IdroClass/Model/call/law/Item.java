package ir.soldafen.mahansocial.IdroClass.Model.call.law;

import java.io.Serializable;

/**
 * A node of the regulation tree: its id, name and text.
 */
public class Item implements Serializable {
    private Integer id;
    private String name;
    private String description;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}
