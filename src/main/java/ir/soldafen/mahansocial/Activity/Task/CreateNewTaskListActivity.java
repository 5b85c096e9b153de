/*
 * Lets the user name a task list and pick start and due dates from a Persian-calendar date picker,
 * showing the clear icon beside each field only while that field has non-blank text. Each picked
 * date is written to its field as digit-converted text and also turned into a Gregorian Date. The
 * start and due handlers compare those two Date fields to reject a start that falls after the due
 * date. The shared date string and both Date fields live on the activity, so each picker handler
 * sees the other's last result. The create button only checks that the name is not blank.
 */
package ir.soldafen.mahansocial.Activity.Task;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.mohamadamin.persianmaterialdatetimepicker.date.DatePickerDialog;
import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;

import ir.soldafen.mahansocial.Class.JalaliCalendar;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.FormatHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CreateNewTaskListActivity extends AppCompatActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener {
    private ImageView ImgViewBack,ImgViewDeleteTaskListName,
    ImgViewDeleteStartDate,ImgViewDeleteDueDate;
    private EditText ETtaskListName,ETstartDate, ETdueDate;
    private Button BtnCreateTaskList;
    /**
     * Created anew on each date-field tap and read only to open the picker on today's Persian
     * date.
     */
    private PersianCalendar startTaskListDate;
    private PersianCalendar dueTaskListDate;
    /**
     * date holds the last pick as year/month/day text with plain digits and is shared by both
     * pickers; startDate and dueDate hold the digit-converted copies shown in the fields.
     */
    String date,startDate,dueDate;
    /**
     * Gregorian values of the last successful conversions, null until one succeeds; clearing a
     * field's text does not reset them.
     */
    private Date taskListStartDate,taskListDueDate;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_new_task_list);
        // Keeps the activity open when the user touches outside its window.
        setFinishOnTouchOutside(false);
        initView();
    }

    private void initView() {
        ImgViewBack = findViewById(R.id.ImgView_back);
        ETtaskListName = findViewById(R.id.ET_addTaskListName);
        ImgViewDeleteTaskListName = findViewById(R.id.ImgView_deleteTaskListName);
        ETstartDate = findViewById(R.id.ET_startTime);
        ImgViewDeleteStartDate = findViewById(R.id.ImgView_deleteStartTime);
        ETdueDate = findViewById(R.id.ET_dueTime);
        ImgViewDeleteDueDate = findViewById(R.id.ImgView_deleteDueTime);
        BtnCreateTaskList = findViewById(R.id.Btn_createTaskList);

        // All three watchers follow one rule: a field's clear icon is VISIBLE while its trimmed
        // text is non-empty and GONE otherwise, so text set from code, including setText(""),
        // updates the icon too.
        ETtaskListName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.toString().trim().length()>0)
                    ImgViewDeleteTaskListName.setVisibility(View.VISIBLE);
                else
                    ImgViewDeleteTaskListName.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        ETstartDate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.toString().trim().length()>0)
                    ImgViewDeleteStartDate.setVisibility(View.VISIBLE);
                else
                    ImgViewDeleteStartDate.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        ETdueDate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.toString().trim().length()>0)
                    ImgViewDeleteDueDate.setVisibility(View.VISIBLE);
                else
                    ImgViewDeleteDueDate.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        ImgViewBack.setOnClickListener(this);
        ETtaskListName.setOnClickListener(this);
        ImgViewDeleteTaskListName.setOnClickListener(this);
        // The date fields react to clicks by opening the picker, and only the picker handlers fill
        // their text.
        ETstartDate.setOnClickListener(this);
        ImgViewDeleteStartDate.setOnClickListener(this);
        ETdueDate.setOnClickListener(this);
        ImgViewDeleteDueDate.setOnClickListener(this);
        BtnCreateTaskList.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.ImgView_back:
                finish();
                break;
            case R.id.ET_startTime:
                // A fresh PersianCalendar on each tap makes the picker open at the current date,
                // not at the last chosen one.
                startTaskListDate = new PersianCalendar();
                DatePickerDialog startDatePickerDialog =DatePickerDialog.newInstance(this, startTaskListDate.getPersianYear(), startTaskListDate.getPersianMonth(), startTaskListDate.getPersianDay());
                startDatePickerDialog.show(getFragmentManager(),"DatePickerDialog");
                // Picked dates are handled by this listener; the activity's own onDateSet, passed
                // to newInstance, has an empty body.
                startDatePickerDialog.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                        // monthOfYear is zero-based, hence the + 1: month index 0 and day 7 give
                        // text ending in /1/7. The raw text with plain digits, not the converted
                        // copy, is what getGregorianDate parses.
                        date = year + "/" + (monthOfYear + 1) + "/" + dayOfMonth;
                        startDate = FormatHelper.toPersianNumber(date);
                        ETstartDate.setText(startDate);
                        try {
                            // The Jalali text in date is converted to a Gregorian Date; if it
                            // fails, the field still shows the text and taskListStartDate is null.
                            taskListStartDate = JalaliCalendar.getGregorianDate(date);
                        } catch (Exception e) {
                            taskListStartDate = null;
                            e.printStackTrace();
                        }
                        // the start date may not come after an already chosen due date
                        if(ETdueDate.getText().toString().trim().length()>0 && taskListStartDate != null && taskListDueDate != null
                                && taskListStartDate.compareTo(taskListDueDate)>0)
                        {
                            Toast.makeText(CreateNewTaskListActivity.this, "تاریخ پایان کار نمی تواند از تاریخ شروع کار کوچکتر باشد ", Toast.LENGTH_SHORT).show();
                            // Only the field is cleared, and taskListStartDate keeps the rejected
                            // value; the due handler checks the start field's text first, so it
                            // then skips the comparison.
                            ETstartDate.setText("");
                        }
                    }
                });
                break;
            case R.id.ImgView_deleteStartTime:
                // Clearing the text hides the icon through the watcher but leaves
                // taskListStartDate as it was.
                ETstartDate.setText("");
                break;
            case R.id.ET_dueTime:
                dueTaskListDate = new PersianCalendar();
                DatePickerDialog dueDataPickerDialog =DatePickerDialog.newInstance(this, dueTaskListDate.getPersianYear(), dueTaskListDate.getPersianMonth(), dueTaskListDate.getPersianDay());
                dueDataPickerDialog.show(getFragmentManager(),"dueDatePickerDialog");
                dueDataPickerDialog.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                        // Overwrites the shared date text, which now holds the due pick rather
                        // than the start pick.
                        date = year + "/" + (monthOfYear + 1) + "/" + dayOfMonth;
                        dueDate = FormatHelper.toPersianNumber(date);
                        ETdueDate.setText(dueDate);
                        try {
                            // Same rule as the start date: a failed conversion leaves
                            // taskListDueDate null while the field shows the new text.
                            taskListDueDate = JalaliCalendar.getGregorianDate(date);
                        } catch (Exception e) {
                            taskListDueDate = null;
                            e.printStackTrace();
                        }
                        // the due date may not come before an already chosen start date
                        if(ETstartDate.getText().toString().trim().length()>0 && taskListStartDate != null && taskListDueDate != null)
                        {
                           if(taskListDueDate.compareTo(taskListStartDate)>=0)
                              ETdueDate.setText(dueDate);
                            else {
                                Toast.makeText(CreateNewTaskListActivity.this, "تاریخ پایان کار نمی تواند از تاریخ شروع کار کوچکتر باشد ", Toast.LENGTH_SHORT).show();
                               // As with the start date, only the field is cleared while
                               // taskListDueDate keeps the rejected value.
                               ETdueDate.setText("");
                           }
                        }
                    }
                });
                break;
            case R.id.ImgView_deleteDueTime:
                // taskListDueDate stays set, but the start handler looks at this field's text
                // first, so an empty field skips its comparison.
                ETdueDate.setText("");
                break;
            case R.id.ImgView_deleteTaskListName:
                ETtaskListName.setText("");
                break;
            case R.id.Btn_createTaskList:
                // A blank or space-only name gets a different toast, and neither branch does
                // anything beyond the toast.
                if(ETtaskListName.getText().toString().trim().length()>0)
                    Toast.makeText(this, "در حال توسعه ", Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(this, "ابتدا نام لیست را وارد نمایید ", Toast.LENGTH_SHORT).show();
                break;

        }
    }

    /**
     * Required by the OnDateSetListener interface and passed to newInstance; the per-dialog
     * listeners handle the picked dates instead.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

    }
}
