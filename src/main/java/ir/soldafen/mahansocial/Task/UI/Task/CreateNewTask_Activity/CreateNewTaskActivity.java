/*
 * Builds and submits a form that either creates a new task or edits an existing one. The form
 * covers title, description, dates, task list or parent task, assignee, supervisor, labels,
 * priority, time estimate and an optional attached file. Each picker field opens a separate screen
 * for a result, and onActivityResult copies the returned values into fields. Two submit paths, the
 * toolbar menu item and the create-and-new button, read those fields to build an AllTaskProject.
 * An "allTaskProject" intent extra selects edit mode, which prefills the form and sends editTask;
 * otherwise add mode sends addTask. After a successful add, addTask(int) uploads the chosen file's
 * bytes under the new task id and then either closes the screen or clears the form.
 */
package ir.soldafen.mahansocial.Task.UI.Task.CreateNewTask_Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.mojtaba.materialdatetimepicker.utils.PersianCalendar;

import ir.soldafen.mahansocial.Adapter.CustomSpinnerAdapter;
import ir.soldafen.mahansocial.Class.VolleyAttachmentCallback;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Model.Task.Project;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Task.Adapter.ProjectAutoCompleteAdapter;
import ir.soldafen.mahansocial.Task.Adapter.RectangelBageLabelAdapter;
import ir.soldafen.mahansocial.Task.Data.Db.Model.AllTaskProject;
import ir.soldafen.mahansocial.Task.Data.Db.Model.Label;
import ir.soldafen.mahansocial.Task.Data.Db.Model.Priority;
import ir.soldafen.mahansocial.Task.Data.Db.Model.ProjectMember;
import ir.soldafen.mahansocial.Task.Data.Db.Model.ProjectTaskList;
import ir.soldafen.mahansocial.Task.Data.Db.Model.Task;
import ir.soldafen.mahansocial.Task.TaskCallbacks.AddTaskCallback;
import ir.soldafen.mahansocial.Task.TaskCallbacks.EditTaskCallback;
import ir.soldafen.mahansocial.Task.TaskCallbacks.GetProjectsCallback;
import ir.soldafen.mahansocial.Task.TaskCallbacks.GetRemoveItemCallback;
import ir.soldafen.mahansocial.Task.TaskCallbacks.GetTaskPriorityCallback;
import ir.soldafen.mahansocial.Task.UI.Project.FileAndTimeSheet_Activity.AddTimeSheet_Activity.ProjectTasksActivity;
import ir.soldafen.mahansocial.Task.UI.Project.ProjectFurtherInformation_Activity.ProjectLabelsActivity;
import ir.soldafen.mahansocial.Task.UI.Project.ProjectMembers_Activity.ProjectsMembersSelection;
import ir.soldafen.mahansocial.Task.UI.Task.AddTaskDate_Activity.AddTaskDateActivity;
import ir.soldafen.mahansocial.Task.UI.Task.AddTaskDescription_Activity.AddTaskDescriptionActivity;
import ir.soldafen.mahansocial.Task.UI.Task.AddTaskList_Activity.AddTaskListActivity;
import ir.soldafen.mahansocial.Utilities.FileUtils2;
import ir.soldafen.mahansocial.Utilities.PersianNumber;
import ir.soldafen.mahansocial.mahanApplicationGlobal;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Acts as the view for the create-task presenter and as the callback target for label removal,
 * task add, task edit and priority loading. VolleyFunctions and the label adapter therefore call
 * back into this instance.
 */
public class CreateNewTaskActivity extends AppCompatActivity implements CreateTaskContract.createTaskView, GetRemoveItemCallback, AddTaskCallback, EditTaskCallback, GetTaskPriorityCallback {

    /**
     * Request codes passed to startActivityForResult, which the switch in onActivityResult uses to
     * tell which picker returned. Assignee and supervisor open the same member screen and differ
     * only by code, 3 versus 4.
     */
    public static final int DESCRIPTION_REQUEST_CODE = 0, DATE_REQUEST_CODE = 1, TASKLIST_REQUEST_CODE = 2, ASSIGNEE_REQUEST_CODE = 3, SUPERVISOR_REQUEST_CODE = 4;
    /**
     * Request code for the label picker, handled in the same switch as the public codes above.
     */
    private static final int REQUEST_LABEL_CODE = 5;
    private static final String TAG = CreateNewTaskActivity.class.getSimpleName();
    private TextView etTaskDescription, tvTaskDate, tvTaskListDate, tvTaskList, tvTaskAssignee, tvTaskSupervisor, tvTaskLabels,
            tvTaskTimeEstimate, tvProjectPlanFile, tvSubTask, tvTitle;
    private Button rlUploadFile, btnCreateAndNewTask;
    private EditText etTaskTitle;
    private RectangelBageLabelAdapter rectangelBageLabelAdapter;
    private RecyclerView rcTaskLabels, rcTaskAttachments;
    private RecyclerView.LayoutManager mLayoutManager, labelsLayoutManager;
    private ProgressBar pgb;
    private AllTaskProject allTaskProject;
    private CreateTaskContract.createTaskPresenter presenter;
    private VolleyFunctions volleyFunctions;
    private ConstraintLayout cnlFile;
    /**
     * projectId starts as "" but initializeViews overwrites it with the "projectId" intent extra,
     * which may be null. startDate and endDate hold epoch seconds as decimal strings. fileName is
     * the last path segment of the chosen attachment, and taskId is set only in edit mode.
     */
    private String projectId = "", endDate, startDate, taskId, fileName, tag;
    /**
     * Labels chosen for the task; the label picker result replaces the whole list, and the
     * horizontal badge adapter shows it.
     */
    private List<Label> labels = new ArrayList<>();
    /**
     * Only element 0 is ever read, as the task list the new task is placed under.
     */
    private List<ProjectTaskList> projectTaskLists = new ArrayList<>();
    /**
     * Index returned by the task list picker, -1 when nothing was chosen; it is sent back to that
     * picker so it can restore the selection.
     */
    private int taskListPosition = -1;
    private ImageButton imbRemoveFile;
    private ImageView imvFile;
    private AutoCompleteTextView actProjectName;
    private CheckBox chbSubTask;
    private Toolbar tlbAddTask;
    private Spinner spProjectPriority;
    /**
     * Spinner rows, where index 0 is a placeholder, so row p corresponds to priorities.get(p - 1);
     * for example row 2 maps to the first entry after index 0, priorities.get(1).
     */
    ArrayList<String> priorityTitle = new ArrayList<>();
    List<Priority> priorities = new ArrayList<>();
    /**
     * Row index of the edited task in the calling list, returned unchanged in the edit result so
     * the caller knows which row to update.
     */
    private int selectedPosition = -1;
    /**
     * Parent task chosen for a subtask; only element 0 is used as the parent id.
     */
    private List<Task> selectedTasks = new ArrayList<>();
    /**
     * True for the toolbar submit, which closes after saving, and false for the create-and-new
     * button, which clears the form and stays.
     */
    private boolean isSubmitAndClose = true;
    private int taskPosition = -1;
    /**
     * Members returned by the member picker; both must exist with a non-empty user id before
     * either submit path proceeds.
     */
    private ProjectMember selectedAssigne, selectedSupervisor;
    public static final String RESULT_KEY = "subTask";
    public static final int RESULT_CODE = 15;
    /**
     * Local path and content uri of the file chosen through request code 25; the uri is what the
     * preview click hands to a viewer app.
     */
    String realPath = "";
    Uri uri = null;
    /**
     * Whole content of the chosen file, uploaded after the task is created; null or empty means
     * there is nothing to upload.
     */
    byte[] bytesArray;
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Calls initializeViews first, because it creates volleyFunctions and reads the intent extras
     * that later steps rely on. It then starts the priority request, shows any prefilled labels,
     * creates the presenter and wires every control. Most field clicks are forwarded to the
     * presenter, while the time picker, file chooser, subtask picker and submit button are handled
     * here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_new_task2);
        // Keeps the keyboard hidden on entry so the title field does not grab focus and cover the
        // form.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        initializeViews();

        // Asynchronous: the reply arrives in getTaskPriorities, which rebuilds the spinner
        // adapter. Until then the spinner holds only the placeholder row.
        volleyFunctions.getTaskPriorities(pgb, this);

        // Runs after initializeViews because, in edit mode, that method has already loaded the
        // task's labels into the list.
        addLabels();

        // Must exist before any click reaches the listeners below, since each of them forwards to
        // it.
        presenter = new CreateTaskPresenterImpl(this, new AddNewTaskInteractor());

        etTaskDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.addTaskDescription();
            }
        });

        tvTaskDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.setTaskDate();
            }
        });

        tvTaskList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.addTaskList();
            }
        });

        tvTaskAssignee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.addTaskAssignee();
            }
        });

        tvTaskSupervisor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.addTaskSupervisor();
            }
        });

        tvTaskLabels.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.addTaskLabels();
            }
        });

        // A View keeps only its most recent click listener, so the later assignment on
        // rlUploadFile further down is the one that runs for this button.
        rlUploadFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.addTaskAttachments();

            }
        });

        // Both callbacks are empty; the selected row is read directly from the spinner at submit
        // time instead.
        spProjectPriority.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Opens a dialog with hour pickers from 0 to 100 and minute pickers from 0 to 59. The
        // pickers are preset from the current estimate when it has the hh:mm form.
        tvTaskTimeEstimate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelable, so backing out leaves the current estimate unchanged; only the
                // submit button writes it.
                final Dialog dialog = new Dialog(CreateNewTaskActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(true);
                dialog.setContentView(R.layout.dialog_time_picker);
                dialog.show();
                final NumberPicker npHour = dialog.findViewById(R.id.npHour);
                final NumberPicker npMinute = dialog.findViewById(R.id.npMinute);
                Button btnSubmitProgress = dialog.findViewById(R.id.btnSubmitProgress);
                npHour.setMaxValue(100);
                npHour.setMinValue(0);
                npMinute.setMaxValue(59);
                npMinute.setMinValue(0);

                String timeEstimation = tvTaskTimeEstimate.getText().toString();
                // Splitting "03:45" gives ["03", "45"]. Text without a colon yields one part, so
                // the pickers keep their minimum of 0.
                String[] parts = timeEstimation.split(":");

                if (parts.length >= 2) {
                    npHour.setValue(Integer.parseInt(parts[0]));
                    npMinute.setValue(Integer.parseInt(parts[1]));
                }

                btnSubmitProgress.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Pads both numbers to two digits and then converts them to Persian
                        // digits, so 3 hours 5 minutes becomes the 03:05 pattern in Persian
                        // numerals. Integer.parseInt accepts any Unicode decimal digits, so this
                        // text parses back when the dialog reopens.
                        tvTaskTimeEstimate.setText(PersianNumber.setPersianNumbers(String.format("%02d:%02d", npHour.getValue(), npMinute.getValue())));
                        dialog.dismiss();
                    }
                });
            }
        });

        // This is the listener that actually runs for the upload button; it launches the system
        // file chooser, whose result returns with request code 25.
        rlUploadFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseFileFromDevice();
            }
        });

        // Subtask mode swaps the task list field for the parent-task field. The checkbox also
        // decides the parent type and whether the task list check applies on submit.
        chbSubTask.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                tvSubTask.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                tvTaskList.setVisibility(isChecked ? View.GONE : View.VISIBLE);
            }
        });

        tvSubTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current selection and position so the task picker can show them. The
                // picker returns with result code 23, which onActivityResult checks before looking
                // at the request code.
                Intent intent = new Intent(CreateNewTaskActivity.this, ProjectTasksActivity.class);
                // The list is sent as a Serializable extra, so its elements must remain
                // serializable.
                intent.putExtra("selectedTasks", (Serializable) (selectedTasks));
                intent.putExtra("taskPosition", taskPosition);
                intent.putExtra("project_id", projectId);
                startActivityForResult(intent, 23);
            }
        });

        // Clears both the bytes and the name, so addTask(int) skips the upload, since that upload
        // requires non-null bytes and a non-empty name.
        imbRemoveFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bytesArray = null;
                cnlFile.setVisibility(View.GONE);
                fileName = "";
                tvProjectPlanFile.setText(fileName);
            }
        });


        // Uses the same validation and request building as the toolbar submit, but sets
        // isSubmitAndClose to false. A successful add therefore clears the form and keeps the
        // screen open for the next task.
        btnCreateAndNewTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 isSubmitAndClose = false;
                // Validation runs in a fixed order and shows a toast only for the first failing
                // rule. The order is title, then task list (skipped in subtask mode), then
                // assignee, then supervisor.
                if (etTaskTitle.getText().toString().isEmpty()) {
                    Toast.makeText(CreateNewTaskActivity.this, "نام کار را وارد کنید.", Toast.LENGTH_SHORT).show();
                } else if (!chbSubTask.isChecked() && (projectTaskLists == null || projectTaskLists.size() == 0)) {
                    Toast.makeText(CreateNewTaskActivity.this, "لیست کار را وارد کنید.", Toast.LENGTH_SHORT).show();

                } else if (selectedAssigne == null || selectedAssigne.getUser_id().isEmpty() )  {
                    Toast.makeText(CreateNewTaskActivity.this, "تخصیص را انتخاب کنید.", Toast.LENGTH_SHORT).show();
                } else if (selectedSupervisor == null || selectedSupervisor.getUser_id().isEmpty() ){
                    Toast.makeText(CreateNewTaskActivity.this, "ناظر کار را انتخاب کنید.", Toast.LENGTH_SHORT).show();
                } else {


                    // Stays null when no task list was chosen, which the check above allows only
                    // in subtask mode.
                    ProjectTaskList projectTaskList = null;

                    if (projectTaskLists != null && projectTaskLists.size() > 0) {
                        projectTaskList = projectTaskLists.get(0);
                    }
                    if (labels == null)
                        labels = new ArrayList<>();

                    // Pads an empty label list with one blank Label before sending, so the request
                    // always carries at least one label entry. The blank entry is also added to
                    // the field itself.
                    if (labels.size() == 0)
                        labels.add(new Label());

                    // Without a chosen date these calendars stay at the current time, so today's
                    // date is sent. Chosen dates are epoch seconds and are multiplied by 1000 to
                    // get milliseconds.
                    PersianCalendar start = new PersianCalendar();
                    PersianCalendar end = new PersianCalendar();
                    if (startDate != null && !startDate.isEmpty()) {
                        start = new PersianCalendar();
                        start.setTimeInMillis(Long.parseLong(startDate) * 1000);
                    }

                    if (endDate != null && !endDate.isEmpty()) {
                        end = new PersianCalendar();
                        end.setTimeInMillis(Long.parseLong(endDate) * 1000);
                    }


                    // Dates are sent as Persian year/month/day with at least two digits per part,
                    // so month 5 and day 3 appear as 05 and 03.
                    allTaskProject = new AllTaskProject(etTaskTitle.getText().toString(),
                            etTaskDescription.getText().toString(),
                            String.format("%02d/%02d/%02d", start.getPersianYear(), start.getPersianMonth() + 1, start.getPersianDay()),
                            String.format("%02d/%02d/%02d", end.getPersianYear(), end.getPersianMonth() + 1, end.getPersianDay()),
                            projectTaskList, selectedAssigne, selectedSupervisor, labels, tvTaskTimeEstimate.getText().toString(), null);

                    // When a parent task was picked, its id is stored as the sub-task id. The
                    // parent type is "task" only when subtask mode is on and the parent field
                    // shows a name; otherwise it is "taskList".
                    if (selectedTasks != null && selectedTasks.size() > 0 && selectedTasks.get(0) != null) {
                        allTaskProject.setSubTaskId("");
                        allTaskProject.setSubTaskId(selectedTasks.get(0).getTask_id());
                        if (chbSubTask.isChecked()) {
                            if (!tvSubTask.getText().toString().isEmpty()) {
                                allTaskProject.setParent_type("task");
                            } else {
                                allTaskProject.setParent_type("taskList");
                            }
                        } else {
                            allTaskProject.setParent_type("taskList");
                        }
                    }
                    // Row 0 is the placeholder and leaves the priority unset; any other row p
                    // selects priorities.get(p - 1).
                    if (spProjectPriority.getSelectedItemPosition() != 0) {
                        allTaskProject.setPriority(priorities.get(spProjectPriority.getSelectedItemPosition() - 1));
                    }
                    allTaskProject.setTaskId(taskId);

                    // The "allTaskProject" extra marks edit mode. An edit replies through
                    // editTask(boolean), while an add replies through addTask(int).
                    if (getIntent().getSerializableExtra("allTaskProject") != null) {
                        volleyFunctions.editTask(allTaskProject, pgb, CreateNewTaskActivity.this);
                    } else {
                        allTaskProject.setProjectId(projectId);
                        // In add mode the checkbox decides the parent. When unchecked, the task
                        // goes under the first chosen task list, overriding any type set above.
                        // When checked, it is marked as the child of a task, whose id came from
                        // selectedTasks.
                        if (!chbSubTask.isChecked()) {
                            allTaskProject.setParent_id(projectTaskLists.get(0).getTask_list_id());
                            allTaskProject.setParent_type("taskList");
                        } else {
                            allTaskProject.setParent_type("task");
                        }

                        volleyFunctions.addTask(allTaskProject, pgb, CreateNewTaskActivity.this);
                    }
                }
            }
        });
    }

    /**
     * Binds all views, sets up the attachment and label lists, and gives the priority spinner a
     * placeholder-only adapter. It then reads the intent to choose among widget mode, edit mode
     * and subtask mode, and finally wires the file preview and the toolbar. onCreate depends on
     * this method running first, because it creates volleyFunctions and fills fields from the
     * intent.
     */
    public void initializeViews() {
        volleyFunctions = new VolleyFunctions(this);
        etTaskTitle = findViewById(R.id.etTaskTitle);
        etTaskDescription = findViewById(R.id.etTaskDescription);
        tvTaskDate = findViewById(R.id.tvTaskDate);
        tvTaskListDate = findViewById(R.id.tvProjectDate);
        tvTaskList = findViewById(R.id.tvTaskList);
        tvTaskAssignee = findViewById(R.id.tvTaskAssignee);
        tvTaskSupervisor = findViewById(R.id.tvTaskSupervisor);
        tvTaskLabels = findViewById(R.id.tvTaskLabels);
        tvTaskTimeEstimate = findViewById(R.id.tvTaskTimeEstimate);
        rcTaskAttachments = findViewById(R.id.rcTaskAttachments);
        rlUploadFile = findViewById(R.id.rlUploadFile);
        tvTitle = findViewById(R.id.tvTitle);
        pgb = findViewById(R.id.pgb);
        tvProjectPlanFile = findViewById(R.id.tvProjectPlanFile);
        cnlFile = findViewById(R.id.cnlFile);
        tvSubTask = findViewById(R.id.tvSubTask);
        imbRemoveFile = findViewById(R.id.imbRemoveFile);
        imvFile = findViewById(R.id.imvFile);
        actProjectName = findViewById(R.id.actProjectName);
        chbSubTask = findViewById(R.id.chbSubTask);
        tlbAddTask = findViewById(R.id.tlbAddTask);
        btnCreateAndNewTask = findViewById(R.id.btnCreateAndNewTask);
        mLayoutManager = new LinearLayoutManager(this);
        rcTaskAttachments.setLayoutManager(mLayoutManager);
        rcTaskLabels = findViewById(R.id.rcTaskLabels);
        labelsLayoutManager = new LinearLayoutManager(this);
        rcTaskLabels.setLayoutManager(labelsLayoutManager);

        spProjectPriority = (Spinner) findViewById(R.id.spProjectPriority);
        cnlFile.setVisibility(View.GONE);
        // Placeholder row at index 0; every later priority row sits one position after its entry
        // in the priorities list.
        priorityTitle.add("انتخاب اولویت کار");

        CustomSpinnerAdapter adapter = new CustomSpinnerAdapter(CreateNewTaskActivity.this, priorityTitle);
        spProjectPriority.setAdapter(adapter);


        // If the intent has no such extra, projectId becomes null, which showChooseTaskListPage
        // treats as no project chosen.
        projectId = getIntent().getStringExtra("projectId");
        // Widget mode shows a project field. A project remembered from an earlier widget launch in
        // the shared values overrides the intent's id, and its stored name prefills the field.
        if (getIntent().getBooleanExtra("widget_create_task_action", false)) {
            actProjectName.setVisibility(View.VISIBLE);
            if (mahanApplicationGlobal.values.getString("widgetProjectId", null) != null) {
                projectId = mahanApplicationGlobal.values.getString("widgetProjectId", null);
                if (mahanApplicationGlobal.values.getString("widgetProjectName", null) != null) {
                    actProjectName.setText(mahanApplicationGlobal.values.getString("widgetProjectName", ""));
                }
            }


            // Loads projects in descending order to fill the autocomplete. Picking one sets
            // projectId from the adapter's row id and saves both id and name, so the next widget
            // launch starts with that project.
            volleyFunctions.getProjects(new Project(), "DESC", pgb, null, new GetProjectsCallback() {
                @Override
                public void getProjects(final List<Project> projects) {
                    ProjectAutoCompleteAdapter adapter = new ProjectAutoCompleteAdapter(CreateNewTaskActivity.this, projects);
                    actProjectName.setAdapter(adapter);
                    actProjectName.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            projectId = String.valueOf(id);
                            mahanApplicationGlobal.values.edit().putString("widgetProjectId", projectId).apply();
                            mahanApplicationGlobal.values.edit().putString("widgetProjectName", projects.get(position).getProject_name()).apply();
                        }
                    });
                }
            });


        } else {
            actProjectName.setVisibility(View.GONE);

        }
        // Edit mode hides the upload button (INVISIBLE keeps its space), retitles the screen and
        // prefills every field from the serialized task. It also keeps taskId for the edit
        // request.
        if (getIntent().getSerializableExtra("allTaskProject") != null) {
            rlUploadFile.setVisibility(View.INVISIBLE);
            selectedPosition = getIntent().getIntExtra("selectedPosition", -1);
            tvTitle.setText("ویرایش کار");
            allTaskProject = (AllTaskProject) getIntent().getSerializableExtra("allTaskProject");
            taskId = allTaskProject.getTaskId();
            // The task list is added once before the null check. When it is non-null, the block
            // below replaces the list with a new one holding just that task list and shows its
            // name.
            projectTaskLists.add(allTaskProject.getProjectTaskList());
            if (allTaskProject.getProjectTaskList() != null) {
                if(allTaskProject.getProjectTaskList() != null) {
                    projectTaskLists = new ArrayList<>();
                    projectTaskLists.add(allTaskProject.getProjectTaskList());

                    tvTaskList.setText(allTaskProject.getProjectTaskList().getTask_list_name());
                }
            }
            etTaskTitle.setText(allTaskProject.getTaskTitle());
            selectedAssigne = allTaskProject.getAssigneMember();
            // Shows the member's user_name here, while the member picker result shows full_name.
            tvTaskAssignee.setText(selectedAssigne.getUser_name());
            selectedSupervisor = allTaskProject.getSupervisorMember();
            tvTaskSupervisor.setText(allTaskProject.getSupervisorMember().getUser_name());
            tvTaskTimeEstimate.setText(allTaskProject.getTime());
            etTaskDescription.setText(allTaskProject.getTaskDescription());
            labels = allTaskProject.getLabels();
            startDate = allTaskProject.getStartDate();
            endDate = allTaskProject.getEndDate();
            // Seeds the list with the task's current priority; getTaskPriorities later replaces
            // the whole list when the server reply arrives.
            if(priorities == null)
                priorities = new ArrayList<>();
            priorities.add(allTaskProject.getPriority());
            // A value of "0" marks an unset date, and both dates must be set for the range line to
            // appear. One calendar is reused, first for the start and then for the end, and the
            // parts are not zero-padded.
            if (startDate != null && endDate != null && !startDate.equals("0") && !endDate.equals("0")) {
                PersianCalendar start = new PersianCalendar();
                start.setTimeInMillis(Long.parseLong(startDate) * 1000);
                String startD = String.format("%d/%d/%d", start.getPersianYear(), start.getPersianMonth() + 1, start.getPersianDay());
                start.setTimeInMillis(Long.parseLong(endDate) * 1000);
                String endD = String.format("%d/%d/%d", start.getPersianYear(), start.getPersianMonth() + 1, start.getPersianDay());

                tvTaskListDate.setText(String.format("تاریخ لیست کار از تاریخ %s تا تاریخ %s است", startD, endD));
            }
            if (spProjectPriority.getSelectedItemPosition() != 0) {
                allTaskProject.setPriority(priorities.get(spProjectPriority.getSelectedItemPosition() - 1));
            }
        }

        // Subtask mode from the caller: the given task becomes the preselected parent, the
        // checkbox is ticked and the parent field shows the task's name.
        if (getIntent().getSerializableExtra("subTask") != null) {
            if (allTaskProject == null) {
                allTaskProject = new AllTaskProject();
            }
            Task task = (Task) getIntent().getSerializableExtra("subTask");
            allTaskProject.setSubTaskId(task.getTask_id());
            chbSubTask.setChecked(true);
            tvSubTask.setVisibility(View.VISIBLE);
            tvSubTask.setText(task.getTask_name());
            selectedTasks = new ArrayList<>();
            selectedTasks.add(task);
        }

        // Previews the chosen attachment in an external app. The extension is the text after the
        // last dot, lowercased, so "Plan.PDF" gives "pdf". A name with no dot yields the whole
        // name and falls through to the final branch.
        imvFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String extention = fileName.substring(fileName.lastIndexOf(".") + 1).toLowerCase();
                if (extention.equals("jpg") || extention.equals("jpeg") || extention.equals("png")) {
                    // Each branch hands the chooser's uri, with a read grant, to an ACTION_VIEW
                    // handler of the matching MIME type. startActivity throws when no app can
                    // handle it, and the try blocks turn that into a toast.
                    Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "image/*").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(intent);

                } else if (extention.equals("pdf")) {

                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(uri, "application/pdf")
                                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(CreateNewTaskActivity.this, "برنامه ای برای اجرای این فرمت وجود ندارد", Toast.LENGTH_SHORT).show();
                    }
                } else if (extention.equals("docx") || extention.equals("doc")) {

                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(uri, "application/msword")
                                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(CreateNewTaskActivity.this, "برنامه ای برای اجرای این فرمت وجود ندارد", Toast.LENGTH_SHORT).show();
                    }


                } else if (extention.equals("pptx") || extention.equals("ppsx") || extention.equals("potx")) {

                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(uri, "application/vnd.ms-powerpoint")
                                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(CreateNewTaskActivity.this, "برنامه ای برای اجرای این فرمت وجود ندارد", Toast.LENGTH_SHORT).show();
                    }

                } else if (extention.equals("xlsx") || extention.equals("xlsm") || extention.equals("xls")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(uri, "application/vnd.ms-excel")
                                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(CreateNewTaskActivity.this, "برنامه ای برای اجرای این فرمت وجود ندارد", Toast.LENGTH_SHORT).show();
                    }

                } else if (extention.equals("zip") || extention.equals("rar")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(uri, "application/zip")
                                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(CreateNewTaskActivity.this, "برنامه ای برای اجرای این فرمت وجود ندارد", Toast.LENGTH_SHORT).show();
                    }
                } else if (extention.equals("3gp") || extention.equals("mpg")
                        || extention.equals("mpeg") || extention.equals("mpe")
                        || extention.equals("mp4") || extention.equals("avi")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(uri, "video/*")
                                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(CreateNewTaskActivity.this, "برنامه ای برای اجرای این فرمت وجود ندارد", Toast.LENGTH_SHORT).show();
                    }
                } else if (extention.equals("txt")) {

                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(uri, "text/plain")
                                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(CreateNewTaskActivity.this, "برنامه ای برای اجرای این فرمت وجود ندارد", Toast.LENGTH_SHORT).show();
                    }

                } else if (extention.equals("gif")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(uri, "image/gif")
                                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(CreateNewTaskActivity.this, "برنامه ای برای اجرای این فرمت وجود ندارد", Toast.LENGTH_SHORT).show();
                    }
                } else if (extention.equals("wav") || extention.equals("mp3")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(uri, "audio/x-wav")
                                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(CreateNewTaskActivity.this, "برنامه ای برای اجرای این فرمت وجود ندارد", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Unknown extensions show the same no-viewer toast without trying to launch
                    // anything.
                    Toast.makeText(CreateNewTaskActivity.this, "برنامه ای برای اجرای این فرمت وجود ندارد", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Installs the toolbar as the action bar with a back arrow, whose clicks reach
        // onOptionsItemSelected as android.R.id.home. This must come after tlbAddTask is looked
        // up.
        setSupportActionBar(tlbAddTask);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("ایجاد کار");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black);
    }

    /**
     * Required by the view contract and left empty.
     */
    @Override
    public void hideDeletedAttachment() {

    }

    /**
     * Required by the view contract and left empty.
     */
    @Override
    public void showTaskAttachments() {

    }

    /**
     * Shows the submit item only outside widget mode, so from the widget the create-and-new button
     * is the only way to save.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (!getIntent().getBooleanExtra("widget_create_task_action", false)) {
            getMenuInflater().inflate(R.menu.menu_submit, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The submit item repeats the button's validation and request building but sets
     * isSubmitAndClose to true, so a successful add finishes the screen. The home arrow is
     * forwarded to the presenter.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.mnSubmit:
                isSubmitAndClose = true;

                // Same first-failure validation order as the create-and-new button.
                if (etTaskTitle.getText().toString().isEmpty()) {
                    Toast.makeText(CreateNewTaskActivity.this, "نام کار را وارد کنید.", Toast.LENGTH_SHORT).show();
                } else if (!chbSubTask.isChecked() && (projectTaskLists == null || projectTaskLists.size() == 0)) {
                    Toast.makeText(CreateNewTaskActivity.this, "لیست کار را وارد کنید.", Toast.LENGTH_SHORT).show();

                } else if (selectedAssigne == null || selectedAssigne.getUser_id().isEmpty() )  {
                    Toast.makeText(CreateNewTaskActivity.this, "تخصیص را انتخاب کنید.", Toast.LENGTH_SHORT).show();
                } else if (selectedSupervisor == null || selectedSupervisor.getUser_id().isEmpty() ){
                    Toast.makeText(CreateNewTaskActivity.this, "ناظر کار را انتخاب کنید.", Toast.LENGTH_SHORT).show();
                } else {


                    ProjectTaskList projectTaskList = null;

                    if (projectTaskLists != null && projectTaskLists.size() > 0) {
                        projectTaskList = projectTaskLists.get(0);
                    }
                    if (labels == null)
                        labels = new ArrayList<>();

                    if (labels.size() == 0)
                        labels.add(new Label());

                    PersianCalendar start = new PersianCalendar();
                    PersianCalendar end = new PersianCalendar();
                    // Dates stored by the date picker result are epoch seconds; a null or empty
                    // string keeps the current time.
                    if (startDate != null && !startDate.isEmpty()) {
                        start = new PersianCalendar();
                        start.setTimeInMillis(Long.parseLong(startDate) * 1000);
                    }

                    if (endDate != null && !endDate.isEmpty()) {
                        end = new PersianCalendar();
                        end.setTimeInMillis(Long.parseLong(endDate) * 1000);
                    }


                    allTaskProject = new AllTaskProject(etTaskTitle.getText().toString(),
                            etTaskDescription.getText().toString(),
                            String.format("%02d/%02d/%02d", start.getPersianYear(), start.getPersianMonth() + 1, start.getPersianDay()),
                            String.format("%02d/%02d/%02d", end.getPersianYear(), end.getPersianMonth() + 1, end.getPersianDay()),
                            projectTaskList, selectedAssigne, selectedSupervisor, labels, tvTaskTimeEstimate.getText().toString(), null);

                    if (selectedTasks != null && selectedTasks.size() > 0 && selectedTasks.get(0) != null) {
                        allTaskProject.setSubTaskId("");
                        allTaskProject.setSubTaskId(selectedTasks.get(0).getTask_id());
                        if (chbSubTask.isChecked()) {
                            if (!tvSubTask.getText().toString().isEmpty()) {
                                allTaskProject.setParent_type("task");
                            } else {
                                allTaskProject.setParent_type("taskList");
                            }
                        } else {
                            allTaskProject.setParent_type("taskList");
                        }
                    }
                    if (spProjectPriority.getSelectedItemPosition() != 0) {
                        allTaskProject.setPriority(priorities.get(spProjectPriority.getSelectedItemPosition() - 1));
                    }
                    allTaskProject.setTaskId(taskId);

                    // The edit path sends the rebuilt object without setting the project or parent
                    // id on it; only the add path below sets them.
                    if (getIntent().getSerializableExtra("allTaskProject") != null) {
                        volleyFunctions.editTask(allTaskProject, pgb, CreateNewTaskActivity.this);
                    } else {
                        allTaskProject.setProjectId(projectId);
                        if (!chbSubTask.isChecked()) {
                            allTaskProject.setParent_id(projectTaskLists.get(0).getTask_list_id());
                            allTaskProject.setParent_type("taskList");
                        } else {
                            allTaskProject.setParent_type("task");
                        }

                        volleyFunctions.addTask(allTaskProject, pgb, CreateNewTaskActivity.this);
                    }
                }
                break;
            case android.R.id.home:
                presenter.backIconClick();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Passes the current description so the editor opens with it; the edited text comes back under
     * the same key.
     */
    @Override
    public void showDescriptionPage() {
        Intent intent = new Intent(this, AddTaskDescriptionActivity.class);
        intent.putExtra("DESCRIPTION_REQUEST", etTaskDescription.getText().toString());
        startActivityForResult(intent, DESCRIPTION_REQUEST_CODE);
    }

    /**
     * Passes the stored epoch-second strings, which are null before any date is chosen; the picker
     * returns year/month/day strings.
     */
    @Override
    public void showTaskDateSettingPage() {
        Intent intent = new Intent(this, AddTaskDateActivity.class);
        intent.putExtra("startDate", startDate);
        intent.putExtra("endDate", endDate);
        startActivityForResult(intent, DATE_REQUEST_CODE);
    }

    /**
     * When a project id exists, only that id is sent. The current lists and position are sent only
     * when projectId is null and an edited task supplies the project. With neither, a toast asks
     * for a project and nothing opens.
     */
    @Override
    public void showChooseTaskListPage() {
        Intent intent = new Intent(this, AddTaskListActivity.class);
        if (projectId != null) {
            intent.putExtra("projectId", projectId);
        } else if (allTaskProject != null) {
            intent.putExtra("projectId", allTaskProject.getProjectId());
            intent.putExtra("projectTaskList", (Serializable) projectTaskLists);
            intent.putExtra("taskListPosition", taskListPosition);
        } else {
            Toast.makeText(this, "لطفا پروژه را انتخاب کنید", Toast.LENGTH_SHORT).show();
            return;
        }
        startActivityForResult(intent, TASKLIST_REQUEST_CODE);
    }

    /**
     * Opens the member screen for the current project; the supervisor picker below opens the same
     * screen, and only the request code tells the results apart.
     */
    @Override
    public void showChooseAssigneePage() {
        Intent intent = new Intent(this, ProjectsMembersSelection.class);
        intent.putExtra("projectID", projectId);
        startActivityForResult(intent, ASSIGNEE_REQUEST_CODE);
    }

    @Override
    public void showChooseSupervisorPage() {
        Intent intent = new Intent(this, ProjectsMembersSelection.class);
        intent.putExtra("projectID", projectId);
        startActivityForResult(intent, SUPERVISOR_REQUEST_CODE);
    }

    /**
     * Sends the current labels so the picker can mark them; its result replaces the list.
     */
    @Override
    public void showChooseTaskLabelsPage() {
        Intent intent = new Intent(this, ProjectLabelsActivity.class);
        intent.putExtra("selectedLabels", (Serializable) labels);
        startActivityForResult(intent, REQUEST_LABEL_CODE);
    }

    /**
     * Required by the view contract and left empty.
     */
    @Override
    public void showTaskPriority() {
    }

    @Override
    public void showTaskTimeEstimation() {
    }


    /**
     * Called by the presenter; it simply finishes the activity.
     */
    @Override
    public void closeCreateTaskPage() {
        finish();
    }

    /**
     * Checks run in a fixed order: result code 23 (task picker), then result code 25, then request
     * code 25 (file chooser), then the request-code switch for the other pickers. The early
     * returns in the file branches keep a file result from reaching the switch.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Matches on the result code rather than the request code, so any screen that returns code
        // 23 with data updates the parent-task selection.
        if (resultCode == 23) {
            if (data != null) {
                selectedTasks = (List<Task>) data.getSerializableExtra("REQUEST_TASK");
                taskPosition = data.getIntExtra("taskPosition", -1);
                addTask();
            }
        } else if (resultCode == 25) {
            if (data != null) {
                // Resolves the content uri to a file path, takes the last path segment as
                // fileName, reads the file into bytesArray and then shows the attachment row.
                Uri uri = data.getData();
                try {
                    String filePath = null;
                    filePath = FileUtils2.getPath(getApplicationContext(), uri);
                    File file;
                    byte[] buffer = null;
                    if (filePath != null) {
                        fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
                    }

                    file = new File(filePath);
                    // Sizes the buffer from the file length cast to int, and a single read call
                    // fills it.
                    buffer = new byte[(int) file.length()];
                    InputStream ios = null;
                    try {
                        ios = new FileInputStream(file);
                        ios.read(buffer);
                        // dump file contents to stdout
                        for (int i = 0; i < buffer.length; i++)
                            System.out.print((char) buffer[i]);
                    } catch (FileNotFoundException e1) {
                        System.out.println("فایل پیدا نشد");
                        e1.printStackTrace();
                    } catch (IOException e) {
                        System.out.println("خطا در خواندن فایل");
                        e.printStackTrace();
                    }
                    JSONObject jsonBodyObj = new JSONObject();
                    try {
                        jsonBodyObj.put("filename", fileName);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    bytesArray = buffer;

                    cnlFile.setVisibility(View.VISIBLE);
                    tvProjectPlanFile.setText(fileName);


                } catch (Exception e) {
                }
                return;
            }
        }
        // Handles the file chooser result: resolves the real path, shows a type icon (or the image
        // itself for jpg, jpeg and png), reads the bytes for later upload and reveals the
        // attachment row. The uri is kept for the preview click.
        if (requestCode == 25) {
            if (data != null) {
                uri = null;
                uri = data.getData();
                try {
                    realPath = FileUtils2.getPath(getApplicationContext(), uri);
                    if (realPath != null) {
                        fileName = realPath.substring(realPath.lastIndexOf("/") + 1);
                        String extention = fileName.substring(fileName.lastIndexOf(".") + 1).toLowerCase();
                        // Glide loads the picture itself into the preview. Other extensions map to
                        // a fixed drawable, with the text-file drawable serving as both the
                        // placeholder and the default.
                        if (extention.equals("jpg") || extention.equals("jpeg") || extention.equals("png")) {
                            Glide.with(CreateNewTaskActivity.this).load(realPath)
                                    .into(imvFile)
                                    .onLoadStarted(getResources().getDrawable(R.drawable.ic_post_text_file));
                        } else if (extention.equals("docx") || extention.equals("doc")) {

                            Glide.with(CreateNewTaskActivity.this).load(R.drawable.ic_word)
                                    .into(imvFile)
                                    .onLoadStarted(getResources().getDrawable(R.drawable.ic_post_text_file));

                        } else if (extention.equals("pptx") || extention.equals("potx") || extention.equals("ppsx")) {

                            Glide.with(CreateNewTaskActivity.this).load(R.drawable.ic_powerpoint)
                                    .into(imvFile)
                                    .onLoadStarted(getResources().getDrawable(R.drawable.ic_post_text_file));

                        } else if (extention.equals("xlsx") || extention.equals("xlsm") || extention.equals("xls")) {
                            Glide.with(CreateNewTaskActivity.this).load(R.drawable.ic_excel)
                                    .into(imvFile)
                                    .onLoadStarted(getResources().getDrawable(R.drawable.ic_post_text_file));

                        } else if (extention.equals("pdf")) {

                            Glide.with(CreateNewTaskActivity.this).load(R.drawable.ic_pdf_1)
                                    .into(imvFile)
                                    .onLoadStarted(getResources().getDrawable(R.drawable.ic_post_text_file));

                        } else if (extention.equals("zip") || extention.equals("rar")) {
                            Glide.with(CreateNewTaskActivity.this).load(R.drawable.ic_zip)
                                    .into(imvFile)
                                    .onLoadStarted(getResources().getDrawable(R.drawable.ic_post_text_file));

                        } else if (extention.equals("3gp") || extention.equals("mpg")
                                || extention.equals("mpeg") || extention.equals("mpe")
                                || extention.equals("mp4") || extention.equals("avi")) {
                            Glide.with(CreateNewTaskActivity.this).load(R.drawable.ic_video_file)
                                    .into(imvFile)
                                    .onLoadStarted(getResources().getDrawable(R.drawable.ic_post_text_file));

                        } else if (extention.equals("txt")) {
                            Glide.with(CreateNewTaskActivity.this).load(R.drawable.ic_text)
                                    .into(imvFile)
                                    .onLoadStarted(getResources().getDrawable(R.drawable.ic_post_text_file));
                        } else if (extention.equals("gif")) {
                            Glide.with(CreateNewTaskActivity.this).load(R.drawable.ic_gif)
                                    .into(imvFile)
                                    .onLoadStarted(getResources().getDrawable(R.drawable.ic_post_text_file));
                        } else if (extention.equals("wav") || extention.equals("mp3")) {
                            Glide.with(CreateNewTaskActivity.this).load(R.drawable.ic_music)
                                    .into(imvFile)
                                    .onLoadStarted(getResources().getDrawable(R.drawable.ic_post_text_file));
                        } else {
                            Glide.with(CreateNewTaskActivity.this).load(R.drawable.ic_post_text_file)
                                    .into(imvFile)
                                    .onLoadStarted(getResources().getDrawable(R.drawable.ic_post_text_file));
                        }

                    }

                    File file;
                    byte[] buffer = null;
                    // Reads the bytes from realPath into a buffer sized from the file length; a
                    // failed open or read is passed on to the catch below.
                    file = new File(realPath);
                    buffer = new byte[(int) file.length()];
                    InputStream ios = null;
                    try {
                        ios = new FileInputStream(file);
                        ios.read(buffer);
                        // dump file contents to stdout
                        for (int i = 0; i < buffer.length; i++)
                            System.out.print((char) buffer[i]);
                    } catch (FileNotFoundException e1) {
                        System.out.println("فایل پیدا نشد");
                        e1.printStackTrace();
                        throw e1;
                    } catch (IOException e) {
                        System.out.println("خطا در خواندن فایل");
                        e.printStackTrace();
                        throw e;
                    } finally {
                        if (ios != null) {
                            try {
                                ios.close();
                            } catch (IOException e2) {
                                e2.printStackTrace();
                            }
                        }
                    }
                    JSONObject jsonBodyObj = new JSONObject();
                    try {
                        jsonBodyObj.put("filename", fileName);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    bytesArray = buffer;

                    cnlFile.setVisibility(View.VISIBLE);
                    tvProjectPlanFile.setText(fileName);

                } catch (Exception e) {
                    e.printStackTrace();
                    bytesArray = null;
                    fileName = "";
                    cnlFile.setVisibility(View.GONE);
                    Toast.makeText(CreateNewTaskActivity.this, "خطا در خواندن فایل", Toast.LENGTH_SHORT).show();
                }


            }
            // Returns even when no data came back, so a cancelled chooser never reaches the switch
            // below.
            return;
        }
        // The remaining pickers are handled only when they returned data, keyed by request code.
        if (data != null) {
            switch (requestCode) {
                case DESCRIPTION_REQUEST_CODE:
                    if (data.getStringExtra("DESCRIPTION_REQUEST") != null) {
                        etTaskDescription.setText(data.getStringExtra("DESCRIPTION_REQUEST"));
                    }
                    break;

                case DATE_REQUEST_CODE:
                    // Start and end arrive as year/month/day strings. Each one with three parts
                    // becomes a Persian calendar date (its month passed reduced by one, as
                    // setPersianDate counts from 0) and is stored as epoch seconds, so a
                    // calendar at N milliseconds is stored as the string of N / 1000.
                    if (data.getStringExtra("DATE_REQUEST_START") != null && data.getStringExtra("DATE_REQUEST_END") != null) {
                        String[] start = data.getStringExtra("DATE_REQUEST_START").split("/");
                        String[] end = data.getStringExtra("DATE_REQUEST_END").split("/");

                        if (start.length >= 3) {
                            PersianCalendar persianCalendar = new PersianCalendar();
                            persianCalendar.setPersianDate(Integer.parseInt(start[0]), Integer.parseInt(start[1]) - 1, Integer.parseInt(start[2]));
                            startDate = String.valueOf(persianCalendar.getTimeInMillis()/1000);
                        }

                        if (end.length >= 3) {
                            PersianCalendar persianCalendar = new PersianCalendar();
                            persianCalendar.setPersianDate(Integer.parseInt(end[0]), Integer.parseInt(end[1]) - 1, Integer.parseInt(end[2]));
                            endDate = String.valueOf(persianCalendar.getTimeInMillis()/1000);
                        }


                        // Shows the strings exactly as received, without reformatting them.
                        tvTaskListDate.setText(String.format("تاریخ لیست کار از تاریخ %s تا تاریخ %s است", data.getStringExtra("DATE_REQUEST_START"), data.getStringExtra("DATE_REQUEST_END")));


                    }
                    break;
                case TASKLIST_REQUEST_CODE:
                    if (data != null) {
                        // Replaces the list as a whole; addTaskList then shows the first entry's
                        // name.
                        projectTaskLists = (List<ProjectTaskList>) data.getSerializableExtra("TASKLIST_REQUEST");
                        taskListPosition = data.getIntExtra("taskListPosition", -1);
                        addTaskList();
                    }
                    break;
                case ASSIGNEE_REQUEST_CODE:
                    if (data != null) {
                        // A null member leaves the text unchanged but still clears the field, so
                        // submit then asks for a member again.
                        selectedAssigne = (ProjectMember) data.getSerializableExtra("selectedMember");
                        if (selectedAssigne != null)
                            tvTaskAssignee.setText(selectedAssigne.getFull_name());
                    }
                    break;
                case SUPERVISOR_REQUEST_CODE:
                    if (data != null) {
                        // Same handling as the assignee, but stored as the supervisor because of
                        // the different request code.
                        selectedSupervisor = (ProjectMember) data.getSerializableExtra("selectedMember");
                        if (selectedSupervisor != null)
                            tvTaskSupervisor.setText(selectedSupervisor.getFull_name());
                    }
                    break;

                case REQUEST_LABEL_CODE:
                    if (data != null) {
                        // Replaces the list and rebuilds the badge adapter over it.
                        labels = (List<Label>) data.getSerializableExtra("REQUEST_LABEL");
                        addLabels();
                    }
                    break;
            }
        }
    }

    /**
     * Builds a fresh horizontal badge adapter over labels each time, passing through the
     * "justShow" extra and using this activity as the remove callback. Nothing happens when labels
     * is null.
     */
    private void addLabels() {
        if (labels != null) {
            rectangelBageLabelAdapter = new RectangelBageLabelAdapter(this, labels, this, getIntent().getBooleanExtra("justShow", false));
            rcTaskLabels.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            rcTaskLabels.setAdapter(rectangelBageLabelAdapter);
            rectangelBageLabelAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Called by the badge adapter with the index of the badge to drop; the index must lie within
     * labels.
     */
    @Override
    public void getRemoveItem(int position) {
        labels.remove(position);
        rectangelBageLabelAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the first chosen task list's name, or clears the text when the result is empty.
     */
    private void addTaskList() {
        if (projectTaskLists != null) {
            if (projectTaskLists.size() > 0)
                tvTaskList.setText(projectTaskLists.get(0).getTask_list_name());
            else
                tvTaskList.setText("");
        }
    }

    /**
     * Called after the server creates the task, with its new id. When file bytes are held, they
     * are uploaded under that id with the "task_task" type, and in submit-and-close mode the
     * screen finishes on success. Separately and right away, the submit mode either finishes the
     * screen or clears title, description and the attached file.
     */
    @Override
    public void addTask(int id) {
        if (bytesArray != null && fileName != null && !fileName.isEmpty() && bytesArray.length > 0) {
            volleyFunctions.uploadAnyFileWithVolley(bytesArray, fileName, String.valueOf(id), "task_task", new VolleyAttachmentCallback() {
                @Override
                public void onSuccess(JSONObject object) {
                    // The upload completes later, so this finish can run after the screen has
                    // already been finished below.
                    if (isSubmitAndClose)
                        finish();
                }
            }, pgb);
        }

        if(isSubmitAndClose) {
            finish();
        }else {
            // Resets title, description and the attached file; dates, members and labels keep
            // their values for the next task.
            etTaskTitle.setText("");
            etTaskDescription.setText("");
            cnlFile.setVisibility(View.GONE);
            bytesArray = null;
            fileName = "";
        }

    }

    /**
     * Shows the first selected parent task's name, or clears it for an empty selection. The text
     * is left alone when that entry or its name is null.
     */
    private void addTask() {

        if (selectedTasks != null) {
            if (selectedTasks.size() >= 1) {
                if (selectedTasks.get(0) != null && selectedTasks.get(0).getTask_name() != null) {
                    tvSubTask.setText(selectedTasks.get(0).getTask_name());
                }
            } else {
                tvSubTask.setText("");
            }
        }
    }

    /**
     * On success, returns the edited task and its row position and closes the screen. On failure,
     * shows a toast and stays, so the user can retry.
     */
    @Override
    public void editTask(boolean isSuccess) {
        if (isSuccess) {
            Intent intent = new Intent();
            intent.putExtra("allTaskProject", allTaskProject);
            intent.putExtra("selectedPosition", selectedPosition);
            // Result code 523 is what the calling screen must check to pick up the edited task.
            setResult(523, intent);
            finish();
        } else Toast.makeText(this, "ویرایش انجام نشد", Toast.LENGTH_SHORT).show();
    }

    /**
     * Asks for any openable file type through a chooser, and the result returns with request code
     * 25. If the chooser cannot be started, a warning dialog pointing to a file manager appears
     * instead.
     */
    private void chooseFileFromDevice() {
        final Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(
                    Intent.createChooser(intent, "Select a File to Upload"),
                    25);
        } catch (Exception ex) {
            ex.printStackTrace();
            new SweetAlertDialog(mahanApplicationGlobal.getContext(), SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("Warning")
                    .setConfirmText(getResources().getString(R.string.OK))
                    .setContentText(mahanApplicationGlobal.getContext().getString(R.string.FILE_MANAGER))
                    .show();
        }

    }

    /**
     * Rebuilds the spinner from the server list, keeping the placeholder at index 0, so row i + 1
     * shows priorities.get(i). The list seeded in edit mode is replaced, and its priority's row is
     * selected.
     */
    @Override
    public void getTaskPriorities(List<Priority> priorities) {
        List<Priority> priorities1 = priorities;
        Priority seeded = (this.priorities != null && this.priorities.size() > 0) ? this.priorities.get(0) : null;
        this.priorities = priorities1;
        priorityTitle = new ArrayList<>();
        priorityTitle.add("انتخاب اولویت کار");
        for (Priority priority: priorities1) {
            priorityTitle.add(priority.getPriority_title());
        }
        CustomSpinnerAdapter adapter = new CustomSpinnerAdapter(CreateNewTaskActivity.this, priorityTitle);
        spProjectPriority.setAdapter(adapter);
        // Selects the row of the entry whose id matches the priority seeded in edit mode; entry i
        // is shown at row i + 1.
        if (seeded != null && seeded.getPriority_id() != null) {
            for (int i = 0; i < priorities1.size(); i++) {
                if (priorities1.get(i).getPriority_id() != null) {
                    if(seeded.getPriority_id().equals(priorities1.get(i).getPriority_id())) {
                        spProjectPriority.setSelection(i + 1);
                    }
                }
            }
        }
    }
}
