package ir.soldafen.mahansocial.Model;

/**
 * One file shared in a chat room, as the room's media grid (ShareMediaActivity) lists it: the
 * message's file id, file name, preview address, message type, and the local path once it has been
 * downloaded.
 */
public class ShareFile {
    public String id;
    public String name;
    public String previewUrl;
    public String type;
    public String uri;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
