// Stand-in for the roughike BottomBar library, written for this project.
package com.roughike.bottombar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * One tab of a BottomBar, declared in the layout as a child of the bar with android:id,
 * android:text and an optional android:drawableTop icon. A badge with a count is drawn at its
 * top corner while the count is not "0".
 */
public class BottomBarTab extends TextView {
    private static final int INACTIVE_COLOR = Color.GRAY;

    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint badgeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String badgeCount;
    private Integer barColorWhenSelected;

    public BottomBarTab(Context context) {
        this(context, null);
    }

    public BottomBarTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setClickable(true);
        badgePaint.setColor(Color.RED);
        badgeTextPaint.setColor(Color.WHITE);
        badgeTextPaint.setTextAlign(Paint.Align.CENTER);
        badgeTextPaint.setTextSize(getTextSize() * 0.8f);
        showAsActive(false, INACTIVE_COLOR);
    }

    /** The bar takes this background colour while this tab is selected. */
    public void setBarColorWhenSelected(int color) {
        barColorWhenSelected = color;
    }

    Integer getBarColorWhenSelected() {
        return barColorWhenSelected;
    }

    /** Shows the count in a badge; "0" or an empty text hides the badge. */
    public void setBadgeCount(String count) {
        badgeCount = count == null || count.isEmpty() || count.equals("0") ? null : count;
        invalidate();
    }

    void setBadgeBackgroundColor(int color) {
        badgePaint.setColor(color);
        invalidate();
    }

    void showAsActive(boolean active, int activeColor) {
        setSelected(active);
        int color = active ? activeColor : INACTIVE_COLOR;
        setTextColor(color);
        setCompoundDrawableTintList(ColorStateList.valueOf(color));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (badgeCount == null) {
            return;
        }
        float radius = Math.max(badgeTextPaint.getTextSize(), badgeTextPaint.measureText(badgeCount) / 2 + 4);
        float cx = getWidth() - radius - getPaddingRight();
        float cy = radius + getPaddingTop();
        canvas.drawCircle(cx, cy, radius, badgePaint);
        canvas.drawText(badgeCount, cx, cy - (badgeTextPaint.descent() + badgeTextPaint.ascent()) / 2, badgeTextPaint);
    }
}
