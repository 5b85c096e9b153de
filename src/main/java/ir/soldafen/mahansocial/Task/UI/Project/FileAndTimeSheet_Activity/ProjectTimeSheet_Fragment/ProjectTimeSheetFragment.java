/*
 * Loads the project's time sheet, flattens the server's per-day groups into one list of entries
 * and shows it through TimeSheetAdapter, which reports delete and edit taps back here. A delete
 * remembers the tapped position, sends the request, and removes that row only when the server
 * confirms. An edit opens the form with the entry and reloads the whole list when the form
 * returns, whatever its result code. refreshTimeSheet is public and can be called from outside the
 * fragment.
 */
package ir.soldafen.mahansocial.Task.UI.Project.FileAndTimeSheet_Activity.ProjectTimeSheet_Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Task.Adapter.TimeSheetAdapter;
import ir.soldafen.mahansocial.Task.Data.Db.Model.TimeSheet;
import ir.soldafen.mahansocial.Task.Data.Network.Model.TimeSheetDateResponse;
import ir.soldafen.mahansocial.Task.TaskCallbacks.DeleteTimeSheetCallback;
import ir.soldafen.mahansocial.Task.TaskCallbacks.DeleteTimeSheetItemCallback;
import ir.soldafen.mahansocial.Task.TaskCallbacks.EditTimeSheetCallback;
import ir.soldafen.mahansocial.Task.TaskCallbacks.GetProjectTimesheetCallback;
import ir.soldafen.mahansocial.Task.UI.Project.FileAndTimeSheet_Activity.AddTimeSheet_Activity.AddTimeSheetActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The time sheet tab of a project: its entries, newest day first as the server groups them. An
 * entry can be deleted or opened in the time sheet form for editing.
 */
public class ProjectTimeSheetFragment extends Fragment implements GetProjectTimesheetCallback,
        DeleteTimeSheetItemCallback, EditTimeSheetCallback, DeleteTimeSheetCallback {

    /**
     * Request code for the edit form, matched in onActivityResult.
     */
    private static final int EDIT_TIME_SHEET_REQUEST = 2;

    private String projectId;
    private VolleyFunctions volleyFunctions;
    private TimeSheetAdapter timeSheetAdapter;
    private ProgressBar progressBar;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Position of the row whose delete request is out, or -1 when there is none; only one delete
     * is tracked, so a second tap before the first reply replaces it.
     */
    private int deletingPosition = -1;

    public static ProjectTimeSheetFragment newInstance(String projectId) {
        ProjectTimeSheetFragment fragment = new ProjectTimeSheetFragment();
        Bundle args = new Bundle();
        args.putString("projectId", projectId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_project_time_sheet, container, false);
        if (getArguments() != null)
            projectId = getArguments().getString("projectId");
        volleyFunctions = new VolleyFunctions(getContext());
        progressBar = view.findViewById(R.id.pgb);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefresh);
        RecyclerView rvTimeSheets = view.findViewById(R.id.rvTimeSheets);
        rvTimeSheets.setLayoutManager(new LinearLayoutManager(getContext()));
        timeSheetAdapter = new TimeSheetAdapter(getContext(), this, this);
        rvTimeSheets.setAdapter(timeSheetAdapter);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshTimeSheet();
            }
        });
        refreshTimeSheet();
        return view;
    }

    /**
     * Loads the first page of the project's time sheet again and shows it in place of the list.
     */
    public void refreshTimeSheet() {
        // volleyFunctions is set in onCreateView, so a call that comes before the view exists does
        // nothing instead of throwing.
        if (volleyFunctions == null)
            return;
        // The same fixed arguments every time, so each refresh loads the list again from the start
        // and replaces what is shown.
        volleyFunctions.getProjectTimeSheet(projectId, "1", "1000", progressBar, swipeRefreshLayout, this);
    }

    @Override
    public void getProjectTimeSheet(List<TimeSheetDateResponse> itemList) {
        List<TimeSheet> timeSheets = new ArrayList<>();
        // The callback must deliver a non-null list; days are appended in the order received, and
        // a day without an entry list adds nothing.
        for (TimeSheetDateResponse day : itemList) {
            if (day.getTimesheets() != null)
                timeSheets.addAll(day.getTimesheets());
        }
        // The flattened list is handed over whole; for example days holding 2 and 3 entries give 5
        // rows, the first day's entries first.
        timeSheetAdapter.setTimeSheets(timeSheets, 1);
    }

    @Override
    public void deleteItemTimeSheetItem(int position) {
        deletingPosition = position;
        // The position indexes the adapter's current list and must be in range; only the entry's
        // id goes to the server, and the row stays until deleteTimeSheet confirms.
        volleyFunctions.deleteProjectTimeSheet(timeSheetAdapter.getTimeSheets().get(position).getTimesheet_id(), progressBar, this);
    }

    @Override
    public void deleteTimeSheet(boolean isDeleted) {
        // The range check keeps a stored position from indexing past the list if it has become
        // shorter while the request was out; a failed delete leaves the row in place.
        if (isDeleted && deletingPosition >= 0 && deletingPosition < timeSheetAdapter.getItemCount())
            timeSheetAdapter.deleteTimeSheet(deletingPosition);
        // Cleared in every case, so a later reply cannot act on this position again.
        deletingPosition = -1;
    }

    @Override
    public void editTimeSheet(int position) {
        Intent intent = new Intent(getContext(), AddTimeSheetActivity.class);
        // The entry is passed as the "timeSheet" extra along with the project id; the add button
        // opens the same form with no such extra.
        intent.putExtra("timeSheet", timeSheetAdapter.getTimeSheets().get(position));
        intent.putExtra("project_id", projectId);
        startActivityForResult(intent, EDIT_TIME_SHEET_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked, so the list reloads even when the form was cancelled.
        if (requestCode == EDIT_TIME_SHEET_REQUEST)
            refreshTimeSheet();
    }
}
