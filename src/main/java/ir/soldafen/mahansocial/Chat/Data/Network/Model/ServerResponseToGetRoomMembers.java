/*
 * Holds a list of RoomMember objects and a ResultStatus, exposed only through plain getters and
 * setters.
 */
package ir.soldafen.mahansocial.Chat.Data.Network.Model;

import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.RoomMember;
import ir.soldafen.mahansocial.Model.Response.ResultStatus;

import java.util.List;

public class ServerResponseToGetRoomMembers {
    /**
     * Stored as given with no copy or null check. A null list means nothing was set, while an
     * empty list means it was set with no members.
     */
    private List<RoomMember> output;
    private ResultStatus resultStatus;

    public List<RoomMember> getOutput() {
        return output;
    }

    public void setOutput(List<RoomMember> output) {
        this.output = output;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(ResultStatus resultStatus) {
        this.resultStatus = resultStatus;
    }
}
