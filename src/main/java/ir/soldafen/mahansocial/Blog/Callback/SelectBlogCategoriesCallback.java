/*
 * Receives the BlogCategory whose checkbox BlogCategoriesAdapter reports as checked.
 */
package ir.soldafen.mahansocial.Blog.Callback;

import ir.soldafen.mahansocial.Blog.Model.BlogCategory;

public interface SelectBlogCategoriesCallback {

    public void selectBlogCategories(BlogCategory blogCategory);
}
