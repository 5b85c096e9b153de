/*
 * Holds one string, AppSendRequestResult, behind a plain getter and setter with no checks; it
 * stays null until set.
 */
package ir.soldafen.mahansocial.IdroClass.Model.call.Ticket;

public class SendTicketOutput {
    private String AppSendRequestResult;

    public String getAppSendRequestResult() {
        return AppSendRequestResult;
    }

    public void setAppSendRequestResult(String appSendRequestResult) {
        AppSendRequestResult = appSendRequestResult;
    }
}
