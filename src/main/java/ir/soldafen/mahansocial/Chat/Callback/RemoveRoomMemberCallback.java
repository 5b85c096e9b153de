/*
 * Callback that delivers one ServerResponseToRemoveRoomMember object to its implementer through
 * removeRoomMemeber.
 */
package ir.soldafen.mahansocial.Chat.Callback;

import ir.soldafen.mahansocial.Chat.Data.Network.Model.ServerResponseToRemoveRoomMember;

public interface RemoveRoomMemberCallback {
    void removeRoomMemeber(ServerResponseToRemoveRoomMember serverResponseToRemoveRoomMember);
}
