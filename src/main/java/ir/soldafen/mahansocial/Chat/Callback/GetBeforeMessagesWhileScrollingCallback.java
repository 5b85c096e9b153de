/*
 * Callback that delivers a List of Message objects; the list reference may be empty or null.
 */
package ir.soldafen.mahansocial.Chat.Callback;

import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.Message;

import java.util.List;

public interface GetBeforeMessagesWhileScrollingCallback {
    void getBeforeMessagesWhileScrolling(List<Message> messageList);
}
