/*
 * Callback that delivers both a Friend and a User object in one call.
 */
package ir.soldafen.mahansocial.Chat.Callback;

import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.Friend;
import ir.soldafen.mahansocial.Model.User;

public interface FriendListItemClickCallback {
    void friendItemClickCallback(Friend friend, User user);
}
