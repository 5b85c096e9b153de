/*
 * Carries one file's id, names, MIME type, size, owning item type and id, path and date, all as
 * strings with getters and setters and no checks. Nothing here derives one field from another; for
 * example, the size is never parsed and the path is not built from the unique name.
 */
package ir.soldafen.mahansocial.Model.Meeting;

import java.io.Serializable;

/**
 * A private file attached to an item (an agenda, an assign report ...), as listed by the
 * privatefile list call. Passed between screens as a Serializable extra.
 */
public class AgendaFile implements Serializable {

    /**
     * No serialVersionUID is declared, so Java derives one from the class's shape. Adding or
     * changing a member changes that id, and copies written before the change can no longer be
     * read.
     */
    private String file_id;
    private String filename;
    private String uniqname;
    private String mime_type;
    /**
     * Kept as text; convert it before doing any arithmetic.
     */
    private String file_size;
    private String item_type;
    private String item_id;
    private String path;
    private String date;

    public String getFile_id() {
        return file_id;
    }

    public void setFile_id(String file_id) {
        this.file_id = file_id;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getUniqname() {
        return uniqname;
    }

    public void setUniqname(String uniqname) {
        this.uniqname = uniqname;
    }

    public String getMime_type() {
        return mime_type;
    }

    public void setMime_type(String mime_type) {
        this.mime_type = mime_type;
    }

    public String getFile_size() {
        return file_size;
    }

    public void setFile_size(String file_size) {
        this.file_size = file_size;
    }

    public String getItem_type() {
        return item_type;
    }

    public void setItem_type(String item_type) {
        this.item_type = item_type;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
