/*
 * Pairs the result of adding or removing a member with a result status. The status starts as a
 * new, non-null object.
 */
package ir.soldafen.mahansocial.Model.Response;

import ir.soldafen.mahansocial.Model.AddAndRemoveMemberResponse;

public class AddAndRemoveMemberServerResponse {
    private AddAndRemoveMemberResponse output;
    /**
     * Because this starts as a new ResultStatus, getResultStatus is non-null unless
     * setResultStatus is given null. By contrast, output stays null until it is set.
     */
    private ResultStatus resultStatus=new ResultStatus();

    public AddAndRemoveMemberResponse getOutput() {
        return output;
    }

    public void setOutput(AddAndRemoveMemberResponse output) {
        this.output = output;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(ResultStatus resultStatus) {
        this.resultStatus = resultStatus;
    }
}
