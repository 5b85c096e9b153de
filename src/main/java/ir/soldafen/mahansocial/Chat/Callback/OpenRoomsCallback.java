/*
 * Callback that delivers a List of Room objects through openRooms.
 */
package ir.soldafen.mahansocial.Chat.Callback;

import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.Room;

import java.util.List;

public interface OpenRoomsCallback {
    void openRooms(List<Room> roomList);
}
