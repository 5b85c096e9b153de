/*
 * Callback contract passing a newly created RequestItem to the implementing listener.
 */
package ir.soldafen.mahansocial.service_khadamat.interfaces;

import ir.soldafen.mahansocial.IdroClass.Model.call.ServiceCategory.RequestItem;

public interface NewRequestItemCallback {
    void addNewREquestItem(RequestItem requestItem);
}
