/*
 * Callback that carries a primitive added flag plus an int position.
 */
package ir.soldafen.mahansocial.Chat.Callback;

public interface AddToArchiveRoomCallback {
    void addToArchive(boolean added, int position);
}
