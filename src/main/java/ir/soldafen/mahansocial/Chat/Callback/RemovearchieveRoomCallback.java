/*
 * Reports a boxed Boolean removed flag with a Room and an AllChatsAdapter.ViewHolder via
 * removeArchiveRoom.
 */
package ir.soldafen.mahansocial.Chat.Callback;

import ir.soldafen.mahansocial.Chat.Adapter.AllChatsAdapter;
import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.Room;

public interface RemovearchieveRoomCallback {
    void removeArchiveRoom(Boolean removed, Room room, AllChatsAdapter.ViewHolder holder);
}
