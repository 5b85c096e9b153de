/*
 * Hands an implementer a Room and a Message together in one call.
 */
package ir.soldafen.mahansocial.Chat.Callback;

import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.Message;
import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.Room;

public interface AddChatRoomCallback {
    void addChatRoom(Room room, Message message);
}
