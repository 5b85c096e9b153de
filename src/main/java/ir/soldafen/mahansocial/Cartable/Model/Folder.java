package ir.soldafen.mahansocial.Cartable.Model;

import java.io.Serializable;

/**
 * One mail folder (cartable) of the user: its id and its name. Serializable because a folder tab
 * receives it in its arguments bundle.
 */
public class Folder implements Serializable {
    private String folder_id;
    private String name;

    public String getFolder_id() {
        return folder_id;
    }

    public void setFolder_id(String folder_id) {
        this.folder_id = folder_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
