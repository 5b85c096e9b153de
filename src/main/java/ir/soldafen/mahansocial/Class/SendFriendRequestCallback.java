/*
 * Reports a sent friend request, passing the adapter row holder and the request receiver.
 */
package ir.soldafen.mahansocial.Class;

import ir.soldafen.mahansocial.Adapter.AllUsersAdapter;

public interface SendFriendRequestCallback {
       void friendRequestSentSuccessfully(AllUsersAdapter.ViewHolder holder, String RequestReceiver);
}
