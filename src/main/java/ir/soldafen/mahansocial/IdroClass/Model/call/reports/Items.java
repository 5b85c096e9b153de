/*
 * Groups the files and folders of a reports response, both parsed as SharepointItem lists; each is
 * null rather than empty when its key is absent, so callers must check before iterating.
 */
package ir.soldafen.mahansocial.IdroClass.Model.call.reports;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Items {
    @SerializedName("files")
    @Expose
    private List<SharepointItem> files = null;
    @SerializedName("folders")
    @Expose
    private List<SharepointItem> folders = null;

    public List<SharepointItem> getFiles() {
        return files;
    }

    public void setFiles(List<SharepointItem> files) {
        this.files = files;
    }

    public List<SharepointItem> getFolders() {
        return folders;
    }

    public void setFolders(List<SharepointItem> folders) {
        this.folders = folders;
    }
}
