/*
 * Callback that delivers a List of Room objects to its implementer.
 */
package ir.soldafen.mahansocial.Chat.Callback;

import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.Room;

import java.util.List;

public interface GetRoomListCallback {
    void getRoomList(List<Room> roomList);
}
