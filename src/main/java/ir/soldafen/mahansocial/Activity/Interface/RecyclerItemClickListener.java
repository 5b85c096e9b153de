/*
 * A GestureDetector is fed every touch the RecyclerView lets this listener intercept. When the
 * detector reports a completed single tap over a row, the listener gets that row view and its
 * adapter position. onInterceptTouchEvent always returns false, so scrolling and the rows' own
 * handlers work as usual.
 */
package ir.soldafen.mahansocial.Activity.Interface;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns a single tap on a RecyclerView row into onItemClick(row view, adapter position). The touch
 * is never consumed, so the row's own click listeners still run.
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final OnItemClickListener listener;
    private final GestureDetector gestureDetector;

    public RecyclerItemClickListener(Context context, OnItemClickListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes the detector's onTouchEvent report true for the up event
                // that ends a tap. That return value is the signal checked in
                // onInterceptTouchEvent.
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        // This is null when the touch lands between rows or in padding; no click is reported then.
        View childView = view.findChildViewUnder(e.getX(), e.getY());
        if (childView != null && listener != null && gestureDetector.onTouchEvent(e)) {
            // getChildAdapterPosition can return RecyclerView.NO_POSITION (-1) while the adapter
            // data is changing, so listeners must handle -1.
            listener.onItemClick(childView, view.getChildAdapterPosition(childView));
        }
        return false;
    }

    /**
     * This stays empty because onInterceptTouchEvent never returns true, so the RecyclerView never
     * routes a gesture here.
     */
    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent motionEvent) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
