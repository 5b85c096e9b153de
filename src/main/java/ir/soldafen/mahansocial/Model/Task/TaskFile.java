/*
 * Describes one task attachment as six text fields, each with a getter and a setter; implementing
 * Serializable lets the whole record be written out and passed as one object.
 */
package ir.soldafen.mahansocial.Model.Task;

import java.io.Serializable;

/**
 * A file attached to a task, as the task details carry it.
 */
public class TaskFile implements Serializable {
    private String file_id;
    private String filename;
    private String uniqname;
    /**
     * The size is text, not a number, so parse it before comparing or adding sizes.
     */
    private String file_size;
    private String item_type;
    /**
     * The date is plain text too; nothing here parses it or checks its format.
     */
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

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
