/*
 * Callback that receives an AllUsersAdapter view holder together with an int click state through
 * acceptFriendRequest.
 */
package ir.soldafen.mahansocial.Class.UsersCallback;

import ir.soldafen.mahansocial.Adapter.AllUsersAdapter;

public interface AcceptFriendRequestCallback {
    void acceptFriendRequest(AllUsersAdapter.ViewHolder holder, int clickState);
}
