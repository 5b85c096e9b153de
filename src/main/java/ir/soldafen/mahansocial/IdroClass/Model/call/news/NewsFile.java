package ir.soldafen.mahansocial.IdroClass.Model.call.news;

import java.io.Serializable;

/**
 * A file attached to a news item: its name and download address.
 */
public class NewsFile implements Serializable {
    private String fileName;
    private String fileUrl;

    public String getFileName() {
        return fileName;
    }

    public String getFileUrl() {
        return fileUrl;
    }
}
