/*
 * Callback that receives a list of Post objects, a next string and an int type id.
 */
package ir.soldafen.mahansocial.Class.PageCallbacks;

import ir.soldafen.mahansocial.Model.Post;

import java.util.List;

public interface GetPageFeedsCallback {

    void getPageFeeds(List<Post> pageFeeds, String next, int typeId);
}
