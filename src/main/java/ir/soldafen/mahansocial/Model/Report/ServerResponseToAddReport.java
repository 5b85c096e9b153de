package ir.soldafen.mahansocial.Model.Report;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;

/**
 * Server reply to a report of a post or user: result is the new report id.
 */
public class ServerResponseToAddReport {
    private String result;
    private ResultStatus resultStatus;

    public String getResult() {
        return result;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }
}
