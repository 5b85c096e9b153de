/*
 * Callback that receives the Friend object passed to friendItemClick.
 */
package ir.soldafen.mahansocial.Class.ProfileCallbacks;

import ir.soldafen.mahansocial.Model.Friend;

public interface FriendItemClickCalback {

    void friendItemClick(Friend friend);
}
