/*
 * Callback that delivers a List of RoomMember objects through serachRoomMembers.
 */
package ir.soldafen.mahansocial.Chat.Callback;

import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.RoomMember;

import java.util.List;

public interface SearchRoomMembersCallback {
    void serachRoomMembers(List<RoomMember> roomMembers);
}
