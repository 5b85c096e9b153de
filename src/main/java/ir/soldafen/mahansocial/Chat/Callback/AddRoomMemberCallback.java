/*
 * Single-method callback that reports a Boolean result; the boxed value may be null.
 */
package ir.soldafen.mahansocial.Chat.Callback;

public interface AddRoomMemberCallback {
    void addRoomMember(Boolean added);
}
