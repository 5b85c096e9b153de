/*
 * Callback taking a feed id and an integer follow status. It extends Serializable, so implementers
 * can be passed wherever a Serializable is required.
 */
package ir.soldafen.mahansocial.Class.FeedCallbacks;

import java.io.Serializable;

public interface FollowUnFollowFeedCallback extends Serializable
{
    void followUnfollowFeed(int feedId, int followStatus);
}
