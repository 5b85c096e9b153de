/*
 * Callback that hands a single Message to implementers via replyMessage.
 */
package ir.soldafen.mahansocial.Chat.Callback;

import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.Message;

public interface ReplyMessageCallback {
    void replyMessage(Message message);
}
