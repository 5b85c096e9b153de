/*
 * Callback that hands one Message object to its implementer.
 */
package ir.soldafen.mahansocial.Chat.Callback;

import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.Message;

public interface CopyMessageCallback {
    void copyMessage(Message message);
}
