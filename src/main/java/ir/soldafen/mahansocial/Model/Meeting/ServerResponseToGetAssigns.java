/*
 * Pairs a list of Directive items with a ResultStatus; resultStatus begins as a new instance and
 * items begins null, so a fresh object has a status but no list.
 */
package ir.soldafen.mahansocial.Model.Meeting;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;

import java.util.List;

public class ServerResponseToGetAssigns {

    private List<Directive> items;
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
