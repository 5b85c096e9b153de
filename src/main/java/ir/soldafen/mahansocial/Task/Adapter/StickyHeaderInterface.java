/*
 * Methods an adapter provides to find each item's header position and layout, and to bind the
 * header.
 */
package ir.soldafen.mahansocial.Task.Adapter;

import android.view.View;

public interface StickyHeaderInterface {

    int getHeaderPositionForItem(int itemPosition);
    int getHeaderLayout(int headerPosition);
    void bindHeaderData(View header, int headerPosition);
    boolean isHeader(int itemPosition);

}
