/*
 * Receives the BlogCategory whose checkbox BlogCategoriesAdapter reports as unchecked.
 */
package ir.soldafen.mahansocial.Blog.Callback;

import ir.soldafen.mahansocial.Blog.Model.BlogCategory;

public interface RemoveSelectedBlogCategoryCallback {

    public void removeBlogCategory(BlogCategory blogCategory);
}
