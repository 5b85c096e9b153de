// Stand-in for the TickSeekBar library (com.warkiz), written for this project.
package com.warkiz.tickseekbar;

/** Told about a TickSeekBar's dragging. */
public interface OnSeekChangeListener {
    void onSeeking(SeekParams seekParams);

    void onStartTrackingTouch(TickSeekBar seekBar);

    void onStopTrackingTouch(TickSeekBar seekBar);
}
