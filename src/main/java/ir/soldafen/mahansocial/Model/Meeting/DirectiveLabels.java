/*
 * Pairs a list of DirectiveLabel items with a ResultStatus behind getter and setter pairs.
 */
package ir.soldafen.mahansocial.Model.Meeting;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;

import java.util.List;

public class DirectiveLabels {
    private List<DirectiveLabel> items ;
    /**
     * Constructed up front, so the getter returns non-null by default. items stays null until
     * setItems runs.
     */
    private ResultStatus resultStatus = new ResultStatus();

    public List<DirectiveLabel> getItems() {
        return items;
    }

    public void setItems(List<DirectiveLabel> items) {
        this.items = items;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(ResultStatus resultStatus) {
        this.resultStatus = resultStatus;
    }
}
