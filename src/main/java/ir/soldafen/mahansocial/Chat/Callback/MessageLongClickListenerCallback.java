/*
 * Callback that hands one Message to its implementer through longClickListener.
 */
package ir.soldafen.mahansocial.Chat.Callback;

import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.Message;

public interface MessageLongClickListenerCallback {
    void longClickListener(Message message);
}
