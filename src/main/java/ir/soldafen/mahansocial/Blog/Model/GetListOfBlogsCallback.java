/*
 * Callback through which a caller receives a loaded list of posts.
 */
package ir.soldafen.mahansocial.Blog.Model;

import ir.soldafen.mahansocial.Model.Post;

import java.util.List;

public interface GetListOfBlogsCallback  {
    void getListOfBlogs(List<Post> postList);
}
