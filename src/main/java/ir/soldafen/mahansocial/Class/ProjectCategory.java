/*
 * Serializable holder of one category name. It is created empty or with the name, which is read
 * and replaced through its getter and setter.
 */
package ir.soldafen.mahansocial.Class;

import java.io.Serializable;

/**
 * A project category shown in the category picker.
 */
public class ProjectCategory implements Serializable {
    private String categoryName;

    public ProjectCategory() {
    }

    public ProjectCategory(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
