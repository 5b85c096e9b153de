/*
 * Pairs a list of ServiceCategory entries with a ResultStatus; both stay null until their setters
 * run, and getOutput returns the stored list itself rather than a copy.
 */
package ir.soldafen.mahansocial.IdroClass.Model.call.ServiceCategory;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;

import java.util.List;

public class ServiceCategoryResponse {
    private List<ServiceCategory> output;
    private ResultStatus resultStatus;

    public List<ServiceCategory> getOutput() {
        return output;
    }

    public void setOutput(List<ServiceCategory> output) {
        this.output = output;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(ResultStatus resultStatus) {
        this.resultStatus = resultStatus;
    }
}
