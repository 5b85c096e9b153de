/*
 * Groups a list of report reasons with a report marker and a result status. None of the fields are
 * initialized, so each getter may return null until a setter or a mapper fills it.
 */
package ir.soldafen.mahansocial.Model.Report;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;

import java.util.List;

public class ReportReasons {

    /**
     * The report marker is kept as text rather than a boolean, so callers compare the string that
     * was stored.
     */
    private String isReport;
    private List<ReportReason> items;
    private ResultStatus resultStatus;

    public String getIsReport() {
        return isReport;
    }

    public void setIsReport(String isReport) {
        this.isReport = isReport;
    }

    public List<ReportReason> getItems() {
        return items;
    }

    public void setItems(List<ReportReason> items) {
        this.items = items;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(ResultStatus resultStatus) {
        this.resultStatus = resultStatus;
    }
}
