/*
 * Carries one log entry's id, author name, text and date as strings with plain getters and
 * setters; nothing is parsed or checked, so a value never set stays null.
 */
package ir.soldafen.mahansocial.Task.Data.Db.Model;

import java.io.Serializable;

/**
 * One entry of a project's activity log.
 */
public class ProjectLog implements Serializable {
    private String log_id;
    private String log_user_name;
    private String text;
    /**
     * Kept as the text received, so ordering entries by it needs parsing first.
     */
    private String date;

    public String getLog_id() {
        return log_id;
    }

    public void setLog_id(String log_id) {
        this.log_id = log_id;
    }

    public String getLog_user_name() {
        return log_user_name;
    }

    public void setLog_user_name(String log_user_name) {
        this.log_user_name = log_user_name;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
