/*
 * Callback through which a page of fetched posts and its paging value after_id are handed back.
 */
package ir.soldafen.mahansocial.Feed.Callback;

import ir.soldafen.mahansocial.Model.Post;

import java.util.List;

public interface GetHomeFeedsCallback {

    void getHomeFeeds(List<Post> postItemList, int after_id);
}
