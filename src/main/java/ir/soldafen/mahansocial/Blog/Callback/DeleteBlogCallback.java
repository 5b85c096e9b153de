/*
 * Declares one callback method that receives a Boolean delete result.
 */
package ir.soldafen.mahansocial.Blog.Callback;

public interface DeleteBlogCallback {

    public void deleteBlog(Boolean isDeleted);
}
