/*
 * Callback that hands a single Message to its implementer through forwardMessage.
 */
package ir.soldafen.mahansocial.Chat.Callback;

import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.Message;

public interface ForwardMessageCallback {
    void forwardMessage(Message message);
}
