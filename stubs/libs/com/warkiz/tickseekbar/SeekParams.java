// Stand-in for the TickSeekBar library (com.warkiz), written for this project.
package com.warkiz.tickseekbar;

/** Where a TickSeekBar is while it is being dragged. */
public class SeekParams {
    public final TickSeekBar seekBar;
    public final int progress;
    public final boolean fromUser;

    SeekParams(TickSeekBar seekBar, int progress, boolean fromUser) {
        this.seekBar = seekBar;
        this.progress = progress;
        this.fromUser = fromUser;
    }
}
