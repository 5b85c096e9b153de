/*
 * Collects one time-sheet entry for a project task and sends it to the server, either as a new
 * entry or as an edit of the TimeSheet passed in the launching intent. onCreate wires each field
 * to a picker: separate activities return the chosen task and skill through onActivityResult,
 * dialogs fill the date, progress and duration text views, and a system chooser loads an optional
 * attachment into memory. Submitting from the menu validates the fields in a fixed order, builds a
 * TimeSheet and hands it to VolleyFunctions. That class reports back through addNewTaskList, which
 * may upload the attachment before closing, or through editTimeSheetResponse.
 */
package ir.soldafen.mahansocial.Task.UI.Project.FileAndTimeSheet_Activity.AddTimeSheet_Activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.mojtaba.materialdatetimepicker.date.DatePickerDialog;
import com.mojtaba.materialdatetimepicker.utils.PersianCalendar;

import ir.soldafen.mahansocial.Class.VolleyAttachmentCallback;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Task.Adapter.RectangelBadgeSkillAdapter;
import ir.soldafen.mahansocial.Task.Data.Db.Model.Skill;
import ir.soldafen.mahansocial.Task.Data.Db.Model.Task;
import ir.soldafen.mahansocial.Task.Data.Db.Model.TimeSheet;
import ir.soldafen.mahansocial.Task.TaskCallbacks.AddNewTaskListCallback;
import ir.soldafen.mahansocial.Task.TaskCallbacks.EditTimeSheetResponseCallback;
import ir.soldafen.mahansocial.Task.TaskCallbacks.GetRemoveSkillCallback;
import ir.soldafen.mahansocial.Utilities.FileUtils2;
import ir.soldafen.mahansocial.Utilities.FormatHelper;
import ir.soldafen.mahansocial.Utilities.PersianNumber;
import ir.soldafen.mahansocial.mahanApplicationGlobal;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own callback for skill removal from the badge adapter, for the add and edit network
 * responses, and as the default date listener.
 */
public class AddTimeSheetActivity extends AppCompatActivity implements GetRemoveSkillCallback, AddNewTaskListCallback, DatePickerDialog.OnDateSetListener, EditTimeSheetResponseCallback {
    private Toolbar tlbAddTimeSheet;
    private RelativeLayout rlProjectAttachment;
    private ConstraintLayout cnlFile;
    private TextView tvProjectPlanFile;
    private VolleyFunctions volleyFunctions;
    /**
     * Non-null only when the launching intent carries a "timeSheet" extra, and it switches
     * submission from addTimeSheet to editTimeSheet.
     */
    TimeSheet editTimeSheet = null;
    RecyclerView rcSkills;
    private RectangelBadgeSkillAdapter rectangelBadgeSkillAdapter;
    private List<Skill> skills = new ArrayList<>();
    private List<Task> selectedTasks = new ArrayList<>();
    /**
     * Both positions start at -1 for "nothing chosen yet"; they are sent to the picker activities
     * and replaced with whatever position those activities return.
     */
    private int skillsPosition = -1;
    private int taskPosition = -1;
    private PersianCalendar persianCalendar;
    TextView tvDate, tvTime, tvProgress, tvTaskTitle, tvSkills;
    /**
     * Together with fileName, holds the pending attachment; addNewTaskList uploads only when both
     * are non-empty.
     */
    byte[] bytesArray;
    EditText etDescription;
    private ImageButton imbRemoveFile;
    private String fileName;
    ProgressBar pgb;
    private String project_id;
    private String taskId, taskName;
    private String TAG = "TimeSheet";
    //REQUEST
    public static final int REQUEST_SKILLS_CODE = 1;
    public static final int REQUEST_TASK_CODE = 23;
    /**
     * Filled from editTimeSheet during initial(), but submission always replaces it with a freshly
     * built object.
     */
    private TimeSheet timeSheet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_time_sheet);
        initial();

        // Passes the current selection and project so the task picker can show them; the result
        // comes back through onActivityResult and addTask.
        tvTaskTitle.setOnClickListener(view -> {
            Intent intent = new Intent(this, ProjectTasksActivity.class);
            intent.putExtra("selectedTasks", (Serializable) selectedTasks);
            intent.putExtra("taskPosition", taskPosition);
            intent.putExtra("project_id", project_id);
            startActivityForResult(intent, REQUEST_TASK_CODE);
        });

        // The skill picker receives the current skill list and position and returns a new list
        // that replaces skills entirely.
        tvSkills.setOnClickListener(view -> {
            Intent intent = new Intent(this, ProjectOneSkillActivity.class);
            intent.putExtra("selectedSkills", (Serializable) skills);
            intent.putExtra("skillsPosition", skillsPosition);
            startActivityForResult(intent, REQUEST_SKILLS_CODE);
        });
        rlProjectAttachment.setOnClickListener(view -> {
            chooseFileFromDevice();
        });

        // Starts at the current date, or at the date of the entry being edited, so the dialog opens
        // on that day; it is also the only source of the date value sent on submit.
        persianCalendar = new PersianCalendar();
        if (editTimeSheet != null && editTimeSheet.getTimesheet_date() != null) {
            String[] date = editTimeSheet.getTimesheet_date().split("/");
            persianCalendar.setPersianDate(Integer.parseInt(date[0]), Integer.parseInt(date[1]) - 1, Integer.parseInt(date[2]));
        }
        DatePickerDialog datePickerDialogDate = DatePickerDialog.newInstance(false, this, persianCalendar.getPersianYear(), persianCalendar.getPersianMonth(), persianCalendar.getPersianDay());

        tvDate.setOnClickListener(view -> {
            datePickerDialogDate.show(getFragmentManager(), "Datepickerdialog");
            // Replaces the listener given to newInstance, so picks made from this dialog never
            // reach the activity's own empty onDateSet.
            datePickerDialogDate.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                    // monthOfYear is zero-based, so index 0 of year 1402 on day 5 is shown as
                    // 1402/1/5 in Persian digits.
                    String date = FormatHelper.toPersianNumber(year + "/" + (monthOfYear + 1) + "/" + dayOfMonth);
                    tvDate.setText(date);
                    // Stores the zero-based month unchanged, keeping the calendar consistent with
                    // what the dialog reported.
                    persianCalendar.setPersianDate(year, monthOfYear, dayOfMonth);
                }
            });
        });


        tvProgress.setOnClickListener(view -> {
            Dialog dialog = new Dialog(AddTimeSheetActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.dialog_progrss);
            dialog.show();
            NumberPicker npProgress = dialog.findViewById(R.id.npProgress);
            Button btnSubmitProgress = dialog.findViewById(R.id.btnSubmitProgress);
            npProgress.setMaxValue(100);
            npProgress.setMinValue(0);
            // An empty field opens the picker at 0; otherwise the displayed text is parsed back so
            // the dialog starts on the current value.
            npProgress.setValue(tvProgress.getText().toString().trim().isEmpty() ? 0 : Integer.parseInt(tvProgress.getText().toString()));
            btnSubmitProgress.setOnClickListener(v -> {
                tvProgress.setText(PersianNumber.setPersianNumbers(String.valueOf(npProgress.getValue())));
                dialog.dismiss();
            });
        });

        tvTime.setOnClickListener(view -> {
            Dialog dialog = new Dialog(AddTimeSheetActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.dialog_time_picker);
            dialog.show();
            NumberPicker npHour = dialog.findViewById(R.id.npHour);
            NumberPicker npMinute = dialog.findViewById(R.id.npMinute);
            Button btnSubmitProgress = dialog.findViewById(R.id.btnSubmitProgress);
            // Hours may go up to 100 because the field holds a worked duration rather than a time
            // of day; minutes stay within 0 to 59.
            npHour.setMaxValue(100);
            npHour.setMinValue(0);

            npMinute.setMaxValue(59);
            npMinute.setMinValue(0);

            // Presets the pickers only when the text already has an hours:minutes shape; an empty
            // field leaves both at 0.
            String[] arrVal = tvTime.getText().toString().split(":");
            if (arrVal.length >= 2) {
                npHour.setValue(Integer.parseInt(arrVal[0]));
                npMinute.setValue(Integer.parseInt(arrVal[1]));
            }
            btnSubmitProgress.setOnClickListener(v -> {
                // Zero-pads both parts, so 1 hour and 5 minutes becomes 01:05, which the submit
                // step later splits on the colon.
                tvTime.setText(PersianNumber.setPersianNumbers(String.format("%02d:%02d", npHour.getValue(), npMinute.getValue())));

                dialog.dismiss();
            });
        });

        // Clears the pending attachment so addNewTaskList finishes without uploading, and hides
        // cnlFile.
        imbRemoveFile.setOnClickListener(view -> {
            fileName = "";
            bytesArray = null;
            cnlFile.setVisibility(View.GONE);
        });
    }

    private void initial() {
        volleyFunctions = new VolleyFunctions(this);
        tvTaskTitle = findViewById(R.id.tvTaskTitle);
        tvSkills = findViewById(R.id.tvSkills);
        tvDate = findViewById(R.id.tvDate);
        tvTime = findViewById(R.id.tvTime);
        tvProgress = findViewById(R.id.tvProgress);
        etDescription = findViewById(R.id.etDescription);
        tlbAddTimeSheet = findViewById(R.id.tlbAddTimeSheet);
        cnlFile = findViewById(R.id.cnlFile);
        rlProjectAttachment = findViewById(R.id.rlProjectAttachment);
        tvProjectPlanFile = findViewById(R.id.tvProjectPlanFile);
        rcSkills = findViewById(R.id.rcSkills);
        pgb = findViewById(R.id.pgb);
        imbRemoveFile = findViewById(R.id.imbRemoveFile);

        // The optional extras decide the mode: "timeSheet" prefills the form for editing, while
        // "taskId" and "taskName" preselect a task.
        editTimeSheet = (TimeSheet) getIntent().getSerializableExtra("timeSheet");
        project_id = getIntent().getStringExtra("project_id");
        taskId = getIntent().getStringExtra("taskId");
        taskName = getIntent().getStringExtra("taskName");
        if (editTimeSheet != null) {
            // Copies each non-null field of the entry being edited into both the views and
            // timeSheet; a missing field leaves its view empty.
            timeSheet = new TimeSheet();
            if (editTimeSheet.getTask_name() != null) {
                tvTaskTitle.setText(editTimeSheet.getTask_name());
                timeSheet.setTask_name(editTimeSheet.getTask_name());
                timeSheet.setTask_id(editTimeSheet.getTask_id());
                timeSheet.setTimesheet_id(editTimeSheet.getTimesheet_id());

                selectedTasks = new ArrayList<>();
                Task task = new Task();
                task.setTask_name(editTimeSheet.getTask_name());
                task.setTask_id(editTimeSheet.getTask_id());
                selectedTasks.add(task);
            }
            // A skill value of "0" is treated the same as having no skill.
            if (editTimeSheet.getTimesheet_skill() != null && !editTimeSheet.getTimesheet_skill().equals("0")) {
                tvSkills.setText(editTimeSheet.getTimesheet_skill());
                timeSheet.setSkill(editTimeSheet.getTimesheet_skill());
                Skill skill = new Skill();
                skill.setCost_per_skill_id(editTimeSheet.getTimesheet_skill());
                skills.add(skill);
            }
            if (editTimeSheet.getTimesheet_date() != null) {
                tvDate.setText(PersianNumber.setPersianNumbers(editTimeSheet.getTimesheet_date()));
                timeSheet.setDate(editTimeSheet.getTimesheet_date());
            }
            if (editTimeSheet.getTimesheet_progress() != null) {
                tvProgress.setText(PersianNumber.setPersianNumbers(editTimeSheet.getTimesheet_progress()));
                timeSheet.setProgress(editTimeSheet.getTimesheet_progress());
            }
            if (editTimeSheet.getTimesheet_description() != null) {
                etDescription.setText(PersianNumber.setPersianNumbers(editTimeSheet.getTimesheet_description()));
                timeSheet.setDescription(editTimeSheet.getTimesheet_description());
            }
            if (editTimeSheet.getTimesheet_duration() != null) {
                tvTime.setText(PersianNumber.setPersianNumbers(editTimeSheet.getTimesheet_duration()));
                timeSheet.setDuration(editTimeSheet.getTimesheet_duration());
            }
        }


        // Runs after the edit prefill, so a task passed by id replaces the task taken from
        // editTimeSheet; it applies only when project_id is also present.
        if (project_id != null && !project_id.isEmpty()) {
            if (taskId != null && !taskId.isEmpty()) {
                selectedTasks = new ArrayList<>();
                selectedTasks.add(new Task(taskId, taskName, true));
                tvTaskTitle.setText(taskName);
            }
        }

        setSupportActionBar(tlbAddTimeSheet);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("کاربرگ زمان");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 25 is the request code used by chooseFileFromDevice, so this branch handles the chosen
        // file.
        if (requestCode == 25) {
            if (data != null) {
                Uri uri = data.getData();
                try {
                    // fileName keeps only the part after the last slash, so /storage/docs/plan.pdf
                    // becomes plan.pdf.
                    String path = FileUtils2.getPath(this.getApplicationContext(), uri);
                    if (path != null)
                        fileName = path.substring(path.lastIndexOf("/") + 1);
                    File file = new File(path);
                    // The buffer is sized from the file's length and filled with one read call; if
                    // opening or reading fails, the pending attachment is cleared.
                    byte[] byteDoc = new byte[(int) file.length()];
                    try (FileInputStream fileInputStream = new FileInputStream(file)) {
                        fileInputStream.read(byteDoc);
                        for (int i = 0; i < byteDoc.length; i++) {
                            System.out.print(((char) byteDoc[i]));
                        }
                    } catch (FileNotFoundException e) {
                        System.out.println("فایل پیدا نشد");
                        e.printStackTrace();
                        bytesArray = null;
                        cnlFile.setVisibility(View.GONE);
                        throw e;
                    } catch (IOException e) {
                        System.out.println("خطا در خواندن فایل");
                        e.printStackTrace();
                        bytesArray = null;
                        cnlFile.setVisibility(View.GONE);
                        throw e;
                    }
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("filename", fileName);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // A null path makes new File throw, and the outer catch reports that, so the
                    // attachment fields keep their earlier values.
                    bytesArray = byteDoc;
                    cnlFile.setVisibility(View.VISIBLE);
                    tvProjectPlanFile.setText(fileName);
                } catch (Exception ignored) {
                    Toast.makeText(this, "خطا در خواندن فایل", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            // This branch is chosen by the result code the picker returns, which has to equal
            // REQUEST_SKILLS_CODE or REQUEST_TASK_CODE for the extras to be read.
            switch (resultCode) {
                case REQUEST_SKILLS_CODE:
                    if (data != null) {
                        skills = (List<Skill>) data.getSerializableExtra("REQUEST_SKILLS");
                        skillsPosition = data.getIntExtra("skillsPosition", -1);
                        addSkills();
                    }
                    break;
                case REQUEST_TASK_CODE:
                    if (data != null) {
                        selectedTasks = (List<Task>) data.getSerializableExtra("REQUEST_TASK");
                        taskPosition = data.getIntExtra("taskPosition", -1);
                        addTask();
                    }
                    break;

            }
        }

    }

    /**
     * Builds a new adapter over the returned list on every result, laid out horizontally, so the
     * badges always mirror the current skills.
     */
    private void addSkills() {
        if (skills != null) {
            rectangelBadgeSkillAdapter = new RectangelBadgeSkillAdapter(this, skills, this);
            rcSkills.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            rcSkills.setAdapter(rectangelBadgeSkillAdapter);
            rectangelBadgeSkillAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only the first selected task is shown, matching the submit step, which sends only the first
     * task's id; an empty list clears the title.
     */
    private void addTask() {
        if (selectedTasks != null) {
            if (selectedTasks.size() >= 1) {
                if (selectedTasks.get(0) != null && selectedTasks.get(0).getTask_name() != null)
                    tvTaskTitle.setText(selectedTasks.get(0).getTask_name());
            } else {
                tvTaskTitle.setText("");
            }

        }
    }

    /**
     * Requires addSkills to have created the adapter first, because the adapter is only assigned
     * there.
     */
    @Override
    public void getRemoveSkill(int position) {
        skills.remove(position);
        rectangelBadgeSkillAdapter.notifyDataSetChanged();
    }

    /**
     * The position argument is passed to the upload as the id of the new entry, under the
     * "task_timesheet" type.
     */
    @Override
    public void addNewTaskList(int position) {
        // Sets the result code before any finish call, so the calling screen gets it whether or
        // not an upload follows.
        setResult(2564);
        // With an attachment, the screen closes only from the upload's onSuccess; without one, it
        // closes at once.
        if (bytesArray != null && bytesArray.length > 0 && fileName != null && !fileName.isEmpty()) {
            volleyFunctions.uploadAnyFileWithVolley(bytesArray, fileName, String.valueOf(position), "task_timesheet", new VolleyAttachmentCallback() {
                @Override
                public void onSuccess(JSONObject response) {
                    finish();
                    Toast.makeText(AddTimeSheetActivity.this, "کاربرگ زمان ثبت شد", Toast.LENGTH_SHORT).show();
                }
            }, pgb);
        } else {
            finish();
            Toast.makeText(this, "کاربرگ زمان ثبت شد", Toast.LENGTH_SHORT).show();
        }


    }

    @Override
    public void editTimeSheetResponse(boolean isEdit) {
        // A false response leaves the form open so the user can try again.
        if (isEdit) finish();
    }

    /**
     * Asks for any openable file type; the result returns to onActivityResult with request code
     * 25.
     */
    private void chooseFileFromDevice() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        try {
            startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"), 25);
        } catch (Exception ex) {
            ex.printStackTrace();
            // Shown only when launching the chooser throws, for example when no app can handle the
            // request.
            new SweetAlertDialog(mahanApplicationGlobal.getContext(), SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("Warning")
                    .setConfirmText(getResources().getString(R.string.OK))
                    .setContentText(mahanApplicationGlobal.getContext().getString(R.string.FILE_MANAGER))
                    .show();
        }
    }

    /**
     * Left empty because the dialog created in onCreate has its own listener installed before it
     * is shown.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_submit, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.mnSubmit:
                // Builds a fresh TimeSheet from the current view contents, keeping only the id
                // from editTimeSheet so the server can match the entry being edited.
                timeSheet = new TimeSheet();
                timeSheet.setUser_id(mahanApplicationGlobal.getCurrentUser().getUser_id());
                timeSheet.setDescription(etDescription.getText().toString());

                if (editTimeSheet != null) {
                    timeSheet.setTimesheet_id(editTimeSheet.getTimesheet_id());
                }
                // Like the task, only the first skill in the list is sent.
                if (skills != null && skills.size() != 0) {
                    timeSheet.setSkill(skills.get(0).getCost_per_skill_id());
                }
                // Checks run in the order task, date, progress, then time, and only the first
                // missing field produces a toast; nothing is sent until all four are filled.
                if (selectedTasks != null && selectedTasks.size() != 0) {
                    timeSheet.setTask_id(selectedTasks.get(0).getTask_id());
                    if (!tvDate.getText().toString().trim().isEmpty()) {
                        // Sends the date as Unix seconds, for example 1700000000000 ms becomes
                        // 1700000000.
                        timeSheet.setDate(String.valueOf((persianCalendar.getTimeInMillis() / 1000L)));
                        if (!tvProgress.getText().toString().trim().isEmpty()) {
                            timeSheet.setProgress(String.valueOf(Integer.parseInt(tvProgress.getText().toString())));
                            if (!tvTime.getText().toString().trim().isEmpty()) {
                                String[] arrTime = tvTime.getText().toString().split(":");
                                if (arrTime.length >= 2) {
                                    // Converts hours:minutes into total minutes, so 02:30 becomes
                                    // 150; text without a colon leaves the duration unset but
                                    // still submits.
                                    timeSheet.setDuration(String.valueOf((Integer.parseInt(arrTime[0]) * 60) + (Integer.parseInt(arrTime[1]))));
                                }
                                // The outcome arrives asynchronously through editTimeSheetResponse
                                // or addNewTaskList, and both may close this screen.
                                if (editTimeSheet != null) {
                                    volleyFunctions.editTimeSheet(timeSheet, pgb, this);
                                } else {
                                    volleyFunctions.addTimeSheet(timeSheet, pgb, this);
                                }
                            } else {
                                Toast.makeText(this, "لطفا زمان انجام کار را انتخاب کنید.", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(this, "لطفا درصد پیشرفت کار را انتخاب کنید.", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "لطفا تاریخ را انتخاب کنید.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "لطفا کاری را انتخاب کنید.", Toast.LENGTH_SHORT).show();
                }
                break;
        }

        // Returned for every item, including the handled ones, so the framework still receives the
        // selection.
        return super.onOptionsItemSelected(item);
    }
}
