/*
 * Single-method callback through which a loader hands back the loaded FriendRequestItem list.
 */
package ir.soldafen.mahansocial.Class;

import ir.soldafen.mahansocial.Model.FriendRequestItem;

import java.util.List;

public interface LoadFriendRequestsCallback {
    void loadFriendrequestsfinished(List<FriendRequestItem> friendRequestItem);
}
