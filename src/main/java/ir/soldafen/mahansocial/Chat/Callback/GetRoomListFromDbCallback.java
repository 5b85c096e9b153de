/*
 * Callback that delivers a List of Room objects via getRoomListFromDb.
 */
package ir.soldafen.mahansocial.Chat.Callback;

import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.Room;

import java.util.List;

public interface GetRoomListFromDbCallback {
    void getRoomListFromDb(List<Room> roomList);
}
