/*
 * Callback reporting a feed id together with a feed position, both as ints.
 */
package ir.soldafen.mahansocial.Class.FeedCallbacks;

public interface UpdateFeedCallback
{
    void updateFeedCallback(int feedId, int feedPosition);
}
