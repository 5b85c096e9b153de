/*
 * Receives one page of a user's feed posts with its page number.
 */
package ir.soldafen.mahansocial.Profile.Callback;

import ir.soldafen.mahansocial.Model.Post;

import java.util.List;

public interface GetUserFeedsCallback {
    void getUserFeeds(List<Post> posts, int page);
}
