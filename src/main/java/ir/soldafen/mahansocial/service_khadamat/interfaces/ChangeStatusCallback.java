/*
 * Callback contract handing a ServiceProviderUsers object to a listener for a status change.
 */
package ir.soldafen.mahansocial.service_khadamat.interfaces;

import ir.soldafen.mahansocial.IdroClass.Model.call.contact.ServiceProviderUsers;

public interface ChangeStatusCallback {
    void changeStatus(ServiceProviderUsers serviceProviderUsers);
}
