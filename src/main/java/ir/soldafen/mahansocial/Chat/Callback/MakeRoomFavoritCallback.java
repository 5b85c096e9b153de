/*
 * Reports a boxed Boolean outcome with a Room and an AllChatsAdapter.ViewHolder via
 * makeRoomFavorite.
 */
package ir.soldafen.mahansocial.Chat.Callback;

import ir.soldafen.mahansocial.Chat.Adapter.AllChatsAdapter;
import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.Room;

public interface MakeRoomFavoritCallback {
    void makeRoomFavorite(Boolean added, Room room, AllChatsAdapter.ViewHolder holder);
}
