/*
 * Pairs one ServiceItemResponse with a ResultStatus; the setter for output is named
 * setServiceItemResponse, so it does not match getOutput as a get/set pair by name.
 */
package ir.soldafen.mahansocial.IdroClass.Model.call.ServiceCategory;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;

public class ServiceItemOutput {
    private ServiceItemResponse output;
    private ResultStatus resultStatus;

    public ServiceItemResponse getOutput() {
        return output;
    }

    public void setServiceItemResponse(ServiceItemResponse output) {
        this.output = output;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(ResultStatus resultStatus) {
        this.resultStatus = resultStatus;
    }
}
