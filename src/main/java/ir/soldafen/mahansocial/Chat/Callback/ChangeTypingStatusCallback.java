/*
 * Callback that passes a boxed Boolean isTyping flag, which callers may leave null.
 */
package ir.soldafen.mahansocial.Chat.Callback;

public interface ChangeTypingStatusCallback {
    void changeTypingStatus(Boolean isTyping);
}
