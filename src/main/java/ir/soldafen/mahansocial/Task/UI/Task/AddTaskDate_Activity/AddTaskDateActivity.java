/*
 * Lets the user pick a start date and an end date on a Persian calendar and sends both back to the
 * caller. Optional "startDate" and "endDate" extras, given as epoch-second strings, fill the
 * labels first. Both labels share one DatePickerDialog and the persianCalendar field, and each
 * click swaps in a listener for its own date. Going back returns the shown texts and the
 * epoch-second strings with result code 1.
 */
package ir.soldafen.mahansocial.Task.UI.Task.AddTaskDate_Activity;

import android.content.Context;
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
import ir.soldafen.mahansocial.Utilities.PersianNumber;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class AddTaskDateActivity extends AppCompatActivity implements DatePickerDialog.OnDateSetListener {

    private TextView tvStartDate, tvTaskListDate, tvEndDate;
    private Toolbar tlbTaskDate;
    private String startDate, endDate;
    PersianCalendar persianCalendar;

    /**
     * Wraps the context with Calligraphy so font attributes apply to the views inflated here.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_task_date);

        initializeViews();
        // Must run after initializeViews, because it writes into the labels found there.
        initializeValues();

        persianCalendar = new PersianCalendar();
        // Built once with today's Persian date and this activity as its first listener, then
        // reused by both labels.
        final DatePickerDialog datePickerDialogDate = DatePickerDialog.newInstance(false, this, persianCalendar.getPersianYear(), persianCalendar.getPersianMonth(), persianCalendar.getPersianDay());

        tvStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Dates chosen here and values loaded from the intent are both kept in epoch
                // seconds.
                if (startDate != null && !startDate.isEmpty())
                    persianCalendar.setTimeInMillis(Long.parseLong(startDate) * 1000);

                datePickerDialogDate.show(getFragmentManager(), "Datepickerdialog");
                // The listener is replaced right after the dialog is shown, so a date picked in
                // the shared dialog goes only to the label that was clicked.
                datePickerDialogDate.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int mYear, int mMonthOfYear, int mDayOfMonth) {
                        // The month index starts at zero, so it is raised by one and nothing is
                        // padded: year 1402, month index 0, day 5 gives "1402/1/5", unlike the
                        // padded "1402/01/05" from initializeValues.
                        String date = String.valueOf(mYear + "/" + (mMonthOfYear + 1) + "/" + mDayOfMonth);
                        tvStartDate.setText(FormatHelper.toPersianNumber(date));
                        // Writing the picked day into the shared calendar means that, when the
                        // other label has no value of its own yet, its click leaves the calendar
                        // at this date.
                        persianCalendar.set(mYear, mMonthOfYear, mDayOfMonth);
                        // Stores the chosen date as epoch seconds in text form.
                        startDate = String.valueOf(persianCalendar.getTime().getTime() / 1000);
                    }
                });
            }
        });

        tvEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (endDate != null && !endDate.isEmpty())
                    persianCalendar.setTimeInMillis(Long.parseLong(endDate) * 1000);

                datePickerDialogDate.show(getFragmentManager(), "Datepickerdialog");
                datePickerDialogDate.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int mYear, int mMonthOfYear, int mDayOfMonth) {
                        String date = String.valueOf(mYear + "/" + (mMonthOfYear + 1) + "/" + mDayOfMonth);
                        tvEndDate.setText(FormatHelper.toPersianNumber(date));
                        persianCalendar.set(mYear, mMonthOfYear, mDayOfMonth);
                        // Dividing milliseconds by 1000 drops the fraction, so 1700000000123 ms is
                        // stored as "1700000000".
                        endDate = String.valueOf(persianCalendar.getTime().getTime() / 1000);
                    }
                });
            }
        });
    }

    /**
     * A local calendar is used here, so the shared field is not changed by the prefill. Each extra
     * is multiplied by 1000 to get milliseconds, and text that is not a number makes
     * Long.parseLong throw.
     */
    private void initializeValues() {

        PersianCalendar persianCalendar = new PersianCalendar();

        if (getIntent().getStringExtra("startDate") != null && !getIntent().getStringExtra("startDate").isEmpty()) {
            startDate = getIntent().getStringExtra("startDate");
            persianCalendar.setTimeInMillis(Long.parseLong(startDate) * 1000);
            // Month is raised by one and every part is padded to at least two digits before the
            // digits are turned into Persian numerals.
            tvStartDate.setText(PersianNumber.setPersianNumbers(String.format("%02d/%02d/%02d", persianCalendar.getPersianYear(), persianCalendar.getPersianMonth() + 1, persianCalendar.getPersianDay())));
        }

        if (getIntent().getStringExtra("endDate") != null && !getIntent().getStringExtra("endDate").isEmpty()) {
            endDate = getIntent().getStringExtra("endDate");
            persianCalendar.setTimeInMillis(Long.parseLong(endDate) * 1000);
            tvEndDate.setText(PersianNumber.setPersianNumbers(String.format("%02d/%02d/%02d", persianCalendar.getPersianYear(), persianCalendar.getPersianMonth() + 1, persianCalendar.getPersianDay())));
        }
    }

    public void initializeViews() {
        tvTaskListDate = (TextView) findViewById(R.id.tvProjectDate);
        tvStartDate = (TextView) findViewById(R.id.tvStartDate);
        tvEndDate = (TextView) findViewById(R.id.tvEndDate);
        tlbTaskDate = (Toolbar) findViewById(R.id.tlbTaskDate);

        // The toolbar becomes the action bar, and its up arrow is handled in
        // onOptionsItemSelected.
        setSupportActionBar(tlbTaskDate);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("تاریخ کار");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black);
    }

    @Override
    public void onBackPressed() {
        // A date that was never set comes back as the label's current text and a null epoch
        // string.
        Intent intent = new Intent();
        intent.putExtra("DATE_REQUEST_START", tvStartDate.getText().toString());
        intent.putExtra("DATE_REQUEST_END", tvEndDate.getText().toString());
        // Each raw value is written under its own key.
        intent.putExtra("DATE_REQUEST_START_UNIX", startDate);
        intent.putExtra("DATE_REQUEST_END_UNIX", endDate);
        // The result code is 1, not RESULT_OK, so the caller has to compare against 1.
        setResult(1, intent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow takes the same path as back, so the result is set and the activity
        // finishes before the superclass call.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();

        return super.onOptionsItemSelected(item);
    }

    /**
     * Given to the dialog when it is created, but each label's click handler replaces this
     * listener right after showing the dialog.
     */
    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int i, int i1, int i2) {

    }
}
