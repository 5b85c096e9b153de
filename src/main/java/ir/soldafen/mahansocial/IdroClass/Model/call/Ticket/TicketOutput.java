/*
 * Holds one string, AppGetUserDocumentsResult, behind a plain getter and setter; it is null until
 * set, and nothing is checked or parsed here.
 */
package ir.soldafen.mahansocial.IdroClass.Model.call.Ticket;

public class TicketOutput {
    private String AppGetUserDocumentsResult;

    public String getAppGetUserDocumentsResult() {
        return AppGetUserDocumentsResult;
    }

    public void setAppGetUserDocumentsResult(String appGetUserDocumentsResult) {
        AppGetUserDocumentsResult = appGetUserDocumentsResult;
    }

}
