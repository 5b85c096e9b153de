package ir.soldafen.mahansocial.Model.Task;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;

/**
 * The id of the task the server created, as text, with the status.
 */
public class ServerResponseToAddNewTask {
    private String result;
    private ResultStatus resultStatus;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(ResultStatus resultStatus) {
        this.resultStatus = resultStatus;
    }
}
