/*
 * Reports a boxed Boolean changed flag with a Room and an AllChatsAdapter.ViewHolder via
 * unmuteRoom.
 */
package ir.soldafen.mahansocial.Chat.Callback;

import ir.soldafen.mahansocial.Chat.Adapter.AllChatsAdapter;
import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.Room;

public interface UnmuteRoomCallback {
    void unmuteRoom(Boolean changed, Room room, AllChatsAdapter.ViewHolder holder);
}
