// Stand-in for the mojtaba materialdatetimepicker library (Persian date/time picker), written for this project.
package com.mojtaba.materialdatetimepicker.date;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.mojtaba.materialdatetimepicker.utils.PersianCalendar;

/**
 * A dialog with day, month and year wheels in the Persian (Jalali) calendar. Its confirm button
 * hands the chosen date (0-based month) to the OnDateSetListener set at that moment.
 */
public class DatePickerDialog extends DialogFragment {

    public interface OnDateSetListener {
        void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth);
    }

    private static final String[] MONTH_NAMES = {"فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد",
            "شهریور", "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"};
    private static final int YEAR_SPAN = 100;

    private OnDateSetListener listener;
    private int year;
    private int month;
    private int day;

    public static DatePickerDialog newInstance(OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
        DatePickerDialog dialog = new DatePickerDialog();
        dialog.listener = listener;
        dialog.year = year;
        dialog.month = monthOfYear;
        dialog.day = dayOfMonth;
        return dialog;
    }

    /** The callers do not show what the leading flag changes; the picker is the same either way. */
    public static DatePickerDialog newInstance(boolean flag, OnDateSetListener listener, int year,
                                               int monthOfYear, int dayOfMonth) {
        return newInstance(listener, year, monthOfYear, dayOfMonth);
    }

    public void setOnDateSetListener(OnDateSetListener listener) {
        this.listener = listener;
    }

    /**
     * The library draws a month grid and a year list, but this stub shows three NumberPicker
     * wheels. Unlike the library, it also saves nothing in onSaveInstanceState, so a recreated
     * dialog starts from zeroed fields with no listener.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getActivity();
        final NumberPicker dayPicker = new NumberPicker(context);
        final NumberPicker monthPicker = new NumberPicker(context);
        final NumberPicker yearPicker = new NumberPicker(context);

        yearPicker.setMinValue(year - YEAR_SPAN);
        yearPicker.setMaxValue(year + YEAR_SPAN);
        yearPicker.setValue(year);
        yearPicker.setWrapSelectorWheel(false);
        monthPicker.setMinValue(0);
        monthPicker.setMaxValue(11);
        monthPicker.setDisplayedValues(MONTH_NAMES);
        monthPicker.setValue(month);
        dayPicker.setMinValue(1);
        dayPicker.setMaxValue(PersianCalendar.persianMonthLength(year, month));
        dayPicker.setValue(day);

        NumberPicker.OnValueChangeListener fitDays = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldValue, int newValue) {
                dayPicker.setMaxValue(PersianCalendar.persianMonthLength(yearPicker.getValue(), monthPicker.getValue()));
            }
        };
        yearPicker.setOnValueChangedListener(fitDays);
        monthPicker.setOnValueChangedListener(fitDays);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        wheels.addView(dayPicker);
        wheels.addView(monthPicker);
        wheels.addView(yearPicker);

        return new AlertDialog.Builder(context)
                .setView(wheels)
                .setPositiveButton("تایید", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        year = yearPicker.getValue();
                        month = monthPicker.getValue();
                        day = dayPicker.getValue();
                        if (listener != null) {
                            listener.onDateSet(DatePickerDialog.this, year, month, day);
                        }
                    }
                })
                .setNegativeButton("انصراف", null)
                .create();
    }
}
