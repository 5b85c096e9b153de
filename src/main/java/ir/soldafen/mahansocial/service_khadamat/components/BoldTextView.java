/*
 * Text view that swaps its typeface for a bold font in every constructor, so instances built in
 * code and those inflated from layout XML look the same.
 */
package ir.soldafen.mahansocial.service_khadamat.components;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import ir.soldafen.mahansocial.Utilities.FontCache;

public class BoldTextView extends AppCompatTextView {

    public BoldTextView(Context context) {
        super(context);
        applyCustomFont(context);
    }

    public BoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context);
    }

    public BoldTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyCustomFont(context);
    }

    /**
     * Called after the superclass constructor, so this font replaces any typeface set from XML
     * attributes.
     */
    private void applyCustomFont(Context context) {
        setTypeface(FontCache.getTypeface("IRANSansMobile_Bold.ttf",context));
    }

}
