/*
 * Each of the three constructors, for creation from code or from XML, calls the parent and then
 * sets the font from FontCache, so every instance shares one cached Typeface.
 */
package ir.soldafen.mahansocial.Utilities;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A text view in the app's regular font (assets/fonts/mysans.ttf).
 */
public class RegularTextview extends AppCompatTextView {

    public RegularTextview(Context context) {
        super(context);
        applyCustomFont(context);
    }

    public RegularTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context);
    }

    public RegularTextview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyCustomFont(context);
    }

    private void applyCustomFont(Context context) {
        // FontCache returns null when the asset can't be read, and that null is passed straight to
        // setTypeface.
        setTypeface(FontCache.getTypeface("fonts/mysans.ttf", context));
    }
}
