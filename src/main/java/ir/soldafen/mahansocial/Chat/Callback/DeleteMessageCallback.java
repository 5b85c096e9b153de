/*
 * Reports a boxed Boolean outcome with a Message list and a string id list.
 */
package ir.soldafen.mahansocial.Chat.Callback;

import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.Message;

import java.util.List;

public interface DeleteMessageCallback {
    void deleteMessage(Boolean delete, List<Message> messages, List<String> messageIds);
}
