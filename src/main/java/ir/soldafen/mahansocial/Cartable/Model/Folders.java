package ir.soldafen.mahansocial.Cartable.Model;

import java.util.List;

/**
 * The user's mail folders as the folder listing returns them, with the count of unread inbox mails.
 */
public class Folders {
    private List<Folder> folders;
    private int unseen_count;

    public List<Folder> getFolders() {
        return folders;
    }

    public void setFolders(List<Folder> folders) {
        this.folders = folders;
    }

    public int getUnseen_count() {
        return unseen_count;
    }
}
