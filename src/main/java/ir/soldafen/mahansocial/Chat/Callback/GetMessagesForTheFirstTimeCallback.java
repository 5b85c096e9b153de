/*
 * Callback that delivers a List of Message objects through one method; the list could be null.
 */
package ir.soldafen.mahansocial.Chat.Callback;

import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.Message;

import java.util.List;

public interface GetMessagesForTheFirstTimeCallback {
    void getMessagesForTheFirstTime(List<Message> messageList);
}
