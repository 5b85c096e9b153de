/*
 * Callback that delivers a Friend and a User object together in one call.
 */
package ir.soldafen.mahansocial.Chat.Callback;

import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.Friend;
import ir.soldafen.mahansocial.Model.User;

public interface SelectMemberToAddToRoomCallback {
    void selectMemberToAddToRoom(Friend friend, User user);
}
