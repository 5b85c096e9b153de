/*
 * Callback contract through which a listener receives one RequestItem to add.
 */
package ir.soldafen.mahansocial.service_khadamat.interfaces;

import ir.soldafen.mahansocial.IdroClass.Model.call.ServiceCategory.RequestItem;

public interface AddServiceItemCallback {
    void addRequestItem(RequestItem requestItem);
}
