/*
 * Wraps a list of AssignLabel items together with a ResultStatus, each behind a getter and setter
 * pair.
 */
package ir.soldafen.mahansocial.Model.Meeting;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;

import java.util.List;

public class AssignLabels {
    private List<AssignLabel> items ;
    /**
     * Created eagerly, so getResultStatus returns non-null unless setResultStatus is given null;
     * items has no default and starts null.
     */
    private ResultStatus resultStatus = new ResultStatus();

    public List<AssignLabel> getItems() {
        return items;
    }

    public void setItems(List<AssignLabel> items) {
        this.items = items;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(ResultStatus resultStatus) {
        this.resultStatus = resultStatus;
    }
}
