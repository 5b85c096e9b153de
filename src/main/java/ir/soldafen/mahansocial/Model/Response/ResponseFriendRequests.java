/*
 * Pairs the friend requests data with a result status. Both start as new objects, so neither
 * getter returns null unless a setter was given null.
 */
package ir.soldafen.mahansocial.Model.Response;

import ir.soldafen.mahansocial.Model.FriendRequests;

import java.io.Serializable;

public class ResponseFriendRequests implements Serializable{

    private FriendRequests Requests=new FriendRequests();
    private ResultStatus resultStatus=new ResultStatus();

    public ResultStatus getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(ResultStatus resultStatus) {
        this.resultStatus = resultStatus;
    }

    public FriendRequests getRequests() {
        return Requests;
    }

    /**
     * The field name is capitalized, so the assignment needs no "this." prefix. It still replaces
     * the stored requests object.
     */
    public void setRequests(FriendRequests requests) {
        Requests = requests;
    }
}
