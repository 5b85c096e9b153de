package ir.soldafen.mahansocial.Model;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;

/**
 * Server reply carrying one page's info under result.
 */
public class ServerResponseToGetPageInfo {
    private Page result;
    private ResultStatus resultStatus;

    public Page getResult() {
        return result;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }
}
