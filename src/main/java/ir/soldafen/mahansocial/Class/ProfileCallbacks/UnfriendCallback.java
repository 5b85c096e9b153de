/*
 * Callback that receives an AllUsersAdapter view holder together with a Boolean isUnfriended
 * result.
 */
package ir.soldafen.mahansocial.Class.ProfileCallbacks;

import ir.soldafen.mahansocial.Adapter.AllUsersAdapter;

public interface UnfriendCallback {
    void unfriend(AllUsersAdapter.ViewHolder holder, Boolean isUnfriended);
}
