// Stand-in for the ProgressCircula library (com.hmomeni), written for this project.
package com.hmomeni.progresscircula;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A circular progress arc out of 100. While rotating (between startRotation and stopRotation)
 * the arc turns continuously, showing that work is under way.
 */
public class ProgressCircula extends View {
    private static final int MAX = 100;
    private static final float DEGREES_PER_FRAME = 6f;

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private volatile int progress;
    private boolean rotating;
    private float startAngle = -90;

    public ProgressCircula(Context context) {
        this(context, null);
    }

    public ProgressCircula(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        arcPaint.setColor(Color.rgb(66, 145, 241));
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(MAX, progress));
        postInvalidate();
    }

    public void startRotation() {
        rotating = true;
        postInvalidate();
    }

    public void stopRotation() {
        rotating = false;
        startAngle = -90;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = arcPaint.getStrokeWidth() / 2;
        bounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        // While rotating with no progress yet, a quarter arc spins so the view still shows activity.
        float sweep = progress > 0 ? 360f * progress / MAX : (rotating ? 90f : 0f);
        canvas.drawArc(bounds, startAngle, sweep, false, arcPaint);
        if (rotating) {
            startAngle = (startAngle + DEGREES_PER_FRAME) % 360;
            postInvalidateOnAnimation();
        }
    }
}
