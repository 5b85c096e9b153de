/*
 * Callback that delivers a ServerResponseV3 object to its implementer.
 */
package ir.soldafen.mahansocial.Chat.Callback;

import ir.soldafen.mahansocial.Model.Response.ServerResponseV3;

public interface EditChatRoomInfoCallback {
    void editRoomInfo(ServerResponseV3 serverResponse);
}
