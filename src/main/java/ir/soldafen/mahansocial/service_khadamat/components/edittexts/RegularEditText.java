/*
 * Edit text that sets the font at the asset path fonts/mysans.ttf in each of its three
 * constructors, for both code-built and XML-inflated fields.
 */
package ir.soldafen.mahansocial.service_khadamat.components.edittexts;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import ir.soldafen.mahansocial.Utilities.FontCache;

public class RegularEditText extends AppCompatEditText {

    public RegularEditText(Context context) {
        super(context);
        applyCustomFont(context);
    }

    public RegularEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context);
    }

    public RegularEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyCustomFont(context);
    }

    /**
     * Runs after the superclass constructor, so it overrides any typeface from XML; FontCache is
     * handed the asset path as written.
     */
    private void applyCustomFont(Context context) {
        setTypeface(FontCache.getTypeface("fonts/mysans.ttf",context));
    }


}
