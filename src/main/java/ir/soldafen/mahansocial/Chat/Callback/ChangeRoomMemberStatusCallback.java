/*
 * Single-method callback that reports a boxed Boolean outcome, which can be null.
 */
package ir.soldafen.mahansocial.Chat.Callback;

public interface ChangeRoomMemberStatusCallback {
    void changeRoomMemberStatus(Boolean changed);
}
