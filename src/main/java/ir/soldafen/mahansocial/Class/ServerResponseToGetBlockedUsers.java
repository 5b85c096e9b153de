package ir.soldafen.mahansocial.Class;

import ir.soldafen.mahansocial.Model.BlockedUser;
import ir.soldafen.mahansocial.Model.Response.ResultStatus;

import java.util.List;

/**
 * Server reply to the blocked-users request: the users the current user has blocked, under result.
 */
public class ServerResponseToGetBlockedUsers {
    private List<BlockedUser> result;
    private ResultStatus resultStatus;

    public List<BlockedUser> getResult() {
        return result;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }
}
