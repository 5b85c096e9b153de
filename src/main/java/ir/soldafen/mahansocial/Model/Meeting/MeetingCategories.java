/*
 * Pairs a list of MeetingCategory items with a ResultStatus behind getter and setter pairs.
 */
package ir.soldafen.mahansocial.Model.Meeting;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;

import java.util.List;

public class MeetingCategories {
    private List<MeetingCategory> items ;
    /**
     * Built at construction, so getResultStatus is non-null by default. The items list stays null
     * until setItems runs.
     */
    private ResultStatus resultStatus = new ResultStatus();

    public List<MeetingCategory> getItems() {
        return items;
    }

    public void setItems(List<MeetingCategory> items) {
        this.items = items;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(ResultStatus resultStatus) {
        this.resultStatus = resultStatus;
    }

}
