/*
 * Reports a boxed Boolean outcome along with a Room and an AllChatsAdapter.ViewHolder in one call.
 */
package ir.soldafen.mahansocial.Chat.Callback;

import ir.soldafen.mahansocial.Chat.Adapter.AllChatsAdapter;
import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.Room;

public interface MakeRoomArchieveCallback {
    void makeRoomArchieve(Boolean added, Room room, AllChatsAdapter.ViewHolder holder);
}
