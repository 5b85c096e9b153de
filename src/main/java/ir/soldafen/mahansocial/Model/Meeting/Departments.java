package ir.soldafen.mahansocial.Model.Meeting;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;

import java.util.List;

/**
 * Wraps a list of Department items together with the status of the call that returned them.
 */
public class Departments {

    private List<Department> items;
    private ResultStatus resultStatus = new ResultStatus();

    public List<Department> getItems() {
        return items;
    }

    public void setItems(List<Department> items) {
        this.items = items;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(ResultStatus resultStatus) {
        this.resultStatus = resultStatus;
    }
}
