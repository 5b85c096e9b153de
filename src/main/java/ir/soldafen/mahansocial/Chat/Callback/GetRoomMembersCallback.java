/*
 * Callback that delivers a List of RoomMember objects via getRoomMEmbers.
 */
package ir.soldafen.mahansocial.Chat.Callback;

import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.RoomMember;

import java.util.List;

public interface GetRoomMembersCallback {
    void getRoomMEmbers(List<RoomMember> roomMembers);
}
