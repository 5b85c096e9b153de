/*
 * Contract with two callbacks: one hands over a list of ServiceProviderUsers, the other a boolean
 * status result.
 */
package ir.soldafen.mahansocial.IdroClass.interfaces;

import ir.soldafen.mahansocial.IdroClass.Model.call.contact.ServiceProviderUsers;

import java.util.List;

public interface GetServicePlannerCallback {

    void getServicePlanners(List<ServiceProviderUsers> serviceProviderUsers);

    void changeStatusVolleyResult(boolean state);
}
