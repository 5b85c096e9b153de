package ir.soldafen.mahansocial.Cartable.Model;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;

/**
 * Server reply to marking a mail as unread: result tells whether it was marked.
 */
public class ServerResponseToMarkAsUnread {
    private Boolean result;
    private ResultStatus resultStatus;

    public Boolean getResult() {
        return result;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }
}
