/*
 * Carries a list of Directive items and a ResultStatus, each with a getter and setter.
 */
package ir.soldafen.mahansocial.Model.Meeting;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;

import java.util.List;

public class Directives {
    private List<Directive> items ;

    /**
     * Initialized here, so it is non-null unless replaced with null; items has no default and
     * starts null.
     */
    private ResultStatus resultStatus = new ResultStatus();

    public List<Directive> getItems() {
        return items;
    }

    public void setItems(List<Directive> items) {
        this.items = items;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(ResultStatus resultStatus) {
        this.resultStatus = resultStatus;
    }
}
