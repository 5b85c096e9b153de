/*
 * Callback that passes a single int position through leaveRoom.
 */
package ir.soldafen.mahansocial.Chat.Callback;

public interface LeaveRoomCallback {
    void leaveRoom(int position);
}
