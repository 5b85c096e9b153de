// Stand-in for the lb.library pinned-header list library, written for this project.
package lb.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView that, with a SearchablePinnedHeaderListViewAdapter, keeps the title of the section
 * at the top of the screen pinned as a band over the list while it scrolls.
 */
public class PinnedHeaderListView extends ListView {
    private final Paint bandPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PinnedHeaderListView(Context context) {
        this(context, null);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        bandPaint.setColor(Color.rgb(230, 230, 230));
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(14 * density);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        ListAdapter adapter = getAdapter();
        if (!(adapter instanceof SearchablePinnedHeaderListViewAdapter) || getChildCount() == 0) {
            return;
        }
        SearchablePinnedHeaderListViewAdapter<?> sections = (SearchablePinnedHeaderListViewAdapter<?>) adapter;
        if (sections.getSections().length == 0) {
            return;
        }
        CharSequence title = sections.getSectionTitle(sections.getSectionForPosition(getFirstVisiblePosition()));
        if (title == null) {
            return;
        }
        float bandHeight = textPaint.getTextSize() * 2;
        float padding = textPaint.getTextSize() / 2;
        canvas.drawRect(0, 0, getWidth(), bandHeight, bandPaint);
        canvas.drawText(title.toString(), getWidth() - padding - textPaint.measureText(title.toString()),
                bandHeight / 2 - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
