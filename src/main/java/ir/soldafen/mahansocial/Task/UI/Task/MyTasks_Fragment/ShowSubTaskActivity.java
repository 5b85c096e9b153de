/*
 * Shows the subtasks of one task received in the intent under "task". onCreate binds the views and
 * toolbar, reads the task, sets its parent fields and asks VolleyFunctions for subtasks; swipe
 * refresh asks again. Results arrive in getTasks, which installs a new adapter each time, and
 * tapping a row opens ShowTaskDetailActivity with that subtask.
 */
package ir.soldafen.mahansocial.Task.UI.Task.MyTasks_Fragment;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Task.Data.Db.Model.Task;
import ir.soldafen.mahansocial.Task.TaskCallbacks.GetTasksCallback;
import ir.soldafen.mahansocial.Task.TaskCallbacks.TaskClickListener;
import ir.soldafen.mahansocial.Task.UI.Project.ShowTaskDetail_Activity.ShowTaskDetailActivity;
import ir.soldafen.mahansocial.Task.UI.Project.main_project_manager.adapter.adapter.TasksAdapter;

import java.io.Serializable;
import java.util.List;

public class ShowSubTaskActivity extends AppCompatActivity implements GetTasksCallback,TaskClickListener{

    RecyclerView rcTasks;
    EditText etSearchTasks;
    TasksAdapter tasksAdapter;
    private VolleyFunctions volleyFunctions;
    private ProgressBar tasksProgressBar;
    private SwipeRefreshLayout swipeRefreshLayoutTasks;
    private Toolbar tlbShowSubTask;
    /**
     * Null when the intent has no "task" extra; then no request is made, neither on create nor on
     * refresh.
     */
    private Task task;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_sub_task);
        // Must run before the request below, because it creates volleyFunctions and finds the
        // progress bar and refresh layout passed along with it.
        configuration();
        initial();
        if (task!=null)
        {
            // Turns the task into its own query: parent type "task" and parent id equal to its own
            // task id.
            task.setParent_type("task");
            task.setParent_id(task.getTask_id());
            volleyFunctions.getSubTasksByTaskId(task,tasksProgressBar,swipeRefreshLayoutTasks,this);
        }
        swipeRefreshLayoutTasks.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (task!=null)
                {
                    task.setParent_type("task");
                    task.setProject_id(task.getTask_id());
                    volleyFunctions.getSubTasksByTaskId(task,tasksProgressBar,swipeRefreshLayoutTasks,ShowSubTaskActivity.this);
                }
            }
        });
    }

    private void initial() {
        // getSerializableExtra returns null when the extra is absent, which the null checks in
        // onCreate rely on.
        task = (Task) getIntent().getSerializableExtra("task");
    }

    private void configuration() {
        volleyFunctions = new VolleyFunctions(this);
        rcTasks = (RecyclerView)findViewById(R.id.rcTasks);
        etSearchTasks = (EditText)findViewById(R.id.etSearchTasks);
        tasksProgressBar = (ProgressBar)findViewById(R.id.tasksProgressBar);
        swipeRefreshLayoutTasks = (SwipeRefreshLayout)findViewById(R.id.swipeRefreshLayoutTasks);
        tlbShowSubTask = (Toolbar)findViewById(R.id.tlbShowSubTask);
        rcTasks.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        setSupportActionBar(tlbShowSubTask);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("زیر کار");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like the back button; the event is still passed on to super.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void getTasks(List<Task> tasks) {
        // This TasksAdapter comes from the project manager adapter package, not the one
        // MyTasksFragment uses. A fresh adapter and click listener replace the old ones on every
        // result, including each refresh.
        tasksAdapter = new TasksAdapter();
        rcTasks.setAdapter(tasksAdapter);
        tasksAdapter.setTaskClickListener(this);
        tasksAdapter.setTasks(tasks);
    }

    @Override
    public void taskClickListener(int position, View view) {
        Intent i = new Intent(this, ShowTaskDetailActivity.class);
        // Looks the subtask up by position in the adapter's current list and passes it on under
        // "task".
        i.putExtra("task", (Serializable) tasksAdapter.getTasks().get(position));
        ActivityOptions options = ActivityOptions
                .makeSceneTransitionAnimation(this);
        startActivity(i, options.toBundle());
    }
}
