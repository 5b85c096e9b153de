/*
 * Runs the screen where the user picks one task list of a project, or adds a new one, and hands
 * the choice back to the screen that opened it. The intent supplies the project id, the lists
 * already known with their selected flags, and the index of the current choice. On create, the
 * lists are requested through VolleyFunctions, and the response arrives in getTaskListByProjectId,
 * which merges the old selected flags into it and fills the adapter. A click on an item goes to
 * getClickCallback, which updates selectedTask and closes the screen at once. onBackPressed always
 * returns that selection with result code 2.
 */
package ir.soldafen.mahansocial.Task.UI.Task.AddTaskList_Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Task.Adapter.ItemSelectedTaskListAdapter;
import ir.soldafen.mahansocial.Task.Data.Db.Model.ProjectTaskList;
import ir.soldafen.mahansocial.Task.Data.Db.Model.TaskList;
import ir.soldafen.mahansocial.Task.TaskCallbacks.AddNewTaskListCallback;
import ir.soldafen.mahansocial.Task.TaskCallbacks.GetProjectsLabelClickCallback;
import ir.soldafen.mahansocial.Task.TaskCallbacks.GetTaskListByProjectId;
import ir.soldafen.mahansocial.mahanApplicationGlobal;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class AddTaskListActivity extends AppCompatActivity implements GetTaskListByProjectId,
        GetProjectsLabelClickCallback,AddNewTaskListCallback{


    private ImageView imvClearText;
    private ImageView imvAddTAsk;
    private EditText etTaskListSearch;
    private EditText etAddTaskList;
    private VolleyFunctions volleyFunctions;
    /**
     * Filled from the "projectId" extra in initializeViews and sent with every fetch and add
     * request.
     */
    private String projectId = "";
    private RelativeLayout rlAddNew;
    private Toolbar tlbTaskList;
    private RecyclerView rcTaskLists;
    private RecyclerView.LayoutManager mLayoutManager;
    ItemSelectedTaskListAdapter selectedAdapter;
    private Menu menu;
    /**
     * Holds what goes back to the caller: an empty list, or the one list the user chose.
     */
    private TaskList selectedTask;
    /**
     * Index into the adapter's filtered list of the currently selected item; -1 means nothing is
     * selected.
     */
    int selectedPosition = -1;
    /**
     * Lists passed in by the caller, used only to copy their selected flags onto fresh server
     * data.
     */
    List<ProjectTaskList> projectTaskLists = new ArrayList<>();
    ProgressBar pgb;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with CalligraphyContextWrapper so that library's font setup
        // applies to this activity's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_task_list);
        // Starts with an empty ProjectTaskList list, so backing out before any click returns an
        // empty selection.
        selectedTask = new TaskList();
        selectedTask.setTask_lists(new ArrayList<ProjectTaskList>());
        // Must run before the fetch, because it creates volleyFunctions and reads projectId from
        // the intent.
        initializeViews();
        volleyFunctions.getTaskListByProjectId(projectId, pgb, this);
        setRecyclerView();


        // Collapses the add row, clears its text and shows the add menu group again, undoing what
        // mnAdd does.
        imvClearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rlAddNew.setVisibility(View.GONE);
                etAddTaskList.setText("");
                menu.setGroupVisible(R.id.grAdd, true);
            }
        });


        etAddTaskList.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's Done action submits; other editor actions fall through.
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    // Blank or whitespace-only names are never sent. The trimmed name, the project
                    // id and the current user's id go with two empty strings, and the reply
                    // arrives in addNewTaskList.
                    if (!etAddTaskList.getText().toString().trim().isEmpty()) {
                        volleyFunctions.addTaskList(etAddTaskList.getText().toString().trim(),
                                projectId, mahanApplicationGlobal.getCurrentUser().getUser_id(), "",
                                "", pgb, AddTaskListActivity.this);
                    }
                }
                // Returning false leaves the event unconsumed, so the default handling for the
                // action still runs.
                return false;
            }
        });

        etTaskListSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Filters after every edit, so the list always matches the full search text.
                selectedAdapter.getFilter().filter(editable.toString());
            }
        });

        imvAddTAsk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!etAddTaskList.getText().toString().trim().isEmpty()) {
                    volleyFunctions.addTaskList(etAddTaskList.getText().toString().trim(),
                            projectId, mahanApplicationGlobal.getCurrentUser().getUser_id(), "",
                            "", pgb, AddTaskListActivity.this);
                }
            }
        });


    }

    public void initializeViews() {
        volleyFunctions                    = new VolleyFunctions(this);
        projectId                          = getIntent().getStringExtra("projectId");
        // Unchecked cast of the serializable extra. When the extra is absent this is null, which
        // the check further down replaces with an empty list.
        projectTaskLists                   = (List<ProjectTaskList>) getIntent().getSerializableExtra("projectTaskList");
        // Defaults to -1 when the caller passes no position, meaning no current selection.
        selectedPosition                   = getIntent().getIntExtra("taskListPosition", -1);
        etTaskListSearch                   = findViewById(R.id.etTaskListSearch);
        rcTaskLists                        = findViewById(R.id.rcTaskLists);
        imvClearText                       = findViewById(R.id.imvClearText);
        etTaskListSearch                   = findViewById(R.id.etTaskListSearch);
        etAddTaskList                      = findViewById(R.id.etAddTaskList);
        rlAddNew                           = findViewById(R.id.rlAddNew);
        tlbTaskList                        = findViewById(R.id.tlbTaskList);
        imvAddTAsk                         = findViewById(R.id.imvAddTAsk);
        pgb                                = findViewById(R.id.pgb);

        mLayoutManager      = new LinearLayoutManager(this);
        rcTaskLists.setLayoutManager(mLayoutManager);

        if (projectTaskLists == null)
            projectTaskLists = new ArrayList<>();

        // The toolbar must be set as the action bar before getSupportActionBar is used in the
        // following lines.
        setSupportActionBar(tlbTaskList);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("لیست کار");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black);

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Kept so the click handlers can show or hide the grAdd group later.
        this.menu = menu;
        getMenuInflater().inflate(R.menu.menu_submit_add, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        switch (id) {
            // The toolbar's up arrow goes through onBackPressed, so the result is set before
            // finishing.
            case android.R.id.home: {
                onBackPressed();
                break;
            }
            case R.id.mnAdd: {
                // Reveals the inline row for typing a new task list and hides the add action while
                // it is open.
                rlAddNew.setVisibility(View.VISIBLE);
                menu.setGroupVisible(R.id.grAdd, false);
                break;
            }

        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Sends the selected list, possibly empty, together with the selected index, which may be
        // -1.
        intent.putExtra("TASKLIST_REQUEST", (Serializable) selectedTask.getTask_list());
        intent.putExtra("taskListPosition", selectedPosition);
        setResult(2, intent);
        finish();
    }

    @Override
    public void getTaskListByProjectId(TaskList taskList) {

        // For each list passed in by the caller, finds the fetched item with the same task_list_id
        // and copies its selected flag. Items and ids that are null are skipped. For example, a
        // passed-in item with id "7" and selected true marks the fetched item "7" as selected.
        for (ProjectTaskList item : projectTaskLists) {
            for (int i = 0; i < taskList.getTask_list().size(); i++) {
                if (taskList.getTask_list().get(i) == null)
                    continue;
                if (taskList.getTask_list().get(i).getTask_list_id() != null) {
                    if (item != null && item.getTask_list_id() != null) {
                        if (taskList.getTask_list().get(i).getTask_list_id().equals(item.getTask_list_id())) {
                            taskList.getTask_list().get(i).setSelected(item.isSelected());
                        }
                    }
                }
            }
        }
        selectedAdapter.setItems(taskList.getTask_list());
        // An empty filter resets the adapter's filtered view to the whole new list.
        selectedAdapter.getFilter().filter("");

    }

    private void setRecyclerView() {
        rcTaskLists.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        selectedAdapter = new ItemSelectedTaskListAdapter(this, selectedTask.getTask_list(), this);
        rcTaskLists.setAdapter(selectedAdapter);
    }

    @Override
    public void getClickCallback(int position, int i) {

        // i == 8 selects the clicked item, i == 0 clears the selection
        selectedAdapter.getFilterList().get(position).setSelected(i == 8 ? true : false);
        // Refreshes the clicked row so its label reflects the new selected state.
        selectedAdapter.updateLabel(selectedAdapter.getFilterList().get(position));

        // Clears the previously selected row, found by its selected flag in the filtered list.
        if (selectedPosition != -1) {
            for (int k = 0; k < selectedAdapter.getFilterList().size(); k++) {
                ProjectTaskList other = selectedAdapter.getFilterList().get(k);
                if (k != position && other != null && other.isSelected()) {
                    other.setSelected(false);
                    selectedAdapter.updateLabel(other);
                }
            }
        }

        if (i == 0) {
            selectedPosition = -1;
        } else
            selectedPosition = position;


        // Deselect path: removes the clicked list from selectedTask, first by matching
        // task_list_id and then by object.
        if (i != 8) {


            for (int item = 0; item < selectedTask.getTask_list().size(); item++) {
                if (selectedTask.getTask_list().get(item).getTask_list_id().equals(selectedAdapter.getFilterList().get(position).getTask_list_id())) {
                    selectedTask.getTask_list().remove(item);
                    break;
                }

            }


            selectedTask.getTask_list().remove(selectedAdapter.getFilterList().get(position));

        } else {

            // Select path: only one list is kept, so the old choice is cleared before the clicked
            // one is added.
            selectedTask.getTask_list().clear();
            selectedTask.getTask_list().add(selectedAdapter.getFilterList().get(position));
        }

        // Any click ends the screen and returns the updated selection immediately.
        onBackPressed();
    }


    @Override
    public void addNewTaskList(int position) {
        volleyFunctions.getTaskListByProjectId(projectId, pgb, this);
        imvClearText.callOnClick();
    }
}
