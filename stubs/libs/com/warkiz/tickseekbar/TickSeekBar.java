// Stand-in for the TickSeekBar library (com.warkiz), written for this project.
package com.warkiz.tickseekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A seek bar with evenly spaced ticks (five by default, over android:max, 100 unless set). A
 * drag that ends between ticks snaps to the nearest one, so getProgress() is always a tick value
 * (0, 25, 50, 75 or 100 by default) when onStopTrackingTouch is told.
 */
public class TickSeekBar extends SeekBar {
    private static final int DEFAULT_TICKS = 5;

    private final int ticks = DEFAULT_TICKS;

    public TickSeekBar(Context context) {
        this(context, null);
    }

    public TickSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSeekChangeListener(final OnSeekChangeListener listener) {
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listener != null) {
                    listener.onSeeking(new SeekParams(TickSeekBar.this, progress, fromUser));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    listener.onStartTrackingTouch(TickSeekBar.this);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                setProgress(nearestTick(getProgress()));
                if (listener != null) {
                    listener.onStopTrackingTouch(TickSeekBar.this);
                }
            }
        });
    }

    private int nearestTick(int progress) {
        float step = (float) getMax() / (ticks - 1);
        return Math.round(Math.round(progress / step) * step);
    }
}
