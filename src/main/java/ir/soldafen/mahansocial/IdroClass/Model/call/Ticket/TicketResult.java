/*
 * Groups an int Status, a String Message and a list of TicketItem rows; Status reads 0 and the
 * other two read null until set.
 */
package ir.soldafen.mahansocial.IdroClass.Model.call.Ticket;

import java.util.List;

public class TicketResult {
    private int Status;
    private String Message;
    private List<TicketItem> Data;

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes a caller makes to it show up
     * in this object; it is null if setData was never called.
     */
    public List<TicketItem> getData() {
        return Data;
    }

    public void setData(List<TicketItem> data) {
        Data = data;
    }
}
