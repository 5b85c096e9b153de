// Stand-in for the codewaves StickyHeaderGrid library, written for this project.
package com.codewaves.stickyheadergrid;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A vertical grid with the given number of columns in which each section header of a
 * StickyHeaderGridAdapter takes a whole row; the first items of a section may overlap the bottom
 * of its header by setHeaderBottomOverlapMargin pixels.
 */
public class StickyHeaderGridLayoutManager extends GridLayoutManager {
    private RecyclerView recyclerView;
    private int headerBottomOverlapMargin;

    private final RecyclerView.ItemDecoration headerOverlap = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View child, RecyclerView parent, RecyclerView.State state) {
            if (isHeader(parent.getChildAdapterPosition(child))) {
                outRect.bottom = -headerBottomOverlapMargin;
            }
        }
    };

    public StickyHeaderGridLayoutManager(int spanCount) {
        super(null, Math.max(1, spanCount));
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return isHeader(position) ? getSpanCount() : 1;
            }
        });
    }

    public void setHeaderBottomOverlapMargin(int margin) {
        headerBottomOverlapMargin = margin;
        requestLayout();
    }

    private boolean isHeader(int position) {
        RecyclerView.Adapter adapter = recyclerView != null ? recyclerView.getAdapter() : null;
        return adapter instanceof StickyHeaderGridAdapter && position != RecyclerView.NO_POSITION
                && position < adapter.getItemCount() && ((StickyHeaderGridAdapter) adapter).isHeader(position);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
        view.addItemDecoration(headerOverlap);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        view.removeItemDecoration(headerOverlap);
        recyclerView = null;
    }
}
