/*
 * Callback that delivers a List of Message objects via getMessagesFromDb.
 */
package ir.soldafen.mahansocial.Chat.Callback;

import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.Message;

import java.util.List;

public interface GetMessagesFromDbCallback {
    void getMessagesFromDb(List<Message> messageList);
}
