package ir.soldafen.mahansocial.Class;

import ir.soldafen.mahansocial.Adapter.AllUsersAdapter;

/**
 * Called back with the row's view holder once a sent friend request has been cancelled.
 */
public interface CancelFriendRequestCallback {
    void friendRequestCanceled(AllUsersAdapter.ViewHolder holder);
}
