/*
 * Callback that delivers a Friend and a User through selectedFriendItemClick.
 */
package ir.soldafen.mahansocial.Chat.Callback;

import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.Friend;
import ir.soldafen.mahansocial.Model.User;

public interface SelectedFriendItemClickCallback {
    void selectedFriendItemClick(Friend friend, User user);
}
