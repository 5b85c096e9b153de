/*
 * Declares one callback method that receives a Boolean edit result.
 */
package ir.soldafen.mahansocial.Blog.Callback;

public interface EditBlogCallback {
    public void editBlog(Boolean isEdited);
}
