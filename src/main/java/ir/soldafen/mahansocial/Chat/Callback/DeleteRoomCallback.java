/*
 * Callback that reports a single boxed Boolean outcome, which may be null.
 */
package ir.soldafen.mahansocial.Chat.Callback;

public interface DeleteRoomCallback {
    void deleteRoom(Boolean delete);
}
