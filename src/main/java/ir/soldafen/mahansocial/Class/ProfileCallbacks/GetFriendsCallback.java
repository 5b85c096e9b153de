/*
 * Callback that receives a list of Friend objects through getFriends.
 */
package ir.soldafen.mahansocial.Class.ProfileCallbacks;

import ir.soldafen.mahansocial.Model.Friend;

import java.util.List;

public interface GetFriendsCallback {

    void getFriends(List<Friend> friends);
}
