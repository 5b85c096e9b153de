/*
 * Callback that delivers a List of Message objects via getMessagesByTime.
 */
package ir.soldafen.mahansocial.Chat.Callback;

import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.Message;

import java.util.List;

public interface GetMessagesFromDbByTimeCallback {
    void getMessagesByTime(List<Message> messageList);
}
