/*
 * Callback that delivers a List of Friend objects through searchFriends.
 */
package ir.soldafen.mahansocial.Chat.Callback;

import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.Friend;

import java.util.List;

public interface SearchChatFriendsCallback {
    void searchFriends(List<Friend> friendList);
}
