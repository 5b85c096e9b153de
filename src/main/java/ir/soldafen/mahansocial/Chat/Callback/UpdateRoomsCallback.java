/*
 * Callback that delivers a List of Room objects through updateRooms.
 */
package ir.soldafen.mahansocial.Chat.Callback;

import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.Room;

import java.util.List;

public interface UpdateRoomsCallback {
    void updateRooms(List<Room> roomList);
}
