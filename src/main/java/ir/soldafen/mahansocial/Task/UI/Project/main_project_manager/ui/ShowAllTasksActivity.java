/*
 * Shows a list of tasks fetched through VolleyFunctions and reloads it whenever the search text,
 * the done-status radio choice, the sort direction or a swipe refresh changes. Unfiltered reloads
 * all reuse one Task object as the query, carrying the search name and done status, together with
 * the sortDir field. Results come back through the getTasks callback, which hands them to the
 * adapter. The filter menu opens FilterActivity with the last returned selections and gets them
 * back in onActivityResult. setTaskFilter turns those selections into a TaskFilter for a separate
 * getTasksFilter request. onCreate must find the views, then build the Task and toolbar, then the
 * adapter, before any listener or request uses them.
 */
package ir.soldafen.mahansocial.Task.UI.Project.main_project_manager.ui;

import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Task.Data.Db.Model.Task;
import ir.soldafen.mahansocial.Task.TaskCallbacks.GetTasksCallback;
import ir.soldafen.mahansocial.Task.TaskCallbacks.TaskClickListener;
import ir.soldafen.mahansocial.Task.UI.Filter.model.Items;
import ir.soldafen.mahansocial.Task.UI.Filter.model.TaskFilter;
import ir.soldafen.mahansocial.Task.UI.Filter.ui.activity.FilterActivity;
import ir.soldafen.mahansocial.Task.UI.Project.ShowTaskDetail_Activity.ShowTaskDetailActivity;
import ir.soldafen.mahansocial.Task.UI.Project.main_project_manager.adapter.adapter.TasksAdapter;

import java.io.Serializable;
import java.util.List;

/**
 * Implements GetTasksCallback so VolleyFunctions can deliver fetched lists to getTasks, and
 * TaskClickListener so the adapter can report row taps.
 */
public class ShowAllTasksActivity extends AppCompatActivity implements GetTasksCallback,
        TaskClickListener {

    private Toolbar tlbTasks;
    private EditText etSearchUsers;
    private RadioGroup rgTaskStatus;
    private RecyclerView rvAllTasks;
    private SwipeRefreshLayout srlTasks;

    private TasksAdapter tasksAdapter;
    /**
     * Query template shared by every unfiltered request. Its name and done status persist between
     * calls, so each reload combines the latest search text with the latest status.
     */
    private Task task;
    private VolleyFunctions volleyFunctions;

    /**
     * The radio mapping below uses "1" for done, "0" for not done and "" for all, so the first
     * load shows only tasks that are not done.
     */
    private String taskStatus = "0";
    /**
     * Changed only from the sort dialog, which accepts "ASC" or "DESC".
     */
    private String sortDir = "DESC";
    /**
     * Null until the first result comes back from FilterActivity; it is sent back out so that
     * screen reopens with the same selections.
     */
    private List<Items> filterTaskItems;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_all_tasks);
        // Views must be found first, because initial() installs the toolbar and setRecyclerView()
        // attaches the adapter to the list view.
        configuration();
        initial();
        setRecyclerView();
        // initial() must already have created task, or this call fails on a null reference.
        task.setIs_done(taskStatus);
        // Initial load, using the same fixed arguments as every other unfiltered reload in this
        // class.
        volleyFunctions.getTasks(task, "", sortDir, "1", "1000",
                null, srlTasks, this);

        etSearchUsers.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so each keystroke sends a request. The name stays in
                // task, so later status, sort or refresh reloads keep filtering by it.
                task.setTask_name(s.toString());
                task.setIs_done(taskStatus);
                volleyFunctions.getTasks(task, "", sortDir, "1", "1000",
                        null, srlTasks, ShowAllTasksActivity.this);
            }
        });

        rgTaskStatus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reads the group's checked id instead of checkedId. An id outside these three
                // cases leaves taskStatus at its previous value.
                switch (rgTaskStatus.getCheckedRadioButtonId()){
                    case R.id.rbTaskDone:
                        taskStatus = "1";
                        break;
                    case R.id.rbTaskUnDone:
                        taskStatus = "0";
                        break;
                    case R.id.rbAllTask:
                        taskStatus = "";
                        break;
                }

                // The status is written into task before the request so that swipe refresh, which
                // does not set it, still uses the current choice.
                task.setIs_done(taskStatus);
                volleyFunctions.getTasks(task, "", sortDir, "1",
                        "1000",
                        null, srlTasks, ShowAllTasksActivity.this);
            }
        });

        srlTasks.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Re-sends task unchanged, so the last search text and status are kept.
                volleyFunctions.getTasks(task, "", sortDir, "1", "1000",
                        null, srlTasks, ShowAllTasksActivity.this);
            }
        });
    }

    private void setRecyclerView() {
        tasksAdapter = new TasksAdapter();
        tasksAdapter.setTaskClickListener(this);
        rvAllTasks.setLayoutManager(
                new LinearLayoutManager(getApplicationContext()));
        rvAllTasks.setAdapter(tasksAdapter);
    }

    private void configuration() {
        tlbTasks = findViewById(R.id.tlbTasks);
        etSearchUsers = findViewById(R.id.etSearchUsers);
        rgTaskStatus = findViewById(R.id.rgTaskStatus);
        rvAllTasks = findViewById(R.id.rvAllTasks);
        srlTasks = findViewById(R.id.srlTasks);
    }

    private void initial() {
        volleyFunctions = new VolleyFunctions(getApplicationContext());
        task = new Task();

        setSupportActionBar(tlbTasks);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id){
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.mnSort:
                // A new dialog is built each time the sort item is chosen. Its listener updates
                // this activity's sortDir.
                final Dialog dialog = new Dialog(ShowAllTasksActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(true);
                dialog.setContentView(R.layout.dialog_sort);
                dialog.show();

                RadioGroup rgSort = dialog.findViewById(R.id.rgSort);
                RadioButton rbAsc = dialog.findViewById(R.id.rbAsc);
                RadioButton rbDesc = dialog.findViewById(R.id.rbDesc);

                // Both buttons are pre-checked before the listener is attached at the next step,
                // so this setup does not trigger a reload.
                rbAsc.setChecked(sortDir.equals("ASC"));
                rbDesc.setChecked(sortDir.equals("DESC"));

                rgSort.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        switch (checkedId){
                            case R.id.rbAsc:
                                // Reloads only when the direction actually changes. Picking the
                                // current direction just closes the dialog.
                                if(!sortDir.equals("ASC")) {
                                    sortDir = "ASC";
                                    volleyFunctions.getTasks(task,
                                            "", sortDir, "1", "1000",
                                            null, srlTasks, ShowAllTasksActivity.this);
                                }
                                break;
                            case R.id.rbDesc:
                                if(!sortDir.equals("DESC")) {
                                    sortDir = "DESC";
                                    volleyFunctions.getTasks(task,
                                            "", sortDir, "1", "1000",
                                            null, srlTasks, ShowAllTasksActivity.this);
                                }
                                break;
                        }

                        // Runs after any choice, so one tap both applies the sort and closes the
                        // dialog.
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.mnFilter:
                Intent intent = new Intent(this, FilterActivity.class);
                // On the first open filterTaskItems is still null, so the extra carries no
                // selections.
                intent.putExtra("result", (Serializable) filterTaskItems);
                // 12 is the request code here. onActivityResult checks for FilterActivity.RESULT_CODE
                // as the result code instead.
                startActivityForResult(intent, 12);
                break;
        }

        // Returns the superclass result even for items handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_all_tasks, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * VolleyFunctions calls this with each fetched list. The adapter's list is replaced, not
     * appended to.
     */
    @Override
    public void getTasks(List<Task> tasks) {
        tasksAdapter.setTasks(tasks);
    }

    @Override
    public void taskClickListener(int position, View view) {
        Intent intent = new Intent(getApplicationContext(), ShowTaskDetailActivity.class);
        // position indexes the adapter's current list, which is the most recently delivered
        // result.
        intent.putExtra("task", (Serializable) tasksAdapter.getTasks().get(position));
        startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(this).toBundle());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result is accepted only when the result code is FilterActivity.RESULT_CODE and an
        // Intent came back. The items are kept in filterTaskItems so the next filter screen opens
        // with these selections.
        if(resultCode == FilterActivity.RESULT_CODE && data != null){
            // Unchecked cast: the extra is assumed to be the same List<Items> that FilterActivity
            // returns.
            filterTaskItems = (List<Items>) data.getSerializableExtra("result");
            setTaskFilter(filterTaskItems);
        }
    }

    /**
     * Reads the groups by fixed position: 0 assignee, 1 supervisor, 2 manager, 3 date range, 4
     * period, 5 done status, 7 priority. If data is null, no request is sent.
     */
    private void setTaskFilter(List<Items> data){
        TaskFilter taskFilter = new TaskFilter();
        if(data != null) {
            // For groups 0 to 2, only the id of the first selected option is used. A group that is
            // null, has no options or has nothing selected leaves that field unset.
            if(data.get(0) != null && data.get(0).getOptions() != null
                    && data.get(0).getOptions().size() > 0)
                for (int i = 0; i < data.get(0).getOptions().size(); i++) {
                    if (data.get(0).getOptions().get(i).isSelected()) {
                        taskFilter.setAssign_user_id(data.get(0).getOptions().get(i).getId());
                        break;
                    }
                }

            if(data.get(1) != null && data.get(1).getOptions() != null
                    && data.get(1).getOptions().size() > 0)
                for (int i = 0; i < data.get(1).getOptions().size(); i++) {
                    if (data.get(1).getOptions().get(i).isSelected()) {
                        taskFilter.setSupervisor_user_id(data.get(1).getOptions().get(i).getId());
                        break;
                    }
                }

            if(data.get(2) != null && data.get(2).getOptions() != null
                    && data.get(2).getOptions().size() > 0)
                for (int i = 0; i < data.get(2).getOptions().size(); i++) {
                    if (data.get(2).getOptions().get(i).isSelected()) {
                        taskFilter.setManager_user_id(data.get(2).getOptions().get(i).getId());
                        break;
                    }
                }

            if(data.get(3) != null && data.get(3).getOptions() != null
                    && data.get(3).getOptions().size() > 0) {
                // The date group is read by position, not by selection. Options 0 to 3 must hold
                // start-from, start-to, end-from and end-to, each value taken from the option's
                // id.
                taskFilter.setStart_date_from(data.get(3).getOptions().get(0).getId());
                taskFilter.setStart_date_to(data.get(3).getOptions().get(1).getId());
                taskFilter.setEnd_date_from(data.get(3).getOptions().get(2).getId());
                taskFilter.setEnd_date_to(data.get(3).getOptions().get(3).getId());
            }

            if(data.get(4) != null && data.get(4).getOptions() != null
                    && data.get(4).getOptions().size() > 0) {
                for (int i = 0; i < data.get(4).getOptions().size(); i++) {
                    if (data.get(4).getOptions().get(i).isSelected()) {
                        // Period ids map to flags: "1" today, "2" tomorrow, "3" this week, "4"
                        // this month, "5" due date. Only the first selected option counts. An id
                        // outside 1 to 5 sets no flag but still ends the loop.
                        switch (data.get(4).getOptions().get(i).getId()){
                            case "1":
                                taskFilter.setToday(true);
                                break;
                            case "2":
                                taskFilter.setTomorrow(true);
                                break;
                            case "3":
                                taskFilter.setThis_week(true);
                                break;
                            case "4":
                                taskFilter.setThis_month(true);
                                break;
                            case "5":
                                taskFilter.setDue_date(true);
                                break;
                        }
                        break;
                    }
                }
            }


            // Unlike the other groups, this check does not require a non-empty option list.
            if(data.get(5) != null && data.get(5).getOptions() != null) {
                for (int i = 0; i < data.get(5).getOptions().size(); i++) {
                    if (data.get(5).getOptions().get(i).isSelected()) {
                        // There is no break here, so when several options are selected, the last
                        // one overwrites the earlier ones.
                        taskFilter.setDone_status(data.get(5).getOptions().get(i).getId());
                    }
                }
            }

            if(data.get(6) != null && data.get(6).getOptions() != null) {
                for (int i = 0; i < data.get(6).getOptions().size(); i++) {
                    data.get(6).getOptions().get(i).isSelected();
                }
            }

            if(data.get(7) != null && data.get(7).getOptions() != null) {
                for (int i = 0; i < data.get(7).getOptions().size(); i++) {
                    if (data.get(7).getOptions().get(i).isSelected()) {
                        // Priority takes the id of the first selected option only.
                        taskFilter.setPriority(data.get(7).getOptions().get(i).getId());
                        break;
                    }
                }
            }

            // The filtered request is built only from taskFilter with "1" and "2000". It ignores
            // task's search text, taskStatus and sortDir. Its results arrive through the same
            // getTasks callback and replace the shown list.
            volleyFunctions.getTasksFilter(taskFilter, "1", "2000",
                    null, srlTasks, this);
        }
    }
}
