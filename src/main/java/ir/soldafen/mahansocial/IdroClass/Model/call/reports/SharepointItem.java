package ir.soldafen.mahansocial.IdroClass.Model.call.reports;

import java.io.Serializable;

/**
 * A SharePoint entry: a folder (itemType 0, with itemCount entries) or a file (itemType 1), with its unique id, name, title and creation time.
 */
public class SharepointItem implements Serializable {
    private String uniqueId;
    private String name;
    private String title;
    private String timeCreated;
    private int itemCount;
    private int itemType;

    public String getUniqueId() {
        return uniqueId;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getTimeCreated() {
        return timeCreated;
    }

    public int getItemCount() {
        return itemCount;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
