/*
 * Callback that delivers a List of Friend objects to its implementer.
 */
package ir.soldafen.mahansocial.Chat.Callback;

import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.Friend;

import java.util.List;

public interface GetFriendsCallback {
    void getFriends(List<Friend> friends);
}
