/*
 * Holds the details of one attached file as plain strings, filled and read only through the paired
 * getters and setters, which store and return values with no checks or conversion. Being
 * Serializable lets a whole instance be written out, so any field type it gains must also be
 * serializable.
 */
package ir.soldafen.mahansocial.Task.Data.Db.Model;

import java.io.Serializable;

/**
 * A file attached to a project or to one of its tasks.
 */
public class ProjectFile implements Serializable {
    private String file_id;
    private String filename;
    private String uniqname;
    /**
     * Kept as text, not a number, so code that sorts, adds or formats sizes has to parse it and
     * cope with null or non-numeric text.
     */
    private String file_size;
    private String item_type;
    private String entity_name;
    private String full_name;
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

    public String getEntity_name() {
        return entity_name;
    }

    public void setEntity_name(String entity_name) {
        this.entity_name = entity_name;
    }

    public String getFull_name() {
        return full_name;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
