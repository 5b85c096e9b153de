/*
 * Callback that passes a single Room object to implementers through openChatRoom.
 */
package ir.soldafen.mahansocial.Chat.Callback;

import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.Room;

public interface OpenChatRoom {
    void openChatRoom(Room room);
}
