/*
 * Listener that receives the list of posts loaded for a page feed.
 */
package ir.soldafen.mahansocial.Page.Callback;

import ir.soldafen.mahansocial.Model.Post;

import java.util.List;

public interface GetPageFeedsCallback {
    void getPageFeedsCallback(List<Post> posts);
}
