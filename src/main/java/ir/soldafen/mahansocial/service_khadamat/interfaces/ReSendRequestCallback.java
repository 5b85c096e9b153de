/*
 * Callback contract passing a RequestItem to a listener so it can be sent again.
 */
package ir.soldafen.mahansocial.service_khadamat.interfaces;

import ir.soldafen.mahansocial.IdroClass.Model.call.ServiceCategory.RequestItem;

public interface ReSendRequestCallback {
    void reSendRequest(RequestItem requestItem);
}
