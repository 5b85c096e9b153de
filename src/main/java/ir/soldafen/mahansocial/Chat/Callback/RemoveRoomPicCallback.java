/*
 * Callback that reports a boxed Boolean deleted flag, which may be null.
 */
package ir.soldafen.mahansocial.Chat.Callback;

public interface RemoveRoomPicCallback {
    void removeRoomPic(Boolean deleted);
}
