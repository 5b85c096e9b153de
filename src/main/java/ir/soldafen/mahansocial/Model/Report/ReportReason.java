package ir.soldafen.mahansocial.Model.Report;

/**
 * One reason a user can pick when reporting a post or a user: its id and the text shown.
 */
public class ReportReason {

    private String report_id;
    private String message;

    public String getReport_id() {
        return report_id;
    }

    public void setReport_id(String report_id) {
        this.report_id = report_id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
