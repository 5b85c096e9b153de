/*
 * On each draw pass it takes the first attached row, asks the listener which header that row falls
 * under, then inflates, binds and measures a fresh header and paints it at the top.
 * getChildInContact finds the row under the header's bottom edge; if that row is a header, the
 * painted header shifts up by the overlap. fixLayoutSize stores the measured height that
 * getChildInContact reads, so it must run first.
 */
package ir.soldafen.mahansocial.Task.Adapter;

import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Draws, above a list, the header of the section the top row belongs to, so that the heading stays
 * in view while its rows scroll. The next section's header pushes it up when it reaches it. The
 * adapter says which rows are headers and binds the header view.
 */
public class StickyDecoration extends RecyclerView.ItemDecoration {

    private final StickyHeaderInterface listener;
    /**
     * Height of the last header measured, 0 before the first draw.
     */
    private int stickyHeaderHeight;

    public StickyDecoration(@NonNull StickyHeaderInterface listener) {
        this.listener = listener;
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        View topChild = parent.getChildAt(0);
        if (topChild == null)
            return;
        int topChildPosition = parent.getChildAdapterPosition(topChild);
        if (topChildPosition == RecyclerView.NO_POSITION)
            return;
        int headerPosition = listener.getHeaderPositionForItem(topChildPosition);
        // A negative position means the row has no header, so nothing is drawn.
        if (headerPosition < 0)
            return;

        // A new view is inflated on every draw; the parent only supplies layout params, since
        // attach is false.
        View header = LayoutInflater.from(parent.getContext())
                .inflate(listener.getHeaderLayout(headerPosition), parent, false);
        listener.bindHeaderData(header, headerPosition);
        fixLayoutSize(parent, header);

        // header.getBottom() equals the header's height here, because fixLayoutSize laid it out at
        // top 0.
        View childInContact = getChildInContact(parent, header.getBottom(), headerPosition);
        c.save();
        // Example: a 48 px header and a next header row whose top is at 30 give a shift of 30 - 48
        // = -18, so the old header slides up.
        if (childInContact != null && listener.isHeader(parent.getChildAdapterPosition(childInContact)))
            c.translate(0, childInContact.getTop() - header.getHeight());
        header.draw(c);
        // Restoring keeps the translation from leaking into later drawing on this canvas.
        c.restore();
    }

    /**
     * The first row, other than the current header itself, whose span covers contactPoint.
     */
    private View getChildInContact(RecyclerView parent, int contactPoint, int currentHeaderPos) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int heightTolerance = 0;
            // For other header rows the tolerance stretches their bottom to the sticky height;
            // sticky 48 and row 40 give a tolerance of 8.
            if (currentHeaderPos != i && listener.isHeader(parent.getChildAdapterPosition(child)))
                heightTolerance = stickyHeaderHeight - child.getHeight();
            int childBottomPosition = child.getTop() > 0 ? child.getBottom() + heightTolerance : child.getBottom();
            // A row matches when contactPoint lies in its span from top up to, but not including,
            // its bottom.
            if (childBottomPosition > contactPoint && child.getTop() <= contactPoint)
                return child;
        }
        return null;
    }

    private void fixLayoutSize(ViewGroup parent, View view) {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        // Width is exactly the list's width; height is unspecified, so the header takes its
        // natural height.
        int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
        int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                parent.getPaddingLeft() + parent.getPaddingRight(), view.getLayoutParams().width);
        int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                parent.getPaddingTop() + parent.getPaddingBottom(), view.getLayoutParams().height);
        view.measure(childWidthSpec, childHeightSpec);
        stickyHeaderHeight = view.getMeasuredHeight();
        view.layout(0, 0, view.getMeasuredWidth(), stickyHeaderHeight);
    }
}
