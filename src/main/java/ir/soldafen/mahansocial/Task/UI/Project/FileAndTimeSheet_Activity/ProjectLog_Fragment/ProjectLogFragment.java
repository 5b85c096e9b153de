/*
 * Loads the project's history for the project id from the fragment arguments and shows it as one
 * flat list of rows. The request runs when the view is created and on each pull to refresh.
 * getProjectLogs turns the reply into rows and replaces the adapter's contents, so the rows hold
 * two types: a String for a day heading and a ProjectLog for an entry.
 */
package ir.soldafen.mahansocial.Task.UI.Project.FileAndTimeSheet_Activity.ProjectLog_Fragment;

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

import com.mojtaba.materialdatetimepicker.utils.PersianCalendar;

import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Task.Adapter.ProjectLogsAdapter;
import ir.soldafen.mahansocial.Task.Data.Db.Model.ProjectLog;
import ir.soldafen.mahansocial.Task.TaskCallbacks.GetProjectLogsCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The history tab of a project: what was done in it, each day under a heading with its Persian
 * date.
 */
public class ProjectLogFragment extends Fragment implements GetProjectLogsCallback {

    private String projectId;
    private VolleyFunctions volleyFunctions;
    private ProjectLogsAdapter projectLogsAdapter;
    private ProgressBar progressBar;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * The id is kept in the arguments bundle so it survives the fragment being recreated.
     */
    public static ProjectLogFragment newInstance(String projectId) {
        ProjectLogFragment fragment = new ProjectLogFragment();
        Bundle args = new Bundle();
        args.putString("projectId", projectId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_project_log, container, false);
        if (getArguments() != null)
            projectId = getArguments().getString("projectId");
        volleyFunctions = new VolleyFunctions(getContext());
        progressBar = view.findViewById(R.id.pgb);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefresh);
        RecyclerView rvLogs = view.findViewById(R.id.rvLogs);
        rvLogs.setLayoutManager(new LinearLayoutManager(getContext()));
        projectLogsAdapter = new ProjectLogsAdapter(getContext());
        rvLogs.setAdapter(projectLogsAdapter);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadLogs();
            }
        });
        loadLogs();
        return view;
    }

    private void loadLogs() {
        if (projectId != null)
            volleyFunctions.getProjectLogs(projectId, "project", "1000", "1", projectId, progressBar, swipeRefreshLayout, this);
    }

    /**
     * Puts a date heading before the first log of each day; the logs arrive in time order and
     * their date is in milliseconds.
     */
    @Override
    public void getProjectLogs(List<ProjectLog> projectLogs) {
        // A null reply leaves the rows already shown untouched.
        if (projectLogs == null)
            return;
        List<Object> rows = new ArrayList<>();
        String lastDay = null;
        for (ProjectLog log : projectLogs) {
            // A new calendar is made per log; the date must be a decimal millisecond string, since
            // a null or non-numeric date makes Long.parseLong throw and stops the whole list from
            // showing.
            PersianCalendar calendar = new PersianCalendar();
            calendar.setTimeInMillis(Long.parseLong(log.getDate()));
            // The month is shifted by one to print it one-based and padded to two digits; for
            // example year 1402, month index 0 and day 5 give "1402/01/05".
            String day = String.format("%04d/%02d/%02d", calendar.getPersianYear(), calendar.getPersianMonth() + 1, calendar.getPersianDay());
            // Days are compared as formatted text, so a day gets one heading only while its logs
            // are adjacent; with logs A and B on one day and C on the next, the rows are heading,
            // A, B, heading, C.
            if (!day.equals(lastDay)) {
                rows.add(day);
                lastDay = day;
            }
            rows.add(log);
        }
        // The adapter's own list is emptied before the new rows are set, so a refresh does not
        // show the old rows beside the new ones.
        projectLogsAdapter.getProjectLogs().clear();
        projectLogsAdapter.setProjectLogs(rows);
    }
}
