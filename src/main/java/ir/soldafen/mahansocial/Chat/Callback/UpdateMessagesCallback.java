/*
 * Delivers a List of Message objects, a boxed Long roomId that may be null, and a List of
 * TypingUser in one call.
 */
package ir.soldafen.mahansocial.Chat.Callback;

import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.Message;
import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.TypingUser;

import java.util.List;

public interface UpdateMessagesCallback {
    void updateMessages(List<Message> messageList, Long roomId, List<TypingUser> typingUserList);
}
