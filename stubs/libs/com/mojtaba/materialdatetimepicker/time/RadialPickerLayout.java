// Stand-in for the mojtaba materialdatetimepicker library (Persian date/time picker), written for this project.
package com.mojtaba.materialdatetimepicker.time;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/** The hour and minute wheels of a TimePickerDialog. */
public class RadialPickerLayout extends LinearLayout {
    private final NumberPicker hourPicker;
    private final NumberPicker minutePicker;

    /**
     * Unlike the library's clock face, this stub is two NumberPicker wheels; in 12-hour mode the
     * hour wheel still spans 0-23 and only its labels change.
     */
    RadialPickerLayout(Context context, int hourOfDay, int minute, final boolean is24HourMode) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        hourPicker = new NumberPicker(context);
        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(23);
        hourPicker.setValue(hourOfDay);
        if (!is24HourMode) {
            hourPicker.setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    return ((value + 11) % 12 + 1) + (value < 12 ? " ق.ظ" : " ب.ظ");
                }
            });
        }
        minutePicker = new NumberPicker(context);
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(59);
        minutePicker.setValue(minute);
        minutePicker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return value < 10 ? "0" + value : String.valueOf(value);
            }
        });
        addView(hourPicker);
        addView(minutePicker);
    }

    int getHours() {
        return hourPicker.getValue();
    }

    int getMinutes() {
        return minutePicker.getValue();
    }
}
