// Stand-in for the mojtaba materialdatetimepicker library (Persian date/time picker), written for this project.
package com.mojtaba.materialdatetimepicker.time;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * A dialog with hour and minute wheels. Its confirm button hands the chosen time (seconds are
 * always 0) to the OnTimeSetListener set at that moment.
 */
public class TimePickerDialog extends DialogFragment {

    public interface OnTimeSetListener {
        void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second);
    }

    private OnTimeSetListener listener;
    private int hourOfDay;
    private int minute;
    private boolean is24HourMode;

    public static TimePickerDialog newInstance(OnTimeSetListener listener, int hourOfDay, int minute,
                                               boolean is24HourMode) {
        TimePickerDialog dialog = new TimePickerDialog();
        dialog.listener = listener;
        dialog.hourOfDay = hourOfDay;
        dialog.minute = minute;
        dialog.is24HourMode = is24HourMode;
        return dialog;
    }

    public void setOnTimeSetListener(OnTimeSetListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the library, this stub saves nothing in onSaveInstanceState, so a recreated dialog
     * starts at 0:00 with no listener.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final RadialPickerLayout wheels = new RadialPickerLayout(getActivity(), hourOfDay, minute, is24HourMode);
        return new AlertDialog.Builder(getActivity())
                .setView(wheels)
                .setPositiveButton("تایید", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        hourOfDay = wheels.getHours();
                        minute = wheels.getMinutes();
                        if (listener != null) {
                            listener.onTimeSet(wheels, hourOfDay, minute, 0);
                        }
                    }
                })
                .setNegativeButton("انصراف", null)
                .create();
    }
}
