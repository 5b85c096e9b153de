package ir.soldafen.mahansocial.Model;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;

import java.util.List;

/**
 * Server reply to a friends request: the user's friends (or those matching the search) under
 * friends.
 */
public class ServerResponseToGetFriends {
    private List<Friend> friends;
    private ResultStatus resultStatus;

    public List<Friend> getFriends() {
        return friends;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }
}
