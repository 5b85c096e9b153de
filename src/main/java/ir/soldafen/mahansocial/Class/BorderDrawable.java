/*
 * Paints a rectangle as an optional inner drawable followed by up to four solid border strips
 * inside its bounds. Each setter stores one side's width and colour and invalidates so the host
 * redraws. draw paints the background first, then the sides in the order left, top, right, bottom,
 * so where strips meet at a corner the later side covers the earlier one.
 */
package ir.soldafen.mahansocial.Class;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * The background of view.BorderFrameLayout: an inner background with a border of its own width and colour on each
 * side, drawn over it.
 */
public class BorderDrawable extends Drawable {

    /**
     * Indexed by side: 0 left, 1 top, 2 right, 3 bottom. A width of zero or less leaves that side
     * undrawn.
     */
    private final int[] widths = new int[4];
    private final int[] colors = new int[4];
    private final Paint paint = new Paint();
    private int alpha = 255;
    private Drawable background;

    public void setLeftBorder(int width, int color) {
        widths[0] = width;
        colors[0] = color;
        invalidateSelf();
    }

    public void setTopBorder(int width, int color) {
        widths[1] = width;
        colors[1] = color;
        invalidateSelf();
    }

    public void setRightBorder(int width, int color) {
        widths[2] = width;
        colors[2] = color;
        invalidateSelf();
    }

    public void setBottomBorder(int width, int color) {
        widths[3] = width;
        colors[3] = color;
        invalidateSelf();
    }

    public void setBackground(Drawable background) {
        // Refusing itself keeps draw from calling its own draw without end.
        this.background = background == this ? null : background;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        if (background != null) {
            background.setBounds(b);
            background.draw(canvas);
        }
        drawSide(canvas, 0, b.left, b.top, b.left + widths[0], b.bottom);
        drawSide(canvas, 1, b.left, b.top, b.right, b.top + widths[1]);
        drawSide(canvas, 2, b.right - widths[2], b.top, b.right, b.bottom);
        drawSide(canvas, 3, b.left, b.bottom - widths[3], b.right, b.bottom);
    }

    private void drawSide(Canvas canvas, int side, int left, int top, int right, int bottom) {
        if (widths[side] <= 0) return;
        // setColor also sets the paint's alpha, so the setAlpha below must come after it.
        paint.setColor(colors[side]);
        // The colour's own alpha is scaled by the drawable's alpha: a colour alpha of 128 with a
        // drawable alpha of 128 gives 128*128/255 = 64.
        paint.setAlpha((colors[side] >>> 24) * alpha / 255);
        canvas.drawRect(left, top, right, bottom, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
