/*
 * Carries a list of Room objects together with a ResultStatus through plain getters and setters,
 * without any validation.
 */
package ir.soldafen.mahansocial.Chat.Data.Network.Model;

import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.Room;
import ir.soldafen.mahansocial.Model.Response.ResultStatus;

import java.util.List;

public class OpenRoomsServerResponse {
    /**
     * Null until setOutput is called. The setter keeps the given list reference rather than a
     * copy, so an empty list and a missing one stay distinct.
     */
    private List<Room> output;
    private ResultStatus resultStatus;

    public List<Room> getOutput() {
        return output;
    }

    public void setOutput(List<Room> output) {
        this.output = output;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(ResultStatus resultStatus) {
        this.resultStatus = resultStatus;
    }
}
