/*
 * Holds a template's id and display name as strings with plain getters and setters; both stay null
 * until set, and Serializable lets the object be passed whole.
 */
package ir.soldafen.mahansocial.Task.Data.Db.Model;

import java.io.Serializable;

/**
 * A project template (task.getTemplates).
 */
public class Template implements Serializable {
    private String template_id;
    private String template_name;

    public String getTemplate_id() {
        return template_id;
    }

    public void setTemplate_id(String template_id) {
        this.template_id = template_id;
    }

    public String getTemplate_name() {
        return template_name;
    }

    public void setTemplate_name(String template_name) {
        this.template_name = template_name;
    }
}
