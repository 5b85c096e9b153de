/*
 * Displays one task's details and lets the user pick start and due dates or open the assignee,
 * task-list, label and edit screens. onCreate copies the text values out of the arguments bundle;
 * onCreateView binds the views, fills the read-only TextViews, turns the start and end
 * epoch-second strings into Jalali dates in Persian digits, and takes the editable task name from
 * the host TaskDetailsActivity. Every registered view reports to one onClick switch keyed on view
 * id. The date pickers' callbacks store the picked dates in fields, so the due-date callback can
 * compare its date with the start date picked earlier.
 */
package ir.soldafen.mahansocial.view.Fragment.Major;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mohamadamin.persianmaterialdatetimepicker.date.DatePickerDialog;
import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;

import ir.soldafen.mahansocial.Activity.ChooseAssigneeActivity;
import ir.soldafen.mahansocial.Activity.ChooseLablesActivity;
import ir.soldafen.mahansocial.Activity.ChooseTaskListActivity;
import ir.soldafen.mahansocial.Activity.EditTaskBasicInfo;
import ir.soldafen.mahansocial.Activity.TaskDetailsActivity;
import ir.soldafen.mahansocial.Class.JalaliCalendar;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Task.Data.Db.Model.Task;
import ir.soldafen.mahansocial.Utilities.FormatHelper;

import java.util.Date;

public class TaskDetailsFragment extends Fragment implements View.OnClickListener, DatePickerDialog.OnDateSetListener {

    /**
     * Apart from ETTaskName, which shows the activity's task name, these fields act as tap
     * targets: onClick opens a picker or another screen for them, and the delete icons clear them.
     */
    private EditText ETTaskName , ETaddAssignee , ETchooseTaskList , ETstartTask , ETdueTime , ETchooseLables;
    /**
     * Clicks on these check boxes reach onClick but match no case there, so they only change their
     * own checked state.
     */
    private CheckBox ChBoxCompleteTask , ChBoxHideTaskFromClients , ChBoxHighPriority;
    private TextView tvTaskName , tvTaskDescription , tvTaskPriority , tvTimeEstimate , tvTaskListName , tvTaskProjectName , tvTaskProjectManager , tvSupervisorName , tvAssigneeName , tvEndTime , tvStartTime;
    /**
     * Each delete icon clears the text of its matching field only; the stored taskStartDate and
     * taskDueDate keep their last values.
     */
    private ImageView ImgViewDeleteAssignee , ImgViewDeleteStartDate , ImgViewDeleteDueDate;
    private FloatingActionButton FabEditBasicInfo;
    private TaskDetailsActivity taskDetailsActivity;
    private Task task;
    private PersianCalendar dueTaskDate , startTaskDate;
    /**
     * Picked dates packed as yyyyMMdd numbers; taskStartDate stays null until a start date is
     * picked.
     */
    private Date taskStartDate , taskDueDate;
    /**
     * Values from the arguments bundle. The two date texts start as epoch seconds and are replaced
     * by Jalali text in onCreateView, and taskName is later replaced by the activity's value.
     */
    String taskName , taskDescription , taskPriority , timeEstimation , taskEndDateText , taskStartDateText , taskListName , taskProjectName , projectManager , supervisor , assignee;
    /**
     * date is scratch text shared by both picker callbacks; startDate and dueDate are the
     * Persian-digit forms shown in the fields.
     */
    String date ,  dueDate , startDate;
    String endDateSeperatedBySlash , dateSeperatedBySlash;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An arguments bundle must be set before the fragment is created, or getArguments()
        // returns null and this line throws; a key missing from the bundle leaves its field null.
        taskName = getArguments().getString("taskName");
        taskDescription = getArguments().getString("taskDescription");
        taskPriority = getArguments().getString("taskPriority");
        timeEstimation = getArguments().getString("timeEstimation");
        taskStartDateText = getArguments().getString("startDate");
        taskEndDateText = getArguments().getString("endDate");
        taskListName = getArguments().getString("taskListName");
        taskProjectName = getArguments().getString("taskProjectName");
        projectManager = getArguments().getString("projectManager");
        supervisor = getArguments().getString("supervisor");
        assignee = getArguments().getString("assignee");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.task_details_fragment, container, false);

        tvTaskName = (TextView) view.findViewById(R.id.tvTaskName);
        tvTaskDescription = (TextView) view.findViewById(R.id.tvTaskDescription);
        tvTaskPriority = (TextView) view.findViewById(R.id.tvTaskPriority);
        tvTimeEstimate = (TextView) view.findViewById(R.id.tvTimeEstimate);
        tvEndTime = (TextView) view.findViewById(R.id.tvEndTime);
        tvStartTime = (TextView) view.findViewById(R.id.tvStartTime);
        tvTaskListName = (TextView) view.findViewById(R.id.tvTaskListName);
        tvTaskProjectName = (TextView) view.findViewById(R.id.tvTaskProjectName);
        tvTaskProjectManager = (TextView) view.findViewById(R.id.tvTaskProjectManager);
        tvSupervisorName = (TextView) view.findViewById(R.id.tvSupervisorName);
        tvAssigneeName = (TextView) view.findViewById(R.id.tvAssigneeName);
        ChBoxCompleteTask = (CheckBox) view.findViewById(R.id.ChBox_completeTask);
        ImgViewDeleteAssignee = (ImageView) view.findViewById(R.id.ImgView_deleteTaskAssignee);
        ImgViewDeleteStartDate = (ImageView) view.findViewById(R.id.ImgView_deleteStartTime);
        ImgViewDeleteDueDate = (ImageView) view.findViewById(R.id.ImgView_deleteDueTime);
        ETTaskName = (EditText) view.findViewById(R.id.ET_taskName);
        ETaddAssignee = (EditText) view.findViewById(R.id.ET_addTaskAssignee);
        ETchooseTaskList = (EditText) view.findViewById(R.id.ET_chooseTaskList);
        ETstartTask = (EditText) view.findViewById(R.id.ET_startTime);
        ETdueTime = (EditText) view.findViewById(R.id.ET_dueTime);
        ETchooseLables = (EditText) view.findViewById(R.id.ET_chooseLables);
        ChBoxHideTaskFromClients = (CheckBox) view.findViewById(R.id.ChBox_hideTasksFromClients);
        ChBoxHighPriority = (CheckBox) view.findViewById(R.id.ChBox_highPriority);
        FabEditBasicInfo = (FloatingActionButton) view.findViewById(R.id.fab_editTaskBasicInfo);

        // Name, description and priority show a dash placeholder when missing; the TextViews
        // filled below keep the layout's own text when their value is null.
        if (taskName != null){
            tvTaskName.setText(taskName);
        }
        else {
            tvTaskName.setText("---------");
        }
        if (taskDescription != null){
            tvTaskDescription.setText(taskDescription);
        }
        else {
            tvTaskDescription.setText("---------");
        }
        if (taskPriority != null){
            tvTaskPriority.setText(taskPriority);
        }
        else {
            tvTaskPriority.setText("---------");
        }
        if (timeEstimation != null){
            tvTimeEstimate.setText(timeEstimation);
        }

        if (taskListName != null){
            tvTaskListName.setText(taskListName);
        }
        if (taskProjectName != null){
            tvTaskProjectName.setText(taskProjectName);
        }
        if (projectManager != null){
            tvTaskProjectManager.setText(projectManager);
        }

        if (supervisor != null){
            tvSupervisorName.setText(supervisor);
        }
        if (assignee != null){
            tvAssigneeName.setText(assignee);
        }

        // The argument must be a decimal count of seconds, or Long.valueOf throws
        // NumberFormatException.
        if (taskStartDateText != null){
            Date date1 = new Date( Long.valueOf(taskStartDateText)*1000L); // *1000 is to convert seconds to milliseconds
            if (date1 != null){
                taskStartDateText = JalaliCalendar.getJalaliDate(date1);
            }
            if (taskStartDateText != null){
                // The Jalali text is split on slashes, each of the first three parts is converted
                // to Persian digits on its own, and the parts are rejoined with slashes; text with
                // fewer than three parts would throw ArrayIndexOutOfBoundsException.
                String[] splitDate = taskStartDateText.split("/");
                 dateSeperatedBySlash = FormatHelper.toPersianNumber(splitDate[0]) + "/" + FormatHelper.toPersianNumber(splitDate[1]) +
                        "/" + FormatHelper.toPersianNumber(splitDate[2]);
                tvStartTime.setText(dateSeperatedBySlash);
            }
        }

        // The end date goes through the same steps as the start date and is written to tvEndTime.
        if (taskEndDateText != null){
            Date date1 = new Date( Long.valueOf(taskEndDateText)*1000L); // *1000 is to convert seconds to milliseconds
            if (date1 != null){
                taskEndDateText = JalaliCalendar.getJalaliDate(date1);
            }
            if (taskEndDateText != null){
                String[] splitDate = taskEndDateText.split("/");
                endDateSeperatedBySlash = FormatHelper.toPersianNumber(splitDate[0]) + "/" + FormatHelper.toPersianNumber(splitDate[1]) +
                        "/" + FormatHelper.toPersianNumber(splitDate[2]);
                tvEndTime.setText(endDateSeperatedBySlash);
            }
        }

        // The host activity must be a TaskDetailsActivity, or this cast throws ClassCastException.
        taskDetailsActivity = (TaskDetailsActivity) getActivity();
        // taskName is overwritten here, so tvTaskName above shows the argument value while
        // ETTaskName and the edit-screen extra use the activity's value, which may be null.
        taskName = taskDetailsActivity.sendTaskName();
        if (taskName != null){
            ETTaskName.setText(taskName);
        }

        // All interactive views share this fragment as their click listener, and onClick tells
        // them apart by view id.
        ChBoxCompleteTask.setOnClickListener(this);
        ETaddAssignee.setOnClickListener(this);
        ETchooseTaskList.setOnClickListener(this);
        ETstartTask.setOnClickListener(this);
        ETdueTime.setOnClickListener(this);
        ETchooseLables.setOnClickListener(this);
        ChBoxHideTaskFromClients.setOnClickListener(this);
        ChBoxHighPriority.setOnClickListener(this);
        ImgViewDeleteAssignee.setOnClickListener(this);
        ImgViewDeleteStartDate.setOnClickListener(this);
        ImgViewDeleteDueDate.setOnClickListener(this);
        FabEditBasicInfo.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ImgView_deleteTaskAssignee:
                ETaddAssignee.setText("");
                break;
            case R.id.ET_addTaskAssignee:
                // The chooser screens are started with startActivity, not for a result, so nothing
                // picked there is written back into these fields by this class.
                Intent addAssigneeIntent = new Intent(getActivity(), ChooseAssigneeActivity.class);
                startActivity(addAssigneeIntent);

                break;
            case R.id.ET_chooseTaskList:
                Intent chooseTaskListIntent = new Intent(getActivity(), ChooseTaskListActivity.class);
                startActivity(chooseTaskListIntent);

                break;
            case R.id.ET_startTime:
                // A new PersianCalendar on each tap makes the picker open on the current Persian
                // date.
                startTaskDate = new PersianCalendar();
                DatePickerDialog startTaskDatePickerDialog;
                startTaskDatePickerDialog = DatePickerDialog.newInstance(this, startTaskDate.getPersianYear(), startTaskDate.getPersianMonth(),
                        startTaskDate.getPersianDay());

                // The dialog is shown through the activity's framework FragmentManager rather than
                // this support fragment's manager.
                startTaskDatePickerDialog.show(getActivity().getFragmentManager(), "DatePickerDialog");
                // The date handling lives in this anonymous listener, which is set on the dialog
                // after it is shown.
                startTaskDatePickerDialog.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog persianDatePicker, int year, int month, int day) {
                        // The picker's month is zero-based, so 1 is added: year 1396, month index
                        // 10, day 5 becomes 1396/11/5, with no zero padding, before the digits are
                        // converted.
                        date = year + "/" + (month + 1) + "/" + day;
                        startDate = FormatHelper.toPersianNumber(date);
                        ETstartTask.setText(startDate);
                        try {
                            // The picked Persian year, month and day are packed as yyyyMMdd into
                            // the Date's millisecond value, so only their order is kept.
                            taskStartDate = new Date(year * 10000L + (month + 1) * 100L + day);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;

            case R.id.ImgView_deleteStartTime:
                ETstartTask.setText("");
                break;

            case R.id.ET_dueTime:
                dueTaskDate = new PersianCalendar();
                DatePickerDialog dueTaskDatePickerDialog;
                dueTaskDatePickerDialog = DatePickerDialog.newInstance(this, dueTaskDate.getPersianYear(), dueTaskDate.getPersianMonth(),
                        dueTaskDate.getPersianDay());

                dueTaskDatePickerDialog.show(getActivity().getFragmentManager(), "dueDatePickerDialog");
                dueTaskDatePickerDialog.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog persianDatePicker, int year, int month, int day) {
                        // Builds the text the same way as the start picker and reuses the shared
                        // date field.
                        date = year + "/" + (month + 1) + "/" + day;
                        dueDate = FormatHelper.toPersianNumber(date);
                        ETdueTime.setText(dueDate);
                        try {
                            // For year 1396, month index 10 and day 5 this gives 13960000 + 1100 +
                            // 5 = 13961105.
                            taskDueDate = new Date(year * 10000L + (month + 1) * 100L + day);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The order check runs only while the start field shows text, so a due
                        // date picked with no start date is kept as it is.
                        if (ETstartTask.getText().toString().trim().length() > 0) {
                            // taskStartDate and taskDueDate hold Persian-calendar numbers packed
                            // as yyyyMMdd, so only their relative order matters. If either is
                            // null, this comparison throws.
                            if (taskDueDate.compareTo(taskStartDate) >= 0){
                                // Equal dates pass, since compareTo returns 0 for the same packed
                                // value.
                                ETdueTime.setText(dueDate);
                            }
                            else {
                                // A due date earlier than the start date triggers a short toast
                                // and clears the due field, though taskDueDate keeps the rejected
                                // value.
                                Toast.makeText(getActivity(), "تاریخ پایان کار نمی تواند از تاریخ شروع کار کوچکتر باشد ", Toast.LENGTH_SHORT).show();
                                ETdueTime.setText("");
                            }
                        }
                    }
                });
                break;
            case R.id.ImgView_deleteDueTime:
                ETdueTime.setText("");
                break;
            case R.id.ET_chooseLables:
                Intent chooseLablesIntent = new Intent(getActivity(), ChooseLablesActivity.class);
                startActivity(chooseLablesIntent);
                break;

            case R.id.fab_editTaskBasicInfo:

                Intent intent1 = new Intent(getActivity(), EditTaskBasicInfo.class);
                // The extra key is TaskName with a capital T, and the value is the
                // activity-supplied name from onCreateView, not the argument.
                intent1.putExtra("TaskName" , taskName);
                getActivity().startActivity(intent1);

                break;

        }
    }

    /**
     * Required by DatePickerDialog.OnDateSetListener; the body is empty, and the picked dates are
     * handled by the listeners set in onClick.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

    }
}
