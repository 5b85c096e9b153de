/*
 * Shows a paged, searchable list of tasks, filtered by the project id passed in, and returns the
 * task the user chose. initial reads the caller's selection, the marked row index and the project
 * id; onCreate then asks VolleyFunctions for page 1 at 25 per page. Each non-empty response to
 * getTasks moves page and lastPosition forward and re-marks the rows that are in the selection.
 * Editing the text restarts from page 1, scrolling to lastPosition asks for the next page, and a
 * click updates selectedTasks; the home or submit item returns that list.
 */
package ir.soldafen.mahansocial.Task.UI.Project.FileAndTimeSheet_Activity.AddTimeSheet_Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ProgressBar;

import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Task.Adapter.ItemSelectedTaskAdapter;
import ir.soldafen.mahansocial.Task.Data.Db.Model.Task;
import ir.soldafen.mahansocial.Task.TaskCallbacks.GetProjectsLabelClickCallback;
import ir.soldafen.mahansocial.Task.TaskCallbacks.GetTasksCallback;
import ir.soldafen.mahansocial.Task.UI.Filter.model.TaskFilter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProjectTasksActivity extends AppCompatActivity implements GetTasksCallback, GetProjectsLabelClickCallback {

    /**
     * Only the adapter's starting list; getTasks passes each response list to setItems without
     * touching this field.
     */
    List<Task> tasks = new ArrayList<>();
    List<Task> selectedTasks = new ArrayList<>();
    VolleyFunctions volleyFunctions;
    ItemSelectedTaskAdapter selectedAdapter;
    LinearLayoutManager layoutManager;

    RecyclerView rvItems;

    EditText etSearchUsers;

    ProgressBar progressBar;
    Toolbar tlbProjectTask;

    /**
     * Comes from the "project_id" extra, may be null, and is copied unchanged into every
     * TaskFilter built here.
     */
    String project_id;

    Task task;
    /**
     * Adapter index of the marked row, or -1 for none, first read from the "taskPosition" extra
     * and recomputed for each new result list.
     */
    private int taskPosition = -1;
    /**
     * Next page to request; it only goes up in getTasks, and only when a page arrives with items.
     */
    int page = 1;
    /**
     * Index of the last loaded item: it starts at -1, becomes 24 after a 25-item page and 49 after
     * a second one.
     */
    int lastPosition = -1;
    /**
     * True while a next-page request made by scrolling has not yet been answered in getTasks.
     */
    private boolean loadingPage = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_tasks);

        initial();
        // With a non-empty id, task also records it; in both branches page 1 is requested with a
        // filter holding project_id as received.
        if (project_id != null && !project_id.isEmpty()){
            task.setProject_id(project_id);
            TaskFilter taskFilter = new TaskFilter();
            taskFilter.setProject_id(project_id);
            // Page number as text, page size "25", the progress bar, a null argument, and this
            // activity, which receives the list in getTasks.
            volleyFunctions.getTasksFilter(taskFilter,String.valueOf(page),"25",progressBar,null, ProjectTasksActivity.this);
        }else {
            TaskFilter taskFilter = new TaskFilter();
            taskFilter.setProject_id(project_id);
            volleyFunctions.getTasksFilter(taskFilter,String.valueOf(page),"25",progressBar,null, ProjectTasksActivity.this);
        }

        setRecyclerView();

        etSearchUsers.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The typed text goes into task's name, which the request for my tasks sends
                // with project_id; empty text asks for the filter carrying only project_id. page
                // is reset so the request starts from page 1.
                task.setTask_name(editable.toString());
                page = 1;
                lastPosition = -1;
                TaskFilter taskFilter = new TaskFilter();
                taskFilter.setProject_id(project_id);
                if (!editable.toString().isEmpty())
                    volleyFunctions.getTasks(task, "", "", String.valueOf(page), "25", progressBar, null, ProjectTasksActivity.this);
                else
                    volleyFunctions.getTasksFilter(taskFilter,String.valueOf(page),"25",progressBar,null, ProjectTasksActivity.this);
            }
        });

        rvItems.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // load the next page once the last loaded item becomes visible
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                if (lastPosition == lastVisibleItem && !loadingPage) {
                    loadingPage = true;
                    TaskFilter taskFilter = new TaskFilter();
                    taskFilter.setProject_id(project_id);
                    // the next page of a search carries the typed text too
                    if (task.getTask_name() != null && !task.getTask_name().isEmpty())
                        volleyFunctions.getTasks(task, "", "", String.valueOf(page), "25", progressBar, null, ProjectTasksActivity.this);
                    else
                        volleyFunctions.getTasksFilter(taskFilter,String.valueOf(page),"25",progressBar,null, ProjectTasksActivity.this);
                }
            }
        });

        setSupportActionBar(tlbProjectTask);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("کارها");

        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black);

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // menu_submit adds mnSubmit, which, like home, returns the current selection through
        // onBackPressed.
        getMenuInflater().inflate(R.menu.menu_submit,menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home || id == R.id.mnSubmit) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart(){
        super.onStart();
    }

    private void setRecyclerView() {
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvItems.setLayoutManager(layoutManager);
        selectedAdapter = new ItemSelectedTaskAdapter(this, tasks, this);
        rvItems.setAdapter(selectedAdapter);
    }

    private void initial() {

        volleyFunctions = new VolleyFunctions(this);
        rvItems = findViewById(R.id.rvItems);
        etSearchUsers = findViewById(R.id.etSearchUsers);
        progressBar = findViewById(R.id.progressBar);
        tlbProjectTask = findViewById(R.id.tlbProjectTask);

        // Must exist before the TextWatcher runs, because it writes the typed text into this
        // object.
        task = new Task();

        selectedTasks = (List<Task>) getIntent().getSerializableExtra("selectedTasks");
        taskPosition = getIntent().getIntExtra("taskPosition", -1);
        project_id = getIntent().getStringExtra("project_id");

        // Without this fallback, getTasks and getClickCallback would loop over or change a null
        // list.
        if (selectedTasks == null) {
            selectedTasks = new ArrayList<>();
        }

    }

    @Override
    public void onBackPressed() {

        Intent intent = new Intent();
        intent.putExtra("REQUEST_TASK", (Serializable) selectedTasks);
        // Returns result code 23 with the selection under "REQUEST_TASK"; the list must be
        // Serializable to travel in the intent.
        setResult(23, intent);
        finish();

    }


    @Override
    public void getTasks(List<Task> tasks) {
        // Pages before page are shown, so from page 2 on an answer goes after them; a new search
        // resets page to 1, and its answer replaces them even while a scroll's request is still out.
        boolean nextPage = page > 1;
        loadingPage = false;
        // A null or empty page leaves page and lastPosition as they are, so the next scroll event
        // asks for the same page again.
        if (tasks != null && tasks.size() > 0) {
            page++;
            // For example, after pages of 25 and 10 items, lastPosition is -1 + 25 + 10 = 34 and
            // page is 3.
            lastPosition = lastPosition + tasks.size();
            // a next page goes after the rows already shown
            if (nextPage) tasks.addAll(0, selectedAdapter.getTasks());
            // Matches by task_id, so tasks chosen earlier show as checked again when a new page or
            // search result arrives.
            for (Task ts : selectedTasks) {
                for (int i = 0; i < tasks.size(); i++) {
                    if (tasks.get(i).getTask_id().equals(ts.getTask_id())) {
                        tasks.get(i).setSelected(ts.isSelected());
                    }
                }
            }

            taskPosition = -1;
            for (int i = 0; i < tasks.size(); i++) {
                if (tasks.get(i).isSelected()) {
                    taskPosition = i;
                    break;
                }
            }

            // setItems gets this page, after the rows shown so far when it is a next page, so
            // the adapter's positions line up with lastPosition.
            selectedAdapter.setItems(tasks);

        } else if (!nextPage && tasks != null) {
            // a search that matches nothing shows no rows
            selectedAdapter.setItems(tasks);
        }
    }

    @Override
    public void getClickCallback(int position, int action) {

        // Same marking rule as for skills: the row is marked only for action 8, and the previous
        // marked row is cleared; unlike the skills screen, the click does not end the activity.
        selectedAdapter.getTasks().get(position).setSelected(action == 8);
        selectedAdapter.updateLabel(selectedAdapter.getTasks().get(position));

        if (taskPosition != -1) {
            selectedAdapter.getTasks().get(taskPosition).setSelected(false);
            selectedAdapter.updateLabel(selectedAdapter.getTasks().get(taskPosition));
        }

        if (action == 0) {
            taskPosition = -1;
        }else {
            taskPosition = position;
        }

        // a selected task replaces any previous selection
        if (action == 8) {

            // Clearing first keeps at most one task selected, however many rows are clicked before
            // submitting.
            selectedTasks.clear();
            selectedTasks.add(selectedAdapter.getTasks().get(position));

        } else {
            // Other actions drop the first entry with the same task_id, then also remove the row
            // object itself through List.remove, which uses equals.
            for (int i = 0; i < selectedTasks.size(); i++) {
                if (selectedTasks.get(i).getTask_id().equals(selectedAdapter.getTasks().get(position).getTask_id())) {
                    selectedTasks.remove(i);
                    break;
                }

            }

            selectedTasks.remove(selectedAdapter.getTasks().get(position));
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

}
