/*
 * Serializable record of one attached file. It is either built empty and filled by setters, or
 * filled at once by the nine-argument constructor. That constructor fills filename and fileSize
 * but leaves file_name and file_size null, so a reader must check whichever pair its source
 * actually filled.
 */
package ir.soldafen.mahansocial.Class;

import java.io.Serializable;

/**
 * A file attached to a post, comment, mail, meeting or to-do. Answers name the file and its size
 * either filename/fileSize or file_name/file_size, so both pairs are kept.
 */
public class Files implements Serializable {
    /**
     * A fixed stream version lets serialized copies still deserialize after compatible changes to
     * the class.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Has a setter but no getter in this class.
     */
    private String todoId;
    private String file_id;
    private String filename;
    private String fileSize;
    private String extension;
    /**
     * Set only through the constructor, since there is no setter for it.
     */
    private String path;
    private String item_id;
    private String item_type;
    private String file_name;
    private String file_size;
    /**
     * Set only through the constructor and has no getter in this class.
     */
    private String date;

    public Files() {
    }

    /**
     * The argument order differs from the field order: item_type comes before item_id, then path,
     * then date. All are strings, so swapping two of them still compiles.
     */
    public Files(String todoId, String file_id, String filename, String fileSize, String extension,
                 String item_type, String item_id, String path, String date) {
        this.todoId = todoId;
        this.file_id = file_id;
        this.filename = filename;
        this.fileSize = fileSize;
        this.extension = extension;
        this.item_type = item_type;
        this.item_id = item_id;
        this.path = path;
        this.date = date;
    }

    public void setTodoId(String todoId) {
        this.todoId = todoId;
    }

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

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getPath() {
        return path;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getItem_type() {
        return item_type;
    }

    public void setItem_type(String item_type) {
        this.item_type = item_type;
    }

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public String getFile_size() {
        return file_size;
    }

    public void setFile_size(String file_size) {
        this.file_size = file_size;
    }
}
