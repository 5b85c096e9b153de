/*
 * Listener that receives a loaded feed as a list of posts.
 */
package ir.soldafen.mahansocial.Class;

import ir.soldafen.mahansocial.Model.Post;

import java.util.List;

public interface GetFeedCallback {
    public void getFeed(List<Post> list);
}
