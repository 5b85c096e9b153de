/*
 * Pairs a list of ServiceProviderUsers with a ResultStatus; the list lives in the field output but
 * is read through getResult and written through setServiceProviderUsers.
 */
package ir.soldafen.mahansocial.IdroClass.Model.call.contact;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;

import java.util.List;

public class ListOfServiceProviderUsers {

    private List<ServiceProviderUsers> output;

    private ResultStatus resultStatus;


    /**
     * Returns the stored list itself, or null if setServiceProviderUsers was never called.
     */
    public List<ServiceProviderUsers> getResult() {
        return output;
    }

    public void setServiceProviderUsers(List<ServiceProviderUsers> serviceProviderUsers) {
        this.output = serviceProviderUsers;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(ResultStatus resultStatus) {
        this.resultStatus = resultStatus;
    }
}
