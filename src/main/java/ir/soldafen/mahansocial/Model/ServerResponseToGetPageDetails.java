package ir.soldafen.mahansocial.Model;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;

/**
 * Server reply carrying one page's details under result.
 */
public class ServerResponseToGetPageDetails {
    private Page result;
    private ResultStatus resultStatus;

    public Page getResult() {
        return result;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }
}
