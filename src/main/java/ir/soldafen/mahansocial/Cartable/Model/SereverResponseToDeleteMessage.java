package ir.soldafen.mahansocial.Cartable.Model;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;

/**
 * Server reply to deleting a mail: only the status counts (code 200 means deleted).
 */
public class SereverResponseToDeleteMessage {
    private ResultStatus resultStatus;

    public ResultStatus getResultStatus() {
        return resultStatus;
    }
}
