/*
 * Callback that delivers a List of Friend objects in a single call.
 */
package ir.soldafen.mahansocial.Chat.Callback;

import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.Friend;

import java.util.List;

public interface GetFriendsFromDbCallback {
    void getFriendsFromDb(List<Friend> friends);
}
