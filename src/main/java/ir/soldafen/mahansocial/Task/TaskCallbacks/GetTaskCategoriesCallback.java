/*
 * Single-method callback whose getTaskCategories delivers a List of Category objects to the
 * implementer.
 */
package ir.soldafen.mahansocial.Task.TaskCallbacks;

import ir.soldafen.mahansocial.Task.Data.Db.Model.Category;

import java.util.List;

public interface GetTaskCategoriesCallback {
    void getTaskCategories(List<Category> categoryList);
}
