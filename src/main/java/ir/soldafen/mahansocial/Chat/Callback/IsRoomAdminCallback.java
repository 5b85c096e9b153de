/*
 * Callback that reports a boxed Boolean isAdmin value, which may be null.
 */
package ir.soldafen.mahansocial.Chat.Callback;

public interface IsRoomAdminCallback {
    void isRoomAdmin(Boolean isAdmin);
}
