/*
 * Wraps a list of templates behind a plain getter and setter; the list is returned as stored, with
 * no copying.
 */
package ir.soldafen.mahansocial.Task.Data.Network.Model;

import ir.soldafen.mahansocial.Task.Data.Db.Model.Template;

import java.io.Serializable;
import java.util.List;

/**
 * The templates of a template list reply.
 */
public class TemplateArray implements Serializable {
    private List<Template> templates;

    public List<Template> getTemplates() {
        return templates;
    }

    public void setTemplates(List<Template> templates) {
        this.templates = templates;
    }
}
