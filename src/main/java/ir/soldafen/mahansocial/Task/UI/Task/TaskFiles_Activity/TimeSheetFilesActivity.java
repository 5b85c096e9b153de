/*
 * Lists the files attached to one timesheet, reusing the task files layout and TaskFileAdapter.
 * Files are requested through getResponseFile with the "timeSheetId" intent extra and the
 * "task_timesheet" type, once on creation and again on each swipe refresh. Results arrive as
 * AgendaFile items in getAgendaFile, which copies each one into a TaskFile so the task adapter can
 * show it, then stops the refresh spinner. getProjectFiles also accepts TaskFile lists directly,
 * but it leaves the spinner as it is.
 */
package ir.soldafen.mahansocial.Task.UI.Task.TaskFiles_Activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ProgressBar;

import ir.soldafen.mahansocial.Class.MeetingCallbacks.GetAgendaFileCallback;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Model.Meeting.AgendaFile;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Task.Adapter.TaskFileAdapter;
import ir.soldafen.mahansocial.Task.Data.Db.Model.TaskFile;
import ir.soldafen.mahansocial.Task.TaskCallbacks.GetTaskFilesCallback;

import java.util.ArrayList;
import java.util.List;

public class TimeSheetFilesActivity extends AppCompatActivity implements GetTaskFilesCallback, GetAgendaFileCallback {

    private RecyclerView rvShowFiles;
    private SwipeRefreshLayout srlList;
    private ProgressBar pgb;
    private TaskFileAdapter projectFileAdapter;
    private String timeSheetId;
    private VolleyFunctions volleyFunctions;
    private LinearLayoutManager layoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_files);
        initial();
    }

    /**
     * Unlike the task screen, no toolbar is set up, and neither the progress bar nor the refresh
     * layout is passed to the request; the refresh spinner is stopped when results arrive.
     */
    private void initial() {
        rvShowFiles = findViewById(R.id.rvShowFiles);
        srlList = findViewById(R.id.srlList);
        pgb = findViewById(R.id.pgb);
        volleyFunctions = new VolleyFunctions(this);
        timeSheetId = getIntent().getStringExtra("timeSheetId");
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        projectFileAdapter = new TaskFileAdapter(this);
        rvShowFiles.setLayoutManager(layoutManager);
        rvShowFiles.setAdapter(projectFileAdapter);
        // The initial load and the refresh send the same id and type string, so a refresh fetches
        // the same set of files again.
        volleyFunctions.getResponseFile(timeSheetId, "task_timesheet", this);
        srlList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                volleyFunctions.getResponseFile(timeSheetId, "task_timesheet", TimeSheetFilesActivity.this);
            }
        });
    }

    @Override
    public void getProjectFiles(List<TaskFile> files) {
        projectFileAdapter.setFilesList(files);
    }

    @Override
    public void getAgendaFile(List<AgendaFile> files) {
        // A fresh list is built on each call, so the adapter gets exactly the latest response; an
        // empty response gives an empty list.
        List<TaskFile> taskFiles = new ArrayList<>();
        for (AgendaFile agendaFile : files) {
            TaskFile taskFile = new TaskFile();
            taskFile.setFile_id(agendaFile.getFile_id());
            taskFile.setFilename(agendaFile.getFilename());
            taskFile.setItem_type(agendaFile.getItem_type());
            taskFile.setFile_size(agendaFile.getFile_size());
            taskFile.setUniqname(agendaFile.getUniqname());
            // Delete permission is not read from the AgendaFile; every converted file is marked as
            // deletable.
            taskFile.setPermissionDelete(true);
            taskFiles.add(taskFile);
        }
        projectFileAdapter.setFilesList(taskFiles);
        // The refresh layout is never handed to the request, so this is where the spinner stops,
        // after both swipes and the first load.
        srlList.setRefreshing(false);
    }
}
