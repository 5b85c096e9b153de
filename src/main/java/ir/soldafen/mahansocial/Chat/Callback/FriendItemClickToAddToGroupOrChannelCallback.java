/*
 * Callback that delivers a Friend plus an int position in one call.
 */
package ir.soldafen.mahansocial.Chat.Callback;

import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.Friend;

public interface FriendItemClickToAddToGroupOrChannelCallback {
    void friendItemClick(Friend friend, int position);
}
