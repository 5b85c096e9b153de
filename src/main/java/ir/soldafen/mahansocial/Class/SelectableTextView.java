package ir.soldafen.mahansocial.Class;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.util.AttributeSet;

/**
 * A read-only text view whose text the user can select: the post caption. The owner finds the
 * character under a touch with getPreciseOffset and selects a range with showSelectionControls.
 */
public class SelectableTextView extends AppCompatTextView {

    public SelectableTextView(Context context) {
        super(context);
        init();
    }

    public SelectableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SelectableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setTextIsSelectable(true);
    }

    /** Colour (a colour resource) that marks the selected text. */
    public void setDefaultSelectionColor(int colorRes) {
        setHighlightColor(ContextCompat.getColor(getContext(), colorRes));
    }

    /** Offset of the character under the point (view coordinates), or -1 when no text is there. */
    public int getPreciseOffset(int x, int y) {
        Layout layout = getLayout();
        if (layout == null || getText() == null || getText().length() == 0)
            return -1;
        int layoutY = y - getTotalPaddingTop() + getScrollY();
        int layoutX = x - getTotalPaddingLeft() + getScrollX();
        if (layoutY < 0 || layoutY > layout.getHeight())
            return -1;
        int line = layout.getLineForVertical(layoutY);
        if (layoutX < layout.getLineLeft(line) || layoutX > layout.getLineRight(line))
            return -1;
        return layout.getOffsetForHorizontal(line, layoutX);
    }

    /** Selects the text from start to end, so the selection handles show. */
    public void showSelectionControls(int start, int end) {
        if (!(getText() instanceof Spannable) || start < 0 || end > getText().length() || start > end)
            return;
        setCursorVisible(true);
        Selection.setSelection((Spannable) getText(), start, end);
    }

    /** Hides the cursor and drops the selection. */
    public void hideCursor() {
        setCursorVisible(false);
        if (getText() instanceof Spannable)
            Selection.removeSelection((Spannable) getText());
    }
}
