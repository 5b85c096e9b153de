/*
 * One-method callback delivering a single ServerResponseRecivedMessage object to its implementer.
 */
package ir.soldafen.mahansocial.Class.EmailCallback;

import ir.soldafen.mahansocial.Model.MahanMessage.ServerResponseRecivedMessage;

public interface GetEmailByIdCallback {
    void getEmailById(ServerResponseRecivedMessage serverResponseRecivedMessage);
}
