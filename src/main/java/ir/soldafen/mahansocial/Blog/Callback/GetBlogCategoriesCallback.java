/*
 * Declares one callback method that receives a list of BlogCategory items.
 */
package ir.soldafen.mahansocial.Blog.Callback;

import ir.soldafen.mahansocial.Blog.Model.BlogCategory;

import java.util.List;

public interface GetBlogCategoriesCallback {

    public void getBlogCategories(List<BlogCategory> blogCategories);
}
