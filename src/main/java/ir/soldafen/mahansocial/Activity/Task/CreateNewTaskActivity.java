/*
 * Collects the fields of a new task on one form, checks that each required field is filled, copies
 * them into a Task and passes it to VolleyFunctions.addNewTask, whose success callback shows a
 * toast and closes the screen. Projects, members and task lists are fetched through
 * VolleyFunctions into one shared list dialog; the matching callback puts a
 * TaskCreatListItemsAdapter on that dialog's RecyclerView, and a tap on a row comes back to
 * selectItem, which stores the chosen id, fills the field and dismisses the dialog. Members and
 * task lists are only requested once a project is shown and projectId is set, and the shared tag
 * field tells selectItem whether a member is the assignee or the supervisor. Start and due dates
 * come from Jalali date pickers, are converted to Gregorian dates and kept as Unix seconds for the
 * request.
 */
package ir.soldafen.mahansocial.Activity.Task;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import com.mojtaba.materialdatetimepicker.date.DatePickerDialog;
import com.mojtaba.materialdatetimepicker.utils.PersianCalendar;

import ir.soldafen.mahansocial.Activity.ChooseAssigneeActivity;
import ir.soldafen.mahansocial.Activity.ChooseLablesActivity;
import ir.soldafen.mahansocial.AdapterNew.Task.TaskCreatListItemsAdapter;
import ir.soldafen.mahansocial.Class.JalaliCalendar;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Model.Task.Project;
import ir.soldafen.mahansocial.Model.Task.TaskLabel;
import ir.soldafen.mahansocial.Model.Task.TaskList;
import ir.soldafen.mahansocial.Model.Task.TaskMember;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Task.Data.Db.Model.Task;
import ir.soldafen.mahansocial.Task.TaskCallbacks.AddNewTaskCallback;
import ir.soldafen.mahansocial.Task.TaskCallbacks.FilterTaskMembersCallback;
import ir.soldafen.mahansocial.Task.TaskCallbacks.GetProjectsCallback;
import ir.soldafen.mahansocial.Task.TaskCallbacks.GetTaskListsCallback;
import ir.soldafen.mahansocial.Task.TaskCallbacks.SelectItemCallback;
import ir.soldafen.mahansocial.Utilities.FormatHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The activity is its own click listener and its own receiver for all five callback interfaces, so
 * every network result and every list pick comes back into this same instance and writes into its
 * fields.
 */
public class CreateNewTaskActivity extends AppCompatActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener, AddNewTaskCallback, GetProjectsCallback, SelectItemCallback, FilterTaskMembersCallback, GetTaskListsCallback {

    private ImageView ImgViewBack;
    private EditText ETaddTaskName;
    private ImageView ImgViewDeleteTaskName;
    private EditText ETtaskDescription;
    private ImageView ImgViewDeleteTaskDescription;
    private EditText ETaddAssignee;
    private ImageView ImgViewDeleteAssignee;
    private EditText ETchooseTaskList;
    private ImageView ImgViewDeleteTaskList;
    /**
     * Created fresh on each click of the start field, only to open the picker on the current
     * Persian date; the picked value is not stored here.
     */
    private PersianCalendar startTaskDate;
    private EditText ETstartTask;
    private ImageView ImgViewDeleteStartDate;
    private PersianCalendar dueTaskDate;
    private EditText ETdueTime;
    private ImageView ImgViewDeleteDueDate;
    private EditText ETchooseLables;
    private ImageView ImgViewDeleteLables;
    private CheckBox ChBoxHideTaskFromClients;
    private CheckBox ChBoxHighPriority;
    private Button BtnCreateTask;
    private Task task;
    private AddNewTaskCallback addNewTaskCallback;
    /**
     * date is shared by both pickers and holds the last pick as year/month/day in Latin digits,
     * the form JalaliCalendar.getGregorianDate is given; startDate and dueDate hold the same text
     * in Persian digits for display.
     */
    String date, startDate, dueDate;
    private Date gregorianStartDate;
    private Date gregorianEndDate;
    /**
     * Seconds since the epoch, taken from the converted Gregorian dates; they stay null until a
     * date is picked and are turned into strings only when the task is submitted.
     */
    private Long unixStartDate;
    private Long unixendDate;
    /**
     * These two are used only to compare the start and due dates in the pickers; the values sent
     * to the server come from the Unix fields above.
     */
    private Date taskStartDate;
    private Date taskDueDate;
    private VolleyFunctions volleyFunctions;
    private ProgressBar progressBar;
    // spinner and priority
    private Spinner spinnerPriority;
    /**
     * priority holds "1", "2" or "3" for the first, second and third spinner entry and stays null
     * until the spinner reports a selection.
     */
    private String selectedPriority, priority;
    private ImageView imgViewPriority;
    private EditText etTimeEstimation;
    private AutoCompleteTextView actvSearchAssignee, actvSearchSuperviser;

    /**
     * The ids sent with the task: they are null before any choice and set to an empty string when
     * the user clears a choice; parentId is the id of the chosen task list.
     */
    private String parentType, parentId, projectId, labelId, assignId, supervisorId;

    // get projects
    private EditText etSeletProject;
    private ImageView imgViewDeleteSelectedProject;

    /**
     * One dialog and one RecyclerView are shared by the project, member and task list pickers;
     * each opening replaces both, and the list callbacks always fill the rc of the most recent
     * dialog.
     */
    private Dialog dialog;
    private RecyclerView rc;
    private TaskCreatListItemsAdapter taskCreatListItemsAdapter;

    private SelectItemCallback selectItemCallback;
    private GetProjectsCallback getProjectsCallback;
    private FilterTaskMembersCallback filterTaskMembersCallback;
    private GetTaskListsCallback getTaskListsCallback;
    /**
     * Set to "assignee" or "supervisor" when a member field is clicked, handed to each adapter,
     * and returned to selectItem to decide which field a picked member fills.
     */
    private String tag;
    private ImageView imgViewDeleteSuperviser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_new_task);

        // The callback fields hold this activity so that the anonymous listeners below and
        // VolleyFunctions can be given it as the receiver of each result.
        addNewTaskCallback = this;
        getProjectsCallback = this;
        selectItemCallback = this;
        getTaskListsCallback = this;
        filterTaskMembersCallback = this;

        task = new Task();
        volleyFunctions = new VolleyFunctions(CreateNewTaskActivity.this);
        progressBar = findViewById(R.id.progressBar);
        ImgViewBack = (ImageView) findViewById(R.id.ImgView_back);
        ImgViewDeleteTaskName = (ImageView) findViewById(R.id.ImgView_deleteTaskName);
        ImgViewDeleteTaskDescription = (ImageView) findViewById(R.id.ImgView_deleteTaskDescription);
        ImgViewDeleteAssignee = (ImageView) findViewById(R.id.ImgView_deleteTaskAssignee);
        ImgViewDeleteTaskList = (ImageView) findViewById(R.id.ImgView_deleteTaskList);
        ImgViewDeleteStartDate = (ImageView) findViewById(R.id.ImgView_deleteStartTime);
        ImgViewDeleteDueDate = (ImageView) findViewById(R.id.ImgView_deleteDueTime);
        ImgViewDeleteLables = (ImageView) findViewById(R.id.ImgView_deleteLables);

        ETaddTaskName = (EditText) findViewById(R.id.ET_addTaskName);
        ETtaskDescription = (EditText) findViewById(R.id.ET_addtaskDescription);
        ETaddAssignee = (EditText) findViewById(R.id.ET_addTaskAssignee);
        ETchooseTaskList = (EditText) findViewById(R.id.ET_chooseTaskList);
        ETstartTask = (EditText) findViewById(R.id.ET_startTime);
        ETdueTime = (EditText) findViewById(R.id.ET_dueTime);
        ETchooseLables = (EditText) findViewById(R.id.ET_chooseLables);

        ChBoxHideTaskFromClients = (CheckBox) findViewById(R.id.ChBox_hideTasksFromClients);
        ChBoxHighPriority = (CheckBox) findViewById(R.id.ChBox_highPriority);
        BtnCreateTask = (Button) findViewById(R.id.Btn_createTask);

        // new edit texts
        spinnerPriority = (Spinner) findViewById(R.id.spinnerPriority);
        imgViewPriority = (ImageView) findViewById(R.id.imgViewPriority);
        etTimeEstimation = (EditText) findViewById(R.id.etTimeEstimation);
        actvSearchAssignee = (AutoCompleteTextView) findViewById(R.id.actvSearchAssignee);
        etSeletProject = (EditText) findViewById(R.id.etSeletProject);
        imgViewDeleteSuperviser = (ImageView) findViewById(R.id.imgViewDeleteSuperviser);
        imgViewDeleteSelectedProject = (ImageView) findViewById(R.id.imgViewDeleteSelectedProject);
        // Suggestions would start after one typed character, but in this screen both member fields
        // are filled from the list dialog opened by their click handlers.
        actvSearchAssignee.setThreshold(1);
        actvSearchSuperviser = (AutoCompleteTextView) findViewById(R.id.actvSearchSuperviser);
        actvSearchSuperviser.setThreshold(1);

        ImgViewBack.setOnClickListener(this);
        ETaddAssignee.setOnClickListener(this);
        ETchooseTaskList.setOnClickListener(this);
        ETstartTask.setOnClickListener(this);
        ETdueTime.setOnClickListener(this);
        ETchooseLables.setOnClickListener(this);
        ChBoxHideTaskFromClients.setOnClickListener(this);
        ChBoxHighPriority.setOnClickListener(this);
        BtnCreateTask.setOnClickListener(this);
        ImgViewDeleteTaskName.setOnClickListener(this);
        ImgViewDeleteTaskDescription.setOnClickListener(this);
        ImgViewDeleteAssignee.setOnClickListener(this);
        ImgViewDeleteTaskList.setOnClickListener(this);
        ImgViewDeleteStartDate.setOnClickListener(this);
        ImgViewDeleteDueDate.setOnClickListener(this);
        ImgViewDeleteLables.setOnClickListener(this);
        imgViewPriority.setOnClickListener(this);
        imgViewDeleteSelectedProject.setOnClickListener(this);
        etSeletProject.setOnClickListener(this);
        actvSearchAssignee.setOnClickListener(this);
        actvSearchSuperviser.setOnClickListener(this);
        imgViewDeleteSuperviser.setOnClickListener(this);


        // Entries must stay in this order and spelling: the item listener below maps them by text
        // to priority "1", "2" and "3", and the first entry is the initial selection.
        List<String> list = new ArrayList<>();
        list.add("فوری");
        list.add("ضروری");
        list.add("عادی");
        ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(this, R.layout.meeting_spinner_item, list);
        dataAdapter1.setDropDownViewResource(R.layout.meeting_spinner_item);
        spinnerPriority.setAdapter(dataAdapter1);
        spinnerPriority.setSelection(0);

        // This watcher only hides the delete icon when the text turns blank; the icon is shown
        // again by selectItem when a member is picked.
        actvSearchAssignee.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.toString().trim().length() == 0)
                    ImgViewDeleteAssignee.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        actvSearchSuperviser.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.toString().trim().length() == 0)
                    imgViewDeleteSuperviser.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        spinnerPriority.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The selected text is matched against the three entries; any other text leaves
                // priority unchanged.
                selectedPriority = spinnerPriority.getSelectedItem().toString().trim();

                if (selectedPriority.equals("فوری"))
                {
                    priority = "1";
                }
                else if (selectedPriority.equals("ضروری"))
                {
                    priority = "2";
                }
                else if (selectedPriority.equals("عادی"))
                {
                    priority = "3";
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Like each watcher below, the delete icon is shown only while the trimmed text is
        // non-empty, so text of only spaces counts as empty and hides it.
        ETaddTaskName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.toString().trim().length() > 0 ) {
                    ImgViewDeleteTaskName.setVisibility(View.VISIBLE);
                }
                else {
                    ImgViewDeleteTaskName.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        ETtaskDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.toString().trim().length() > 0 ) {
                    ImgViewDeleteTaskDescription.setVisibility(View.VISIBLE);
                }
                else {
                    ImgViewDeleteTaskDescription.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        ETaddAssignee.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.toString().trim().length() > 0 ) {
                    ImgViewDeleteAssignee.setVisibility(View.VISIBLE);
                }
                else {
                    ImgViewDeleteAssignee.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        ETchooseTaskList.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.toString().trim().length() > 0 ) {
                    ImgViewDeleteTaskList.setVisibility(View.VISIBLE);
                }
                else {
                    ImgViewDeleteTaskList.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        ETstartTask.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.toString().trim().length() > 0 ) {
                    ImgViewDeleteStartDate.setVisibility(View.VISIBLE);
                }
                else {
                    ImgViewDeleteStartDate.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        ETdueTime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.toString().trim().length() > 0 ) {
                    ImgViewDeleteDueDate.setVisibility(View.VISIBLE);
                }
                else {
                    ImgViewDeleteDueDate.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        ETchooseLables.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.toString().trim().length() > 0 ) {
                    ImgViewDeleteLables.setVisibility(View.VISIBLE);
                }
                else {
                    ImgViewDeleteLables.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public void onClick(View v) {

        // Every clickable view in the form is routed through this switch by its id; ids not listed
        // here do nothing.
        switch (v.getId()) {
            case R.id.ImgView_back:
                finish();
                break;

            case R.id.ImgView_deleteTaskName:
                ETaddTaskName.setText("");
                break;

            case R.id.ImgView_deleteTaskDescription:
                ETtaskDescription.setText("");
                break;

            // ChooseAssigneeActivity is opened with plain startActivity, so no result from it is
            // read back in this class.
            case R.id.ET_addTaskAssignee:
                startActivity(new Intent(CreateNewTaskActivity.this, ChooseAssigneeActivity.class));
                break;

            // Clears both assignee fields and the assignee id, so a later submit fails the
            // assignee check until another member is picked.
            case R.id.ImgView_deleteTaskAssignee:
                ETaddAssignee.setText("");
                actvSearchAssignee.setText("");
                assignId = "";
                break;

            case R.id.etSeletProject:
                // A new dialog is built on each click and kept in the shared field so that
                // selectItem can dismiss it after a pick.
                dialog = new Dialog(CreateNewTaskActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.list_dialog);
                dialog.show();

                final SwipeRefreshLayout swipeRefreshProjects = dialog.findViewById(R.id.swipeRefresh);
                rc = dialog.findViewById(R.id.rc);
                LinearLayoutManager manager = new LinearLayoutManager(CreateNewTaskActivity.this);
                rc.setLayoutManager(manager);

                // A Project with an empty name and id is passed to getProjects together with an
                // empty string and null.
                Project project = new Project();
                project.setProject_name("");
                project.setProject_id("");

                // Pulling down repeats the same request; the getProjects callback then replaces
                // the adapter on rc.
                swipeRefreshProjects.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        volleyFunctions.getProjects(project,"",null, swipeRefreshProjects,getProjectsCallback);

                    }
                });

                volleyFunctions.getProjects(project,"",null, swipeRefreshProjects,getProjectsCallback);

                break;


            case R.id.imgViewDeleteSelectedProject:

                // Only the visible name is cleared here; the id and the choices that depend on the
                // project are reset on the next lines.
                etSeletProject.setText("");
                // Clearing the project also clears the assignee, supervisor and task list picked
                // for it.
                projectId = "";
                clearProjectChoices();
                break;

            case R.id.actvSearchAssignee:

                // tag is set before the project check, so it changes even when no dialog opens.
                tag = "assignee";

                // The check reads the visible project name, while the request needs projectId;
                // when projectId is null the dialog opens with no request and stays empty.
                if (etSeletProject.getText().toString().trim().length() > 0)
                {
                    dialog = new Dialog(CreateNewTaskActivity.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.list_dialog);
                    dialog.show();

                    final SwipeRefreshLayout swipeRefreshAssignee = dialog.findViewById(R.id.swipeRefresh);
                    rc = dialog.findViewById(R.id.rc);
                    LinearLayoutManager managerAssignee = new LinearLayoutManager(CreateNewTaskActivity.this);
                    rc.setLayoutManager(managerAssignee);

                    swipeRefreshAssignee.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                        @Override
                        public void onRefresh() {

                            if (projectId != null)
                                volleyFunctions.filterTaskMembers(projectId,null, swipeRefreshAssignee,filterTaskMembersCallback);

                        }
                    });

                    if (projectId != null)
                        volleyFunctions.filterTaskMembers(projectId,null, swipeRefreshAssignee,filterTaskMembersCallback);
                }
                else
                {
                    Toast.makeText(CreateNewTaskActivity.this, "ابتدا باید پروژه را تعیین کنید.", Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.actvSearchSuperviser:

                // Same steps as the assignee case; only tag differs, so selectItem routes the
                // picked member into the supervisor field.
                tag = "supervisor";

                if (etSeletProject.getText().toString().trim().length() > 0)
                {
                    dialog = new Dialog(CreateNewTaskActivity.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.list_dialog);
                    dialog.show();

                    final SwipeRefreshLayout swipeRefreshSupervisor = dialog.findViewById(R.id.swipeRefresh);
                    rc = dialog.findViewById(R.id.rc);
                    LinearLayoutManager managerSupervisor = new LinearLayoutManager(CreateNewTaskActivity.this);
                    rc.setLayoutManager(managerSupervisor);

                    swipeRefreshSupervisor.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                        @Override
                        public void onRefresh() {

                            if (projectId != null)
                                volleyFunctions.filterTaskMembers(projectId,null, swipeRefreshSupervisor,filterTaskMembersCallback);

                        }
                    });

                    if (projectId != null)
                        volleyFunctions.filterTaskMembers(projectId,null, swipeRefreshSupervisor,filterTaskMembersCallback);
                }
                else
                {
                    Toast.makeText(CreateNewTaskActivity.this, "ابتدا باید پروژه را تعیین کنید.", Toast.LENGTH_SHORT).show();
                }

                break;

            // Clears the supervisor text and id; the submit check then asks for a supervisor
            // again.
            case R.id.imgViewDeleteSuperviser:

                actvSearchSuperviser.setText("");
                supervisorId = "";

                break;

            case R.id.ET_chooseTaskList:

                // tag is not set here, so the task list adapter receives whatever tag the last
                // member click left.
                if (etSeletProject.getText().toString().trim().length() > 0)
                {
                    dialog = new Dialog(CreateNewTaskActivity.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.list_dialog);
                    dialog.show();

                    final SwipeRefreshLayout swipeRefreshTaskList = dialog.findViewById(R.id.swipeRefresh);
                    rc = dialog.findViewById(R.id.rc);
                    LinearLayoutManager managerList = new LinearLayoutManager(CreateNewTaskActivity.this);
                    rc.setLayoutManager(managerList);

                    swipeRefreshTaskList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                            if (projectId != null)
                                volleyFunctions.getTaskLists(projectId,null,swipeRefreshTaskList,getTaskListsCallback);
                        }
                    });

                    if (projectId != null)
                        volleyFunctions.getTaskLists(projectId,null,swipeRefreshTaskList,getTaskListsCallback);
                }
                else
                {
                    Toast.makeText(CreateNewTaskActivity.this, "ابتدا باید پروژه را تعیین کنید.", Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.ImgView_deleteTaskList:

                // Clears the task list text and parentId; the submit check then asks for a task
                // list again.
                ETchooseTaskList.setText("");
                parentId = "";
                break;

            case R.id.ET_startTime:

                startTaskDate = new PersianCalendar();

                // The activity is passed as the first listener, but setOnDateSetListener below
                // replaces it, so the empty onDateSet of this class does not handle the pick.
                DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                        this,
                        startTaskDate.getPersianYear(),
                        startTaskDate.getPersianMonth(),
                        startTaskDate.getPersianDay()
                );
                datePickerDialog.show(getFragmentManager(), "DatePickerDialog");

                datePickerDialog.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

                        // monthOfYear counts from zero, so one is added to store the month as the
                        // user reads it; month index 0 becomes 1.
                        date = year + "/" + (monthOfYear + 1) + "/" + dayOfMonth;
                        // The date shown to the user uses Persian digits. taskStartDate is
                        // converted below from the Jalali text in date. If the conversion throws,
                        // the exception is only printed and taskStartDate keeps its earlier value.
                        startDate = FormatHelper.toPersianNumber(date);
                        ETstartTask.setText(startDate);

                        try {
                            taskStartDate = JalaliCalendar.getGregorianDate(date);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The start date is rejected only when a due date is already shown and the
                        // start is later; equal dates pass because compareTo returns 0.
                        if (ETdueTime.getText().toString().trim().length() > 0
                                && taskStartDate.compareTo(taskDueDate) > 0) {
                            Toast.makeText(CreateNewTaskActivity.this, "تاریخ پایان کار نمی تواند از تاریخ شروع کار کوچکتر باشد ", Toast.LENGTH_SHORT).show();
                            // Only the visible text is cleared here; with the start field empty, a
                            // submit then stops at the start date check.
                            ETstartTask.setText("");
                        }

                        // The conversion is repeated outside the try, and its result divided by
                        // 1000 turns milliseconds into seconds; 1,700,000,000,000 ms gives
                        // 1,700,000,000.
                        gregorianStartDate = JalaliCalendar.getGregorianDate(date);

                        if (gregorianStartDate != null) {
                            unixStartDate = gregorianStartDate.getTime() / 1000;
                        }
                    }

                });

                break;

            case R.id.ImgView_deleteStartTime:

                ETstartTask.setText("");
                break;


            case R.id.ET_dueTime:

                // As with the start field, this calendar only seeds the picker with the current
                // Persian date.
                dueTaskDate = new PersianCalendar();

                DatePickerDialog selDatePickerDialog = DatePickerDialog.newInstance(
                        this,
                        dueTaskDate.getPersianYear(),
                        dueTaskDate.getPersianMonth(),
                        dueTaskDate.getPersianDay()
                );

                // A separate fragment tag is used so this picker is told apart from the start date
                // picker in the fragment manager.
                selDatePickerDialog.show(getFragmentManager(), "dueDatePickerDialog");

                selDatePickerDialog.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

                        // The same shared date field is overwritten with the due date before it is
                        // converted.
                        date = year + "/" + (monthOfYear + 1) + "/" + dayOfMonth;
                        dueDate = FormatHelper.toPersianNumber(date);
                        ETdueTime.setText(dueDate);

                        try {
                            taskDueDate = JalaliCalendar.getGregorianDate(date);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }



                        // The order check runs only when a start date is shown; with no start date
                        // any due date is accepted.
                        if (ETstartTask.getText().toString().trim().length() > 0) {

                            // A due date equal to the start date is accepted, since compareTo
                            // returns 0 and the test is greater or equal.
                            if (taskDueDate.compareTo(taskStartDate) >= 0) {
                                ETdueTime.setText(dueDate);
                            } else {
                                Toast.makeText(CreateNewTaskActivity.this, "تاریخ پایان کار نمی تواند از تاریخ شروع کار کوچکتر باشد ", Toast.LENGTH_SHORT).show();
                                ETdueTime.setText("");
                            }
                        }

                        // As for the start date, the due date is converted again and stored in
                        // seconds whether or not the text was cleared above.
                        gregorianEndDate = JalaliCalendar.getGregorianDate(date);

                        if (gregorianEndDate != null) {
                            unixendDate = gregorianEndDate.getTime() / 1000;
                        }
                    }

                });

                break;

            case R.id.ImgView_deleteDueTime:

                ETdueTime.setText("");
                // The due time in seconds is set to zero along with clearing the text; the submit
                // check still stops on the empty due field.
                unixendDate = Long.valueOf("0");
                break;

            case R.id.ET_chooseLables:

                startActivity(new Intent(CreateNewTaskActivity.this, ChooseLablesActivity.class));
                break;

            case R.id.ImgView_deleteLables:

                ETchooseLables.setText("");
                break;

            case R.id.imgViewPriority:

                // Opens the spinner drop-down, then puts a new adapter with the same three entries
                // on it and selects the first one.
                spinnerPriority.performClick();

                List<String> list = new ArrayList<>();
                list.add("فوری");
                list.add("ضروری");
                list.add("عادی");
                ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(this, R.layout.meeting_spinner_item, list);
                dataAdapter1.setDropDownViewResource(R.layout.meeting_spinner_item);
                spinnerPriority.setAdapter(dataAdapter1);
                spinnerPriority.setSelection(0);

                break;

            case R.id.Btn_createTask:

                // Checks run in form order, and only the first missing field is reported.
                // The labels and the two check boxes are not sent: the request has no field for them.
                if (ETaddTaskName.getText().toString().trim().length() > 0) {

                    if (ETtaskDescription.getText().toString().trim().length() > 0) {

                        if (actvSearchAssignee.getText().toString().trim().length() > 0) {

                            if (actvSearchSuperviser.getText().toString().trim().length() > 0) {

                                if (ETchooseTaskList.getText().toString().trim().length() > 0) {

                                    if (ETstartTask.getText().toString().trim().length() > 0) {

                                        if (ETdueTime.getText().toString().trim().length() > 0) {

                                            if (etTimeEstimation.getText().toString().trim().length() > 0) {

                                                // Every task created here is attached to a task
                                                // list, with parentId as the chosen task list id.
                                                parentType = "taskList";

                                                // The same Task instance is reused for every submit,
                                                // and each setter overwrites the value of the
                                                // previous attempt.
                                                task.setTask_name(ETaddTaskName.getText().toString());
                                                task.setTask_description(ETtaskDescription.getText().toString());
                                                task.setSupervisor_user_id(supervisorId);
                                                task.setAssign_user_id(assignId);
                                                // The dates are sent as the string form of the Unix
                                                // seconds computed in the pickers, for example
                                                // "1700000000".
                                                task.setStart_date(String.valueOf(unixStartDate));
                                                task.setEnd_date(String.valueOf(unixendDate));
                                                task.setProject_id(projectId);
                                                task.setParent_type(parentType);
                                                task.setParent_id(parentId);
                                                task.setTime_estimate(etTimeEstimation.getText().toString());
                                                task.setTask_priority(priority);

                                                // The progress bar is handed to the request; on
                                                // success VolleyFunctions calls back addNewTask on
                                                // this activity.
                                                volleyFunctions.addNewTask(task, progressBar, addNewTaskCallback);


                                            } else {

                                                Toast.makeText(CreateNewTaskActivity.this, "برآورد زمانی را تعیین نمایید ", Toast.LENGTH_SHORT).show();
                                            }


                                        } else {

                                            Toast.makeText(CreateNewTaskActivity.this, "تاریخ پایان کار را تعیین نمایید ", Toast.LENGTH_SHORT).show();
                                        }

                                    } else {

                                        Toast.makeText(CreateNewTaskActivity.this, "تاریخ شروع کار را تعیین نمایید ", Toast.LENGTH_SHORT).show();
                                    }

                                } else {

                                    Toast.makeText(CreateNewTaskActivity.this, "لیست کار را تعیین نمایید ", Toast.LENGTH_SHORT).show();
                                }

                            } else {

                                Toast.makeText(CreateNewTaskActivity.this, "ناظر را تعیین نمایید ", Toast.LENGTH_SHORT).show();
                            }

                        } else {

                            Toast.makeText(CreateNewTaskActivity.this, "کاربر تخصیصی را تعیین نمایید ", Toast.LENGTH_SHORT).show();
                        }

                    } else {

                        Toast.makeText(CreateNewTaskActivity.this, "توضیحات کار را وارد نمایید ", Toast.LENGTH_SHORT).show();
                    }

                } else {

                    Toast.makeText(CreateNewTaskActivity.this, " نام کار را وارد نمایید ", Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }

    /**
     * Left empty because both pickers get their own listeners in onClick, which replace this one.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

    }

    /**
     * Called after the task is added; finish closes the form, so no further input is read.
     */
    @Override
    public void addNewTask() {

        Toast.makeText(CreateNewTaskActivity.this, "کار با موفقیت ثبت شد", Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Fills the shared dialog with projects; an empty list still gets an adapter, so the dialog
     * shows no rows after the toast.
     */
    @Override
    public void getProjects(List<Project> projectList) {

        if (projectList.size() == 0)
        {
            Toast.makeText(CreateNewTaskActivity.this, "پروژه ای وجود ندارد.", Toast.LENGTH_SHORT).show();
        }

        // Of the four list slots only the project list is filled, which tells the adapter which
        // kind of row to build and which argument of selectItem it returns.
        taskCreatListItemsAdapter =
        new TaskCreatListItemsAdapter(
                CreateNewTaskActivity.this,
                null,
                projectList,
                null,
                null,
                selectItemCallback,
                tag);

        // rc belongs to the dialog opened last, so a late response fills whichever list dialog is
        // open at that time.
        rc.setAdapter(taskCreatListItemsAdapter);
    }

    /** Drops the assignee, supervisor and task list picked for the previous project. */
    private void clearProjectChoices() {
        actvSearchAssignee.setText("");
        assignId = "";
        actvSearchSuperviser.setText("");
        supervisorId = "";
        ETchooseTaskList.setText("");
        parentId = "";
    }

    /**
     * Each adapter fills one of the four item arguments, so usually one branch below runs; the
     * shared dialog is dismissed at the end whatever was picked.
     */
    @Override
    public void selectItem(
            TaskList taskList,
            TaskLabel taskLabel,
            Project project,
            TaskMember taskMember,
            String tag) {

        // parentId takes the task list id sent as the task's parent, and the field shows the list
        // name.
        if (taskList != null)
        {
            parentId = taskList.getTask_list_id();
            ETchooseTaskList.setText(taskList.getTask_list_name());
        }

        // The chosen label is shown and its id stored in labelId, which is not copied into the
        // Task on submit.
        if (taskLabel != null)
        {
            labelId = taskLabel.getLabel_id();
            ETchooseLables.setText(taskLabel.getLabel_title());
        }

        if (project != null)
        {
            // Picking another project drops the assignee, supervisor and task list of the old one.
            if (projectId != null && !projectId.equals(project.getProject_id())) {
                clearProjectChoices();
            }
            // The new project id is stored after the clearing check, so the check compares against
            // the old id; a first pick with projectId still null clears nothing.
            projectId = project.getProject_id();
            etSeletProject.setText(project.getProject_name());
        }

        // A member goes to the assignee field only when tag is "assignee"; the shown name falls
        // back to the user name when no full name is set.
        if (taskMember != null && tag != null && tag.equals("assignee"))
        {
            ImgViewDeleteAssignee.setVisibility(View.VISIBLE);

            // A member with no user id leaves the previous assignId in place while the name field
            // still changes.
            if (taskMember.getUser_id() != null)
                assignId = taskMember.getUser_id();

            if (taskMember.getFull_name() != null)
                actvSearchAssignee.setText(taskMember.getFull_name());
            else if (taskMember.getUser_name() != null)
                actvSearchAssignee.setText(taskMember.getUser_name());
        }

        // The supervisor branch has no user name fallback, so a member without a full name sets
        // only the id and leaves the text as it was.
        if (taskMember != null && tag != null && tag.equals("supervisor"))
        {
            imgViewDeleteSuperviser.setVisibility(View.VISIBLE);

            if (taskMember.getUser_id() != null)
                supervisorId = taskMember.getUser_id();

            if (taskMember.getFull_name() != null)
                actvSearchSuperviser.setText(taskMember.getFull_name());
        }

        // Dismisses the most recently opened dialog, which is the one whose list produced this
        // pick.
        dialog.dismiss();
    }

    /**
     * Fills the shared dialog with the project's members; tag is passed on so the pick returns to
     * the assignee or supervisor branch.
     */
    @Override
    public void filterTaskMembers(List<TaskMember> taskMemberList) {

        if (taskMemberList.size() == 0)
        {
            Toast.makeText(CreateNewTaskActivity.this, "عضوی وجود ندارد.", Toast.LENGTH_SHORT).show();
        }

        taskCreatListItemsAdapter =
                new TaskCreatListItemsAdapter(
                        CreateNewTaskActivity.this,
                        null,
                        null,
                        null,
                        taskMemberList,
                        selectItemCallback,
                        tag);

        rc.setAdapter(taskCreatListItemsAdapter);
    }

    /**
     * Fills the shared dialog with the project's task lists; an empty list shows a toast and
     * leaves the dialog with no rows.
     */
    @Override
    public void getTaskLists(List<TaskList> taskListList) {

        if (taskListList.size() == 0)
        {
            Toast.makeText(CreateNewTaskActivity.this, "لیست کاری وجود ندارد.", Toast.LENGTH_SHORT).show();
        }

        taskCreatListItemsAdapter =
                new TaskCreatListItemsAdapter(
                        CreateNewTaskActivity.this,
                        null,
                        null,
                        taskListList,
                        null,
                        selectItemCallback,
                        tag);

        // The adapter replaces whatever list rc showed before, so pulling to refresh rebuilds the
        // rows from the new response.
        rc.setAdapter(taskCreatListItemsAdapter);
    }
}
