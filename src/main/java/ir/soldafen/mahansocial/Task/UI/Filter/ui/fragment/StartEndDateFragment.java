/*
 * Offers four Persian-calendar date buttons: a from and an until bound for a start date, and the
 * same pair for an end date. All initial values and a GetDateCallback come in through the
 * constructor. onActivityCreated parses any year/month/day input, shows it on its button, and
 * replaces the stored string with the calendar's millisecond value. Every button opens the same
 * DatePickerDialog and installs its own listener before a pick is made. A pick then sets that
 * button's text and its stored millisecond string, and calls the matching callback method. Unlike
 * the single-range variant, this class keeps no separate text fields; button text is preserved by
 * setFreezesText instead.
 */
package ir.soldafen.mahansocial.Task.UI.Filter.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.mojtaba.materialdatetimepicker.date.DatePickerDialog;
import com.mojtaba.materialdatetimepicker.utils.PersianCalendar;

import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Task.UI.Filter.callback.GetDateCallback;
import ir.soldafen.mahansocial.Utilities.FormatHelper;
import ir.soldafen.mahansocial.Utilities.PersianNumber;

/**
 * The lint check is suppressed because all state arrives through the non-default constructor
 * instead of an arguments Bundle.
 */
@SuppressLint("ValidFragment")
public class StartEndDateFragment extends Fragment implements View.OnClickListener
        , DatePickerDialog.OnDateSetListener {


    /**
     * Read only in the constructor, to open the dialog on the current Persian year, month and day.
     */
    private PersianCalendar persianCalendar;
    /**
     * One dialog instance serves all four buttons. The listener installed by the latest click
     * decides which field a pick writes.
     */
    final
    DatePickerDialog datePickerDialogDate;
    private Activity context;
    private Button btnStartDateFrom, btnStartDateUtil, btnEndDateFrom, btnEndDateUtil;
    private GetDateCallback getDateCallback;
    /**
     * Each field starts as the caller's year/month/day string. After parsing or picking, it holds
     * the calendar's millisecond value as a string.
     */
    private String startDateFrom, startDateUtil, endDateFrom, endDateUtil;

    /**
     * The fragment itself is the dialog's first listener, but its onDateSet is empty. Picks only
     * take effect once onClick has installed a button-specific listener.
     */
    public StartEndDateFragment(Activity context, String startDateFrom, String startDateUtil, String endDateFrom, String endDateUtil, GetDateCallback getDateCallback) {
        this.startDateFrom = startDateFrom;
        this.startDateUtil = startDateUtil;
        this.endDateFrom = endDateFrom;
        this.endDateUtil = endDateUtil;
        this.context = context;
        this.getDateCallback = getDateCallback;
        persianCalendar = new PersianCalendar();
        datePickerDialogDate = DatePickerDialog.newInstance(
                false, StartEndDateFragment.this, persianCalendar.getPersianYear()
                , persianCalendar.getPersianMonth(),
                persianCalendar.getPersianDay());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_start_end_date, container, false);
        btnStartDateFrom = view.findViewById(R.id.btnStartDateFrom);
        btnStartDateUtil = view.findViewById(R.id.btnStartDateUtil);
        btnEndDateFrom = view.findViewById(R.id.btnEndDateFrom);
        btnEndDateUtil = view.findViewById(R.id.btnEndDateUtil);
        // setFreezesText makes each button save its text in the view's instance state, so a picked
        // date shown on it survives view recreation.
        btnStartDateFrom.setFreezesText(true);
        btnStartDateUtil.setFreezesText(true);
        btnEndDateFrom.setFreezesText(true);
        btnEndDateUtil.setFreezesText(true);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Wired here rather than in onCreateView, after the four buttons have been looked up.
        btnStartDateFrom.setOnClickListener(this);
        btnStartDateUtil.setOnClickListener(this);
        btnEndDateFrom.setOnClickListener(this);
        btnEndDateUtil.setOnClickListener(this);
        // A single local calendar is reused for all four conversions. Each setPersianDate call
        // overwrites the previous date before getTimeInMillis is read.
        PersianCalendar persianCalendar = new PersianCalendar();

        // Parsing needs at least three slash parts. An empty string yields one part and stays as
        // is, a null string throws, and non-numeric parts throw NumberFormatException. The month
        // is reduced by one, so input month 7 goes in as index 6.
        String[] startDateFromSplit = startDateFrom.split("/");
        if (startDateFromSplit.length > 2) {
            btnStartDateFrom.setText(PersianNumber.setPersianNumbers(startDateFrom));
            persianCalendar.setPersianDate(Integer.parseInt(startDateFromSplit[0]), Integer.parseInt(startDateFromSplit[1]) - 1, Integer.parseInt(startDateFromSplit[2]));
            startDateFrom = String.valueOf(persianCalendar.getTimeInMillis());
        }

        // Same rule as the start-from value. When there are fewer than three parts, the button
        // keeps its layout text and the string stays unchanged.
        String[] startDateUtilSplit = startDateUtil.split("/");
        if (startDateUtilSplit.length > 2) {
            btnStartDateUtil.setText(PersianNumber.setPersianNumbers(startDateUtil));
            persianCalendar.setPersianDate(Integer.parseInt(startDateUtilSplit[0]), Integer.parseInt(startDateUtilSplit[1]) - 1, Integer.parseInt(startDateUtilSplit[2]));
            startDateUtil = String.valueOf(persianCalendar.getTimeInMillis());
        }

        // End-range values follow the same parse, display and millisecond steps as the start
        // range.
        String[] endDateFromSplit = endDateFrom.split("/");
        if (endDateFromSplit.length > 2) {
            btnEndDateFrom.setText(PersianNumber.setPersianNumbers(endDateFrom));
            persianCalendar.setPersianDate(Integer.parseInt(endDateFromSplit[0]), Integer.parseInt(endDateFromSplit[1]) - 1, Integer.parseInt(endDateFromSplit[2]));
            endDateFrom = String.valueOf(persianCalendar.getTimeInMillis());
        }

        String[] endDateUtilSplit = endDateUtil.split("/");
        if (endDateUtilSplit.length > 2) {
            btnEndDateUtil.setText(PersianNumber.setPersianNumbers(endDateUtil));
            persianCalendar.setPersianDate(Integer.parseInt(endDateUtilSplit[0]), Integer.parseInt(endDateUtilSplit[1]) - 1, Integer.parseInt(endDateUtilSplit[2]));
            endDateUtil = String.valueOf(persianCalendar.getTimeInMillis());
        }

    }

    /**
     * Present only to satisfy the interface. The anonymous listeners set in onClick do the real
     * work.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

    }

    @Override
    public void onClick(View v) {

        // Every branch shows the dialog and then replaces its listener. A pick is therefore routed
        // to the button clicked last, even though the dialog was shown before the listener
        // changed.
        switch (v.getId()) {
            case R.id.btnStartDateFrom:
                datePickerDialogDate
                        .show(context.getFragmentManager(), "date");

                // The picker's month is zero-based. Index 6 becomes text ending in /7/, while
                // setPersianDate receives the raw 6, which matches the minus one in
                // onActivityCreated.
                datePickerDialogDate.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        String date = year + "/" + (monthOfYear + 1) + "/" + dayOfMonth;
                        String persianDate = FormatHelper.toPersianNumber(date);

                        btnStartDateFrom.setText(persianDate);
                        PersianCalendar persianCalendar = new PersianCalendar();
                        persianCalendar.setPersianDate(year, monthOfYear, dayOfMonth);
                        startDateFrom = String.valueOf(persianCalendar.getTimeInMillis());
                        // The callback may be null. When present, it gets the slash string built
                        // from the ints, not the Persian-digit button text.
                        if (getDateCallback != null) {
                            getDateCallback.getDateStartFrom(date);
                        }

                    }
                });

                break;
            case R.id.btnStartDateUtil:
                datePickerDialogDate
                        .show(context.getFragmentManager(), "date");

                // Identical to the start-from branch, but it updates the start-until button and
                // field and calls getDateStartUtil.
                datePickerDialogDate.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        String date = year + "/" + (monthOfYear + 1) + "/" + dayOfMonth;
                        String persianDate = FormatHelper.toPersianNumber(date);

                        btnStartDateUtil.setText(persianDate);
                        PersianCalendar persianCalendar = new PersianCalendar();
                        persianCalendar.setPersianDate(year, monthOfYear, dayOfMonth);
                        startDateUtil = String.valueOf(persianCalendar.getTimeInMillis());
                        if (getDateCallback != null) {
                            getDateCallback.getDateStartUtil(date);
                        }
                    }
                });
                break;
            case R.id.btnEndDateFrom:
                datePickerDialogDate
                        .show(context.getFragmentManager(), "date");

                // Writes the end-from button and field and reports through getDateEndFrom, using
                // the same month handling as the start branches.
                datePickerDialogDate.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        String date = year + "/" + (monthOfYear + 1) + "/" + dayOfMonth;
                        String persianDate = FormatHelper.toPersianNumber(date);

                        btnEndDateFrom.setText(persianDate);
                        PersianCalendar persianCalendar = new PersianCalendar();
                        persianCalendar.setPersianDate(year, monthOfYear, dayOfMonth);
                        endDateFrom = String.valueOf(persianCalendar.getTimeInMillis());
                        if (getDateCallback != null) {
                            getDateCallback.getDateEndFrom(date);
                        }
                    }
                });
                break;
            case R.id.btnEndDateUtil:
                datePickerDialogDate
                        .show(context.getFragmentManager(), "date");

                // Writes the end-until button and field and reports through getDateEndUtil. The
                // string sent to the callback still shows the month plus one.
                datePickerDialogDate.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        String date = year + "/" + (monthOfYear + 1) + "/" + dayOfMonth;
                        String persianDate = FormatHelper.toPersianNumber(date);

                        btnEndDateUtil.setText(persianDate);
                        PersianCalendar persianCalendar = new PersianCalendar();
                        persianCalendar.setPersianDate(year, monthOfYear, dayOfMonth);
                        endDateUtil = String.valueOf(persianCalendar.getTimeInMillis());
                        if (getDateCallback != null) {
                            getDateCallback.getDateEndUtil(date);
                        }
                    }
                });
                break;
        }

    }
}
