/*
 * Callback that receives a list of ReportReason objects through getReportReasons.
 */
package ir.soldafen.mahansocial.Class.ReportCallback;

import ir.soldafen.mahansocial.Model.Report.ReportReason;

import java.util.List;

public interface GetReportReasonsCallback {

    void getReportReasons(List<ReportReason> reportReason);
}
