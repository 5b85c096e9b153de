/*
 * Passes every touch to a GestureDetector before normal dispatch, and a fling that is long, fast,
 * mostly horizontal and to the right finishes the activity. A subclass gets this by extending the
 * class and calling super.onCreate.
 */
package ir.soldafen.mahansocial.Activity;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A screen the user closes by swiping it away to the right.
 */
public class SwipeDismissActivity extends BaseActivity {
    /**
     * Thresholds are in dp and are scaled by the screen density when used, so at a density of 3 a
     * swipe must cover more than 360 px at over 600 px per second.
     */
    private static final int MIN_DISTANCE_DP = 120;
    private static final int MIN_VELOCITY_DP = 200;
    private GestureDetector swipeDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final float density = getResources().getDisplayMetrics().density;
        swipeDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
                if (start == null || end == null) {
                    return false;
                }
                float dx = end.getX() - start.getX();
                float dy = end.getY() - start.getY();
                // dx above the distance means rightward only; the 2x rule rejects diagonal swipes,
                // e.g. dx 400 with dy 250 fails because 400 is not above 500.
                if (dx > MIN_DISTANCE_DP * density && Math.abs(dx) > 2 * Math.abs(dy)
                        && velocityX > MIN_VELOCITY_DP * density) {
                    finish();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A fling the detector consumed stops here, so the views under the finger do not also
        // receive it.
        if (swipeDetector != null && swipeDetector.onTouchEvent(event)) {
            return true;
        }
        return super.dispatchTouchEvent(event);
    }
}
