package ir.soldafen.mahansocial.Class;

import ir.soldafen.mahansocial.Adapter.AllUsersAdapter;

/**
 * Called back with the row's view holder (null where no user row stands behind the request) and
 * its position once a received friend request has been rejected.
 */
public interface DeleteFriendRequestCallback {
    void friendRequestDeleted(AllUsersAdapter.ViewHolder holder, int position);
}
