package ir.soldafen.mahansocial.Class;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import ir.soldafen.mahansocial.R;

/**
 * A simple class that allows me to have a drawable on the left side of a TextView that only displays
 * when the TextView isSelected()
 */
public class TokenTextView extends TextView
{
    public TokenTextView(final Context context) {
        super(context);
    }

    public TokenTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setSelected(final boolean selected) {
        super.setSelected(selected);
        // Passing 0 for the left resource clears the drawable, so the remove icon shows only while
        // selected; the other three sides are always cleared.
        setCompoundDrawablesWithIntrinsicBounds(selected ? R.drawable.token_remove_member : 0, 0, 0, 0);
    }
}
