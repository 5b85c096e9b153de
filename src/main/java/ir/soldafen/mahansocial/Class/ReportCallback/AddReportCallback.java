/*
 * Callback that receives a report id string together with a Dialog through addReport.
 */
package ir.soldafen.mahansocial.Class.ReportCallback;

import android.app.Dialog;

public interface AddReportCallback {

    void addReport(String reportId, Dialog reportDialog);
}
