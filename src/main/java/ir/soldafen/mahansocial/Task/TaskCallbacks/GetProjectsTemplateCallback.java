/*
 * Single-method callback whose getProjectsTemplate delivers a List of Template objects to the
 * implementer.
 */
package ir.soldafen.mahansocial.Task.TaskCallbacks;

import ir.soldafen.mahansocial.Task.Data.Db.Model.Template;

import java.util.List;

public interface GetProjectsTemplateCallback {
    void getProjectsTemplate(List<Template> projectTemplates);
}
