/*
 * Provides the screen for entering a new project, or for viewing an existing one read-only. On
 * start it seeds the member list with the current user as a manager-role member. If the launching
 * intent carries a full project object or a project id, it fills and locks the form from it,
 * fetching details through VolleyFunctions in the id case. Description, dates, extra info and
 * members are edited in separate screens started for result, and onActivityResult copies their
 * answers into the shared fields startDate, endDate, projectAllInformation and projectMembers. The
 * submit menu item validates those fields, converts the Persian dates to epoch seconds and sends
 * the project to the server.
 */
package ir.soldafen.mahansocial.Task.UI.Project.CreateProject_Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.mojtaba.materialdatetimepicker.date.DatePickerDialog;
import com.mojtaba.materialdatetimepicker.utils.PersianCalendar;

import ir.soldafen.mahansocial.Class.VolleyAttachmentCallback;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Task.Data.Db.Model.Category;
import ir.soldafen.mahansocial.Task.Data.Db.Model.Label;
import ir.soldafen.mahansocial.Task.Data.Db.Model.Page;
import ir.soldafen.mahansocial.Task.Data.Db.Model.ProjectAllInformation;
import ir.soldafen.mahansocial.Task.Data.Db.Model.ProjectMember;
import ir.soldafen.mahansocial.Task.Data.Db.Model.ProjectUser;
import ir.soldafen.mahansocial.Task.Data.Db.Model.Skill;
import ir.soldafen.mahansocial.Task.Data.Db.Model.TaskList;
import ir.soldafen.mahansocial.Task.TaskCallbacks.AddProjectCallback;
import ir.soldafen.mahansocial.Task.TaskCallbacks.GetTaskListByProjectId;
import ir.soldafen.mahansocial.Task.UI.Project.AddProjectDate_Activity.AddProjectDateActivity;
import ir.soldafen.mahansocial.Task.UI.Project.ProjectFurtherInformation_Activity.ProjectFurtherActivity;
import ir.soldafen.mahansocial.Task.UI.Project.ProjectMembers_Activity.ProjectMembersActivity;
import ir.soldafen.mahansocial.Task.UI.Task.AddTaskDescription_Activity.AddTaskDescriptionActivity;
import ir.soldafen.mahansocial.Utilities.PersianNumber;
import ir.soldafen.mahansocial.mahanApplicationGlobal;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class CreateProjectActivity extends AppCompatActivity implements DatePickerDialog.OnDateSetListener, AddProjectCallback {

    /**
     * Request codes passed to startActivityForResult; onActivityResult switches on them to tell
     * which child screen answered, so each value must stay distinct.
     */
    public static final int DESCRIPTION_REQUEST_CODE = 0;
    public static final int DATE_REQUEST_CODE = 1;
    public static final int PROJECT_EXTERNAL_INFO_CODE = 2;
    public static final int PROJECT_MEMBERS_CODE = 3;
    /**
     * Result code handed back to the launching screen when a project was saved, so it can tell a
     * save apart from a plain back press.
     */
    public static final int ADD_NEW_PROJECT = 245;
    private Toolbar tlbCreateProject;
    private EditText etProjectNumber;
    private EditText etProjectTitle;
    private EditText etProjectDescription;
    private EditText etProjectDate;
    private Button btnExternalInfo;
    private Button btnProjectMembers;
    private TextView tvMembersCount;
    private TextView tvProjectDate;
    private ProgressBar progress_bar;
    private TextView tvTitle;
    /**
     * Start and end dates held as Persian year/month/day strings joined by slashes. They stay
     * empty until the date screen answers or an existing project is shown, and submit refuses to
     * proceed while either is empty.
     */
    private String startDate = "";
    private String endDate = "";

    private VolleyFunctions volleyFunctions;
    /**
     * Null until an existing project is shown, the extra info screen returns, or submit creates a
     * fresh one; whichever object is here at submit time is what gets sent.
     */
    private ProjectAllInformation projectAllInformation;
    /**
     * Starts out holding the creating user, added by initializeViews, so a new project never
     * begins with zero members. The whole list is replaced by the members screen result or by an
     * existing project's member list.
     */
    private List<ProjectMember> projectMembers = new ArrayList<>();
    private SharedPreferences values;
    private ProjectMember member;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with Calligraphy lets its font handling apply to every view
        // this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_project);
        // The keyboard stays hidden on open because the description and date fields act as buttons
        // that open other screens rather than being typed into here.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        initializeViews();
        etProjectDescription.setHint("شرح مختصری از پروژه بنویسید");

        etProjectDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent addTaskDescrIntent = new Intent(CreateProjectActivity.this, AddTaskDescriptionActivity.class);
                // The current text is sent so the editor opens with what is already written; the
                // edited text returns under the same key and is read in onActivityResult.
                addTaskDescrIntent.putExtra("DESCRIPTION_REQUEST", etProjectDescription.getText().toString());
                startActivityForResult(addTaskDescrIntent, DESCRIPTION_REQUEST_CODE);
            }
        });

        etProjectDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent addProjectDateIntent = new Intent(CreateProjectActivity.this, AddProjectDateActivity.class);
                // Both current strings are passed so the date screen can prefill them; on a new
                // project both are still empty.
                addProjectDateIntent.putExtra("startDate", startDate);
                addProjectDateIntent.putExtra("endDate", endDate);
                startActivityForResult(addProjectDateIntent, DATE_REQUEST_CODE);
            }
        });

        btnExternalInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent externalInform = new Intent(CreateProjectActivity.this, ProjectFurtherActivity.class);
                externalInform.putExtra("projectAllInformation", projectAllInformation);
                // Either an edit object or a non-empty project id means an existing project is
                // being viewed, so the child screen is told only to display. This is the same test
                // initializeViews uses to decide how to load the project.
                if (getIntent().getSerializableExtra("editProjectAllInformation") != null || (getIntent().getStringExtra("projectId") != null && !getIntent().getStringExtra("projectId").isEmpty())) {
                    externalInform.putExtra("justShow", true);
                }
                startActivityForResult(externalInform, PROJECT_EXTERNAL_INFO_CODE);
            }
        });

        btnProjectMembers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent projectMembersIntent = new Intent(CreateProjectActivity.this, ProjectMembersActivity.class);
                // Changes made on the members screen reach this activity only through
                // onActivityResult, which replaces projectMembers with the returned list.
                projectMembersIntent.putExtra("projectMembers", (Serializable) projectMembers);
                projectMembersIntent.putExtra("projectMembers", (Serializable) projectMembers);
                if (getIntent().getSerializableExtra("editProjectAllInformation") != null || (getIntent().getStringExtra("projectId") != null && !getIntent().getStringExtra("projectId").isEmpty())) {
                    projectMembersIntent.putExtra("justShow", true);
                }
                startActivityForResult(projectMembersIntent, PROJECT_MEMBERS_CODE);
            }
        });

    }

    /**
     * Besides finding views, this sets up the network helper, builds the creator as the default
     * member and decides how to load an existing project. It must run before the listeners in
     * onCreate are attached, since they go on views found here.
     */
    public void initializeViews() {
        volleyFunctions = new VolleyFunctions(this);
        values = getSharedPreferences(Statics.MAHAN, MODE_PRIVATE);

        // The creator gets role "1" with every permission flag set. Because submit demands a
        // member with role "2", a new project also needs a supervisor added on the members screen
        // before it can be saved.
        member = new ProjectMember();
        member.setFull_name(mahanApplicationGlobal.getCurrentUser().getFull_name());
        member.setUser_id(mahanApplicationGlobal.getCurrentUser().getUser_id());
        member.setUser_image(mahanApplicationGlobal.getCurrentUser().getUser_image());
        member.setMember_role_id("1");
        member.setMember_role_title("مدیر پروژه");
        member.setMember_assign_task_to_other(true);
        member.setMember_show_financial_flow(true);
        member.setMember_add_financial_flow(true);
        member.setMember_see_all_task(true);
        member.setMember_upload_file(true);
        member.setMember_delete_file(true);
        member.setMember_add_task(true);
        member.setMember_add_task(true);
        member.setMember_set_supervisor(true);

        projectMembers.add(member);

        etProjectNumber = (EditText) findViewById(R.id.etProjectNumber);
        etProjectTitle = (EditText) findViewById(R.id.etProjectTitle);
        etProjectDescription = (EditText) findViewById(R.id.etProjectDescription);
        etProjectDate = (EditText) findViewById(R.id.etProjectDate);
        btnExternalInfo = (Button) findViewById(R.id.btnExternalInfo);
        btnProjectMembers = (Button) findViewById(R.id.btnProjectMembers);
        tvMembersCount = (TextView) findViewById(R.id.tvMembersCount);
        tvProjectDate = (TextView) findViewById(R.id.tvProjectDate);
        progress_bar = (ProgressBar) findViewById(R.id.progress_bar);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tlbCreateProject = (Toolbar) findViewById(R.id.tlbCreateProject);

        // With the creator just added, the badge is visible and shows 1 at this point.
        tvMembersCount.setVisibility(projectMembers.size() > 0 ? View.VISIBLE : View.GONE);
        tvMembersCount.setText(String.valueOf(projectMembers.size()));

        // An editProjectAllInformation extra takes precedence over projectId; that object is shown
        // directly, with no network call.
        if (getIntent().getSerializableExtra("editProjectAllInformation") != null) {
            ProjectAllInformation projectAllInformation = (ProjectAllInformation) getIntent().getSerializableExtra("editProjectAllInformation");
            showProject(projectAllInformation);
        } else if (getIntent().getStringExtra("projectId") != null && !getIntent().getStringExtra("projectId").isEmpty()) {
            String projectId = getIntent().getStringExtra("projectId");
            // The progress bar is handed to getProjectDetail, and the form is filled only when the
            // callback delivers the TaskList.
            volleyFunctions.getProjectDetail(projectId, progress_bar, null, new GetTaskListByProjectId() {
                @Override
                public void getTaskListByProjectId(TaskList taskList) {
                    // Each ProjectUser from the response is converted to a ProjectMember so the
                    // list has the type the members screen and submit work with.
                    List<ProjectMember> memberList = new ArrayList<>();
                    for (ProjectUser user : taskList.getUsers()) {
                        memberList.add(new ProjectMember(user));
                    }

                    List<Label> labels = taskList.getLabels();
                    List<Skill> skills = taskList.getSkills();

                    // Empty label and skill lists become null, so an empty list and a missing list
                    // reach the model in the same form.
                    if (labels != null && labels.size() == 0) {
                        labels = null;
                    }

                    if (skills != null && skills.size() == 0) {
                        skills = null;
                    }

                    // Null text fields from the response are replaced with empty strings, and the
                    // category object is built only when a category id exists, otherwise it is
                    // null.
                    ProjectAllInformation information = new ProjectAllInformation(
                            "",
                            taskList.getProject_priority() != null ? taskList.getProject_priority() : "",
                            taskList.getProject_status() != null ? taskList.getProject_status() : "",
                            taskList.getProject_location() != null ? taskList.getProject_location() : "",
                            taskList.getProject_budget() != null ? taskList.getProject_budget() : "",
                            "",
                            labels,
                            skills,
                            taskList.getCategory_id() != null ? new Category(taskList.getCategory_id() != null ? taskList.getCategory_id() : "", taskList.getCategory_name() != null ? taskList.getCategory_name() : "", true) : null,
                            new Page("1", taskList.getTitle(), true),
                            memberList,
                            taskList.getStart_date(),
                            taskList.getEnd_date(),
                            taskList.getProject_name() != null ? taskList.getProject_name() : "",
                            taskList.getProject_code() != null ? taskList.getProject_code() : ""
                    );

                    // The parent name is stored as the project reference.
                    information.setProjectReference(taskList.getParent_name());

                    // Only the first entry of the task list is used; with no entries, the task
                    // list id and name stay unset.
                    if (taskList.getTask_list() != null && taskList.getTask_list().size() > 0) {
                        information.setTaskListId(taskList.getTask_list().get(0).getTask_list_id());
                        information.setTaskListName(taskList.getTask_list().get(0).getTask_list_name());
                    }

                    showProject(information);
                }
            });
        }

        setSupportActionBar(tlbCreateProject);
        // The up arrow enabled here is handled by the android.R.id.home case in
        // onOptionsItemSelected, which behaves like the back button.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black);
        getSupportActionBar().setTitle("ایجاد پروژه");

    }

    /**
     * Copies a project into the form, adopts its member list as projectMembers and disables
     * editing. It also hides the date field, leaving only the date summary text visible.
     */
    private void showProject(ProjectAllInformation projectAllInformation) {
        this.projectAllInformation = projectAllInformation;
        etProjectNumber.setText(this.projectAllInformation.getProjectCode());
        etProjectTitle.setText(this.projectAllInformation.getTitle());
        etProjectDescription.setText(this.projectAllInformation.getDescription());
        projectMembers = this.projectAllInformation.getMembers();

        Calendar calendar2 = Calendar.getInstance();
        // Stored dates are epoch seconds held as strings and are multiplied by 1000 for the
        // millisecond APIs; for example "1500" becomes 1500000 ms. Start and end are turned into
        // Persian year/month/day strings, and the summary shows them with Persian digits. If
        // either date is null, the date strings and summary stay as they were.
        if (this.projectAllInformation.getStartDate() != null && this.projectAllInformation.getEndDate() != null) {
            calendar2.setTimeInMillis(Long.parseLong(this.projectAllInformation.getStartDate()) * 1000);
            PersianCalendar persianCalendar = new PersianCalendar();
            persianCalendar.setTimeInMillis(Long.parseLong(this.projectAllInformation.getStartDate()) * 1000);

            startDate = persianCalendar.getPersianYear() + "/" + (persianCalendar.getPersianMonth() + 1) + "/" + persianCalendar.getPersianDay();
            persianCalendar.setTimeInMillis(Long.parseLong(this.projectAllInformation.getEndDate()) * 1000);
            endDate = persianCalendar.getPersianYear() + "/" + (persianCalendar.getPersianMonth() + 1) + "/" + persianCalendar.getPersianDay();
            tvProjectDate.setText(String.format("تاریخ پروژه از تاریخ %s تا تاریخ %s است",
                    PersianNumber.setPersianNumbers(startDate), PersianNumber.setPersianNumbers(endDate)));
        }

        etProjectNumber.setEnabled(false);
        etProjectTitle.setEnabled(false);
        etProjectDescription.setEnabled(false);
        tvProjectDate.setEnabled(false);
        etProjectDate.setEnabled(false);

        // A null or empty member list leaves the previously shown count unchanged.
        if (projectMembers != null && projectMembers.size() > 0) {
            tvMembersCount.setText(String.valueOf(projectMembers.size()));
        }

        etProjectDate.setVisibility(View.GONE);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The submit item is added only when no edit object was passed, so a project opened by id
        // alone still shows it.
        if (getIntent().getSerializableExtra("editProjectAllInformation") == null) {
            getMenuInflater().inflate(R.menu.menu_submit, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Dates never arrive here; they come back from the date screen through the DATE_REQUEST_CODE
     * case of onActivityResult.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.mnSubmit:
                // A new project gets an empty model here, while an existing or returned model
                // keeps fields already set, such as those from the extra info screen.
                if (projectAllInformation == null) projectAllInformation = new ProjectAllInformation();

                // Checks run in order: number, title, start date, end date, then supervisor. The
                // first failure shows a toast and breaks out of the switch, so nothing is sent.
                if (etProjectNumber.getText().toString().trim().isEmpty()) {
                    Toast.makeText(this, "شماره پروژه را وارد کنید", Toast.LENGTH_SHORT).show();
                    break;
                }

                if (etProjectTitle.getText().toString().trim().isEmpty()) {
                    Toast.makeText(this, "نام پروژه را وارد کنید", Toast.LENGTH_SHORT).show();
                    break;
                }

                if (startDate == null || startDate.isEmpty()) {
                    Toast.makeText(this, "تاریخ شروع پروژه را وارد کنید", Toast.LENGTH_SHORT).show();
                    break;
                }

                if (endDate == null || endDate.isEmpty()) {
                    Toast.makeText(this, "تاریخ پایان پروژه را وارد کنید", Toast.LENGTH_SHORT).show();
                    break;
                }

                // role id "2" marks the project supervisor
                boolean superVisorExists = false;
                // A null member list counts as having no supervisor, so submission stops at the
                // toast below.
                if (projectMembers != null) {
                    for (ProjectMember user : projectMembers) {
                        if (user.getMember_role_id().equals("2")) {
                            superVisorExists = true;
                            break;
                        }
                    }
                }
                if (!superVisorExists) {
                    Toast.makeText(this, "ناظر پروژه را انتخاب کنید", Toast.LENGTH_SHORT).show();
                    break;
                }

                // Form values are copied into the model only after every check passes, so a
                // rejected submit leaves the model unchanged.
                projectAllInformation.setProjectCode(etProjectNumber.getText().toString());
                projectAllInformation.setTitle(etProjectTitle.getText().toString());
                projectAllInformation.setDescription(etProjectDescription.getText().toString());

                PersianCalendar calendar = new PersianCalendar();
                // The date string is split on slashes. With at least three parts they are read as
                // year, month and day, and the month is passed to setPersianDate reduced by one.
                // The result in milliseconds is divided by 1000 to store epoch seconds; for
                // example 1500000 ms becomes "1500". With fewer than three parts the stored start
                // date is left as it was.
                String[] startarr = startDate.split("/");
                if (startarr.length >= 3) {
                    calendar.setPersianDate(Integer.parseInt(startarr[0]), Integer.parseInt(startarr[1]) - 1, Integer.parseInt(startarr[2]));
                    projectAllInformation.setStartDate(String.valueOf(calendar.getTimeInMillis() / 1000));
                }
                // The end date is converted the same way, reusing the same calendar object.
                String[] endarr = endDate.split("/");
                if (endarr.length >= 3) {
                    calendar.setPersianDate(Integer.parseInt(endarr[0]), Integer.parseInt(endarr[1]) - 1, Integer.parseInt(endarr[2]));
                    projectAllInformation.setEndDate(String.valueOf(calendar.getTimeInMillis() / 1000));
                }

                projectAllInformation.setMembers(projectMembers);
                // Nothing finishes here; the activity stays open until onSuccess runs with the
                // server's answer.
                volleyFunctions.addNewProject(projectAllInformation, null, this, new VolleyAttachmentCallback() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        // A null result leaves the screen open. Otherwise, code 200 sets
                        // ADD_NEW_PROJECT before finishing, and any other code finishes without
                        // setting it, so the caller sees the default result. A body whose
                        // resultStatus cannot be read is still treated as saved.
                        if (result != null) {
                            try {
                                JSONObject resultObject = result.getJSONObject("resultStatus");
                                int code = resultObject.getInt("code");
                                resultObject.getString("message");
                                if (code == 200) {
                                    setResult(ADD_NEW_PROJECT);
                                }
                            } catch (JSONException e) {
                                setResult(ADD_NEW_PROJECT);
                                e.printStackTrace();
                            }

                            finish();
                        }
                    }
                });
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child screen that closes without returning data changes nothing here.
        if (data != null) {
            switch (requestCode) {
                case DESCRIPTION_REQUEST_CODE:
                    etProjectDescription.setText(data.getStringExtra("DESCRIPTION_REQUEST"));
                    break;

                case DATE_REQUEST_CODE:
                    startDate = data.getStringExtra("DATE_REQUEST_START");
                    endDate = data.getStringExtra("DATE_REQUEST_END");
                    // Unlike showProject, this summary shows the returned strings as they are,
                    // without converting their digits.
                    tvProjectDate.setText(String.format("تاریخ پروژه از تاریخ %s تا تاریخ %s است", startDate, endDate));
                    break;

                case PROJECT_EXTERNAL_INFO_CODE:
                    // The returned object replaces the current one wholesale, including the fields
                    // showProject had filled.
                    projectAllInformation = (ProjectAllInformation) data.getSerializableExtra("projectAllInformation");
                    break;

                case PROJECT_MEMBERS_CODE:
                    // The returned list replaces the current one, and the count badge hides when
                    // the list is empty.
                    projectMembers = (List<ProjectMember>) data.getSerializableExtra("projectMembers");
                    tvMembersCount.setVisibility(projectMembers.size() > 0 ? View.VISIBLE : View.GONE);
                    tvMembersCount.setText(String.valueOf(projectMembers.size()));
                    break;

            }
        }

    }

    @Override
    public void addIsSuccessfull(boolean status) {
        if (status) {
            setResult(ADD_NEW_PROJECT);
            finish();
        }
    }
}
