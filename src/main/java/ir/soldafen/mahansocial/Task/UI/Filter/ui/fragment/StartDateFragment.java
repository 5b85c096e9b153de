/*
 * Shows a titled pair of buttons for choosing a "from" and an "until" date in the Persian
 * calendar. The starting values and a GetDateCallback come in through the constructor.
 * onActivityCreated puts any year/month/day input onto the buttons and replaces each stored string
 * with the calendar's millisecond value. Clicking either button opens one shared DatePickerDialog
 * and installs a listener for that button. A picked date then updates that button's text and its
 * stored millisecond string, and is reported to the callback.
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
import android.widget.TextView;

import com.mojtaba.materialdatetimepicker.date.DatePickerDialog;
import com.mojtaba.materialdatetimepicker.utils.PersianCalendar;

import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Task.UI.Filter.callback.GetDateCallback;
import ir.soldafen.mahansocial.Utilities.FormatHelper;
import ir.soldafen.mahansocial.Utilities.PersianNumber;

/**
 * The lint check is suppressed because all state enters through the non-default constructor rather
 * than through an arguments Bundle.
 */
@SuppressLint("ValidFragment")
public class StartDateFragment extends Fragment implements View.OnClickListener
        , DatePickerDialog.OnDateSetListener {


    /**
     * Used only to seed the dialog with the current Persian year, month and day when the fragment
     * is constructed.
     */
    private PersianCalendar persianCalendar;
    /**
     * Both buttons share this one dialog. Which fields a pick updates depends on the listener
     * installed by the most recent click.
     */
    final
    DatePickerDialog datePickerDialogDate;
    private Activity context;
    private Button btnStartDateFrom, btnStartDateUtil;
    private GetDateCallback getDateCallback;
    /**
     * Each date field first holds the caller's year/month/day string. Once that string is parsed,
     * or a date is picked, the field holds the millisecond value as a string.
     */
    private String startDateFrom, startDateUtil, dateTitle;
    /**
     * Persian-digit text shown on each button. It stays null until a date is parsed or picked.
     */
    private String startDateFromText, startDateUtilText;
    private TextView tvDateTitle;

    /**
     * The dialog is built with this fragment as its listener, and that listener's onDateSet is
     * empty. A pick therefore has no effect until onClick installs a real listener.
     */
    public StartDateFragment(Activity context, String startDateFrom, String startDateUtil, String dateTitle, GetDateCallback getDateCallback) {
        this.startDateFrom = startDateFrom;
        this.startDateUtil = startDateUtil;
        this.context = context;
        this.dateTitle = dateTitle;
        this.getDateCallback = getDateCallback;
        persianCalendar = new PersianCalendar();
        datePickerDialogDate = DatePickerDialog.newInstance(
                false, StartDateFragment.this, persianCalendar.getPersianYear()
                , persianCalendar.getPersianMonth(),
                persianCalendar.getPersianDay());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_start_date, container, false);
        btnStartDateFrom = view.findViewById(R.id.btnStartDateFrom);
        btnStartDateUtil = view.findViewById(R.id.btnStartDateUtil);
        tvDateTitle = view.findViewById(R.id.tvDateTitle);
        tvDateTitle.setText(dateTitle);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Listeners are attached here because the buttons only exist after onCreateView has run.
        btnStartDateFrom.setOnClickListener(this);
        btnStartDateUtil.setOnClickListener(this);
        PersianCalendar persianCalendar = new PersianCalendar();

        // Only input with at least three slash parts is parsed. An empty string splits into one
        // element and is left unchanged, a null string throws, and a non-numeric part throws
        // NumberFormatException. The month is reduced by one, so an input month of 7 becomes index
        // 6.
        String[] startDateFromSplit = startDateFrom.split("/");
        if (startDateFromSplit.length > 2) {
            startDateFromText = PersianNumber.setPersianNumbers(startDateFrom);
            persianCalendar.setPersianDate(Integer.parseInt(startDateFromSplit[0]), Integer.parseInt(startDateFromSplit[1]) - 1, Integer.parseInt(startDateFromSplit[2]));
            startDateFrom = String.valueOf(persianCalendar.getTimeInMillis());
        }
        // For unparsed input the text stays null, so the button keeps the layout's own text.
        if (startDateFromText != null) {
            btnStartDateFrom.setText(startDateFromText);
        }

        // Handled the same way as the from date. It reuses the same calendar, which setPersianDate
        // overwrites.
        String[] startDateUtilSplit = startDateUtil.split("/");
        if (startDateUtilSplit.length > 2) {
            startDateUtilText = PersianNumber.setPersianNumbers(startDateUtil);
            persianCalendar.setPersianDate(Integer.parseInt(startDateUtilSplit[0]), Integer.parseInt(startDateUtilSplit[1]) - 1, Integer.parseInt(startDateUtilSplit[2]));
            startDateUtil = String.valueOf(persianCalendar.getTimeInMillis());
        }
        if (startDateUtilText != null) {
            btnStartDateUtil.setText(startDateUtilText);
        }

    }

    /**
     * Required by the interface. Picks are handled by the listeners set in onClick instead.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btnStartDateFrom:
                datePickerDialogDate
                        .show(context.getFragmentManager(), "date");

                // This listener is set after show and replaces the previous one. The picked month
                // is zero-based, so index 6 produces text ending in /7/ while setPersianDate
                // receives 6, which matches the minus one applied in onActivityCreated.
                datePickerDialogDate.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        String date = year + "/" + (monthOfYear + 1) + "/" + dayOfMonth;
                        String persianDate = FormatHelper.toPersianNumber(date);

                        startDateFromText = persianDate;
                        btnStartDateFrom.setText(persianDate);
                        PersianCalendar persianCalendar = new PersianCalendar();
                        persianCalendar.setPersianDate(year, monthOfYear, dayOfMonth);
                        startDateFrom = String.valueOf(persianCalendar.getTimeInMillis());
                        // The callback is optional. It receives the slash string built from the
                        // ints, not the Persian-digit text.
                        if (getDateCallback != null) {
                            getDateCallback.getDateStartFrom(date);
                        }

                    }
                });

                break;
            case R.id.btnStartDateUtil:
                datePickerDialogDate
                        .show(context.getFragmentManager(), "date");

                // Same as the from branch, but it writes the until fields and reports through
                // getDateStartUtil.
                datePickerDialogDate.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        String date = year + "/" + (monthOfYear + 1) + "/" + dayOfMonth;
                        String persianDate = FormatHelper.toPersianNumber(date);

                        startDateUtilText = persianDate;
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
        }

    }
}
