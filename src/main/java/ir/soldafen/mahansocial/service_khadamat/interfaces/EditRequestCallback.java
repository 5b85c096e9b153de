/*
 * Callback contract passing a RequestItem together with its list position for editing.
 */
package ir.soldafen.mahansocial.service_khadamat.interfaces;

import ir.soldafen.mahansocial.IdroClass.Model.call.ServiceCategory.RequestItem;

public interface EditRequestCallback {
    void editRequestItem(RequestItem requestItem,int position);
}
