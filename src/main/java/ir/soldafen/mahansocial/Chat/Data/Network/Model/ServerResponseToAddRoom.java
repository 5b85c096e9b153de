/*
 * Wraps one Room and a ResultStatus in plain getters and setters.
 */
package ir.soldafen.mahansocial.Chat.Data.Network.Model;

import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.Room;
import ir.soldafen.mahansocial.Model.Response.ResultStatus;

public class ServerResponseToAddRoom {
    /**
     * Null until setOutput runs, so a reader has to check it before using the Room, even when
     * resultStatus has been set.
     */
    private Room output;
    private ResultStatus resultStatus;

    public Room getOutput() {
        return output;
    }

    public void setOutput(Room output) {
        this.output = output;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(ResultStatus resultStatus) {
        this.resultStatus = resultStatus;
    }
}
