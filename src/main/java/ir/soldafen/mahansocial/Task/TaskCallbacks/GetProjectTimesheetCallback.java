/*
 * Single-method callback whose getProjectTimeSheet delivers a List of TimeSheetDateResponse
 * objects, a network-model type, to the implementer.
 */
package ir.soldafen.mahansocial.Task.TaskCallbacks;

import ir.soldafen.mahansocial.Task.Data.Network.Model.TimeSheetDateResponse;

import java.util.List;

public interface GetProjectTimesheetCallback {
    void getProjectTimeSheet(List<TimeSheetDateResponse> itemList);
}
