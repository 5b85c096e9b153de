package ir.soldafen.mahansocial.Model;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;

/**
 * Server reply carrying a page's permission settings under result.
 */
public class ServerResponsToGetPagePermissions {
    private PagePermission result;
    private ResultStatus resultStatus;

    public PagePermission getResult() {
        return result;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }
}
