/*
 * Callback that receives the list of Friend objects found by a friend search.
 */
package ir.soldafen.mahansocial.Class;

import ir.soldafen.mahansocial.Model.Friend;

import java.util.List;

public interface SearchFriendsCallback {
    void searchFriends(List<Friend> friendlist);
}
