/*
 * Shows the files attached to one task in a vertical list, using the task id from the launching
 * intent's "taskId" extra. VolleyFunctions.getTaskFiles loads the files once on creation and again
 * on each swipe refresh. The results come back through getProjectFiles, which hands them to the
 * adapter. The toolbar is installed as the action bar, and its back arrow finishes the screen.
 */
package ir.soldafen.mahansocial.Task.UI.Task.TaskFiles_Activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ProgressBar;

import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Task.Adapter.TaskFileAdapter;
import ir.soldafen.mahansocial.Task.Data.Db.Model.TaskFile;
import ir.soldafen.mahansocial.Task.TaskCallbacks.GetTaskFilesCallback;

import java.util.List;

public class TaskFilesActivity extends AppCompatActivity implements GetTaskFilesCallback {
    private RecyclerView rvShowFiles;
    private SwipeRefreshLayout srlList;
    private ProgressBar pgb;
    private TaskFileAdapter projectFileAdapter;
    private String taskId;
    private VolleyFunctions volleyFunctions;
    private LinearLayoutManager layoutManager;
    private Toolbar tlbTaskFiles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_files);
        initial();
    }

    private void initial() {
        rvShowFiles = findViewById(R.id.rvShowFiles);
        srlList = findViewById(R.id.srlList);
        pgb = findViewById(R.id.pgb);
        tlbTaskFiles = findViewById(R.id.tlbTaskFiles);
        volleyFunctions = new VolleyFunctions(this);
        // If the extra is absent this is null, and it is passed to every request unchanged.
        taskId = getIntent().getStringExtra("taskId");
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        projectFileAdapter = new TaskFileAdapter(this);
        rvShowFiles.setLayoutManager(layoutManager);
        rvShowFiles.setAdapter(projectFileAdapter);
        // The first load passes the progress bar and no refresh layout. A pull to refresh passes
        // them the other way round, so each request gets only the indicator that matches how it
        // was started.
        volleyFunctions.getTaskFiles(taskId, pgb, null, this);
        srlList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                volleyFunctions.getTaskFiles(taskId, null, srlList, TaskFilesActivity.this);
            }
        });
        setSupportActionBar(tlbTaskFiles);
        // getSupportActionBar only returns a bar because setSupportActionBar ran on the line
        // above, so these calls must stay after it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("فایل ها");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's back arrow closes this screen; the item is still passed on to super
        // afterwards.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void getProjectFiles(List<TaskFile> files) {
        projectFileAdapter.setFilesList(files);
    }
}
