/*
 * Callback that hands a Message plus a primitive isSent flag to implementers.
 */
package ir.soldafen.mahansocial.Chat.Callback;

import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.Message;

public interface SendMessageCallback {
    void sendMessageCallback(Message message, boolean isSent);
}
