/*
 * Shows a project's start and end dates and lets the user change either one with a Persian date
 * picker. Both labels first show the "startDate" and "endDate" intent extras. Tapping a label
 * opens one shared picker, and a listener set at that moment writes the picked date into that
 * label with Persian digits. Leaving the screen by any path returns both label texts to the
 * caller.
 */
package ir.soldafen.mahansocial.Task.UI.Project.AddProjectDate_Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.mojtaba.materialdatetimepicker.date.DatePickerDialog;
import com.mojtaba.materialdatetimepicker.utils.PersianCalendar;

import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.FormatHelper;

public class AddProjectDateActivity extends AppCompatActivity implements DatePickerDialog.OnDateSetListener{

    private TextView tvTaskListDate;

    private TextView tvStartDate;

    private TextView tvEndDate;

    private Toolbar tlbDate;

    /**
     * Holds only the incoming start-date extra. A picked date updates the label but not this
     * field, so the label holds the current value.
     */
    private String startDate="";

    private String endDate="";


    /**
     * Supplies today's Persian year, month and day, used only as the dialog's initial selection.
     */
    private PersianCalendar persianCalendar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_project_date);

        initializeViews();

        persianCalendar = new PersianCalendar();
        // One dialog serves both labels. The listener that each label installs when tapped
        // replaces the one passed here and decides which label gets the pick.
        final DatePickerDialog datePickerDialogDate = DatePickerDialog.newInstance(
                false,
                this,
                persianCalendar.getPersianYear(),
                persianCalendar.getPersianMonth(),
                persianCalendar.getPersianDay()
        );

        tvStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePickerDialogDate.show(getFragmentManager(), "Datepickerdialog");
                // Installed right after show but before the user can pick, so the choice lands in
                // the start label.
                datePickerDialogDate.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int year, int month, int day) {
                        // The picker's month is zero-based, so month 0 prints as 1. No zero
                        // padding is added, so day 5 prints as 5, not 05.
                        String date=year+"/"+(month+1)+"/"+day;
                        // The converted text is what onBackPressed later returns, so the caller
                        // receives Persian digits.
                        String dateTemp = FormatHelper.toPersianNumber(date);
                        tvStartDate.setText(dateTemp);
                    }
                });
            }
        });

        tvEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePickerDialogDate.show(getFragmentManager(), "Datepickerdialog");
                // Same pattern as the start label, but it targets the end label.
                datePickerDialogDate.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int year, int month, int day) {
                        String date=year+"/"+(month+1)+"/"+day;
                        String dateTemp = FormatHelper.toPersianNumber(date);
                        tvEndDate.setText(dateTemp);
                    }
                });
            }
        });

    }

    public void initializeViews(){
        tlbDate = findViewById(R.id.tlbDate);
        tvTaskListDate = findViewById(R.id.tvProjectDate);
        tvStartDate = findViewById(R.id.tvStartDate);
        tvEndDate = findViewById(R.id.tvEndDate);

        // A missing extra leaves this field null, and the label is then set from that null value.
        startDate = getIntent().getStringExtra("startDate");

        endDate = getIntent().getStringExtra("endDate");

        tvStartDate.setText(startDate);
        tvEndDate.setText(endDate);

        // getSupportActionBar refers to this toolbar only after this call, so the configuration
        // below must follow it.
        setSupportActionBar(tlbDate);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black);

        getSupportActionBar().setTitle("تاریخ پروژه");
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){

            // The toolbar's up arrow takes the same path as the back key, so it also returns the
            // dates.
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Every exit returns the two label texts under DATE_REQUEST_START and DATE_REQUEST_END
        // with result code 1, whether or not anything was changed.
        Intent intent=new Intent();
        intent.putExtra("DATE_REQUEST_START",tvStartDate.getText().toString());
        intent.putExtra("DATE_REQUEST_END",tvEndDate.getText().toString());
        setResult(1, intent);
        finish();
    }
}
