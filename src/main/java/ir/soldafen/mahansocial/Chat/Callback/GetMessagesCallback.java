/*
 * Callback that delivers a List of Message objects through getMessagesFromServer.
 */
package ir.soldafen.mahansocial.Chat.Callback;

import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.Message;

import java.util.List;

public interface GetMessagesCallback {
    void getMessagesFromServer(List<Message> messageList);
}
