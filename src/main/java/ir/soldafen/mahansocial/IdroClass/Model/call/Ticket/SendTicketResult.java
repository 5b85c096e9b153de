/*
 * Carries an int Status and a String Message through plain getters and setters; Status reads 0 and
 * Message reads null until either is set.
 */
package ir.soldafen.mahansocial.IdroClass.Model.call.Ticket;

public class SendTicketResult {
    private int Status;
    private String Message;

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
}
