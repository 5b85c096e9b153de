/*
 * Reports a boxed Boolean removed flag together with a Room and an AllChatsAdapter.ViewHolder.
 */
package ir.soldafen.mahansocial.Chat.Callback;

import ir.soldafen.mahansocial.Chat.Adapter.AllChatsAdapter;
import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.Room;

public interface RemoveFavoriteRoomCallback {
    void removeFavoriteRoom(Boolean removed, Room room, AllChatsAdapter.ViewHolder holder);
}
