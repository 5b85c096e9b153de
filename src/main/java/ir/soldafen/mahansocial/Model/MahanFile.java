package ir.soldafen.mahansocial.Model;

import java.io.Serializable;

/**
 * A file picked to go with an internal mail.
 */
public class MahanFile implements Serializable {
    private static final long serialVersionUID = 1L;

    private String fileName;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
