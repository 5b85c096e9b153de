/*
 * Pairs the list of assigned directives with the call status. The list is stored and returned by
 * reference without copying and stays null until set, while resultStatus starts as an empty
 * ResultStatus.
 */
package ir.soldafen.mahansocial.Model.Meeting;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;

import java.util.List;

/**
 * The directives assigned to the current user, with the call status.
 */
public class ServerResponseToAssignDirective {

    private List<AssignDirective> result;
    private ResultStatus resultStatus = new ResultStatus();

    public List<AssignDirective> getResult() {
        return result;
    }

    public void setResult(List<AssignDirective> result) {
        this.result = result;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(ResultStatus resultStatus) {
        this.resultStatus = resultStatus;
    }
}
