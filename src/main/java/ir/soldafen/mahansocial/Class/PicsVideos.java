/*
 * Holds a single int preview value, set in the constructor and read or replaced through the getter
 * and setter.
 */
package ir.soldafen.mahansocial.Class;

public class PicsVideos {
    int filePreview;

    public PicsVideos(int filePreview) {
        this.filePreview = filePreview;
    }

    public int getFilePreview() {
        return filePreview;
    }

    public void setFilePreview(int filePreview) {
        this.filePreview = filePreview;
    }
}
