/*
 * One-method callback passing a list of ReceivedMessage objects to its implementer.
 */
package ir.soldafen.mahansocial.Class.EmailCallback;

import ir.soldafen.mahansocial.Model.MahanMessage.ReceivedMessage;

import java.util.List;

public interface GetEmailsListCallback {
    void getemailsList(List<ReceivedMessage> receivedMessages);
}
