package ir.soldafen.mahansocial.view.callback;

import android.support.v7.widget.RecyclerView;

/**
 * Called by an adapter when the user long-presses a row (or its handle), so the host can start
 * the drag on its ItemTouchHelper.
 */
public interface OnStartDragListener {

    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
