/*
 * Long-press listener given the pressed view and its position in the RecyclerView list.
 */
package ir.soldafen.mahansocial.Class;

import android.view.View;

public interface RecyclerViewOnLongClickListener {
    void recyclerViewListLongClicked(View v, int position);
}
