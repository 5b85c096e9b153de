/*
 * Frame layout that draws per-side borders by making a BorderDrawable its background. The
 * constructor reads a width and colour for each of the four sides from XML attributes and passes
 * them to the drawable, then installs it. Any other background later set on the view is not
 * installed directly but handed to the drawable as its inner background.
 */
package ir.soldafen.mahansocial.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import ir.soldafen.mahansocial.Class.BorderDrawable;
import ir.soldafen.mahansocial.R;

public class BorderFrameLayout extends FrameLayout {

    private BorderDrawable borderDrawable;

    public BorderFrameLayout(Context context) {
        this(context, null);
    }

    public BorderFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The field has no initializer, so if the superclass constructor already routed a
        // background through the overridden setter, the drawable created there is kept rather than
        // replaced.
        if (borderDrawable == null) {
            borderDrawable = new BorderDrawable();
        }

        if (attrs != null) {
            TypedArray a = getResources().obtainAttributes(attrs, R.styleable.BorderFrameLayout);

            // getDimension returns pixels as a float and the cast truncates, so 2.7px becomes 2; a
            // side with no attribute gets width 0 and black.
            int leftBorder = (int) a.getDimension(R.styleable.BorderFrameLayout_leftBorderWidth, 0);
            int leftColor = a.getColor(R.styleable.BorderFrameLayout_leftBorderColor, Color.BLACK);
            borderDrawable.setLeftBorder(leftBorder, leftColor);

            int topBorder = (int) a.getDimension(R.styleable.BorderFrameLayout_topBorderWidth, 0);
            int topColor = a.getColor(R.styleable.BorderFrameLayout_topBorderColor, Color.BLACK);
            borderDrawable.setTopBorder(topBorder, topColor);

            int rightBorder = (int) a.getDimension(R.styleable.BorderFrameLayout_rightBorderWidth, 0);
            int rightColor = a.getColor(R.styleable.BorderFrameLayout_rightBorderColor, Color.BLACK);
            borderDrawable.setRightBorder(rightBorder, rightColor);

            int bottomBorder = (int) a.getDimension(R.styleable.BorderFrameLayout_bottomBorderWidth, 0);
            int bottomColor = a.getColor(R.styleable.BorderFrameLayout_bottomBorderColor, Color.BLACK);
            borderDrawable.setBottomBorder(bottomBorder, bottomColor);
        }
        if (getBackground() != null) {
            borderDrawable.setBackground(borderDrawable);
        }
        // This call passes the identity check in the override below and becomes the real view
        // background.
        setBackgroundDrawable(borderDrawable);
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        // Reference equality decides the path: only the border drawable itself reaches the
        // superclass, everything else is wrapped.
        if (background == borderDrawable){
            super.setBackgroundDrawable(background);
        } else {
            // Needed because this setter can run from the superclass constructor before the
            // subclass constructor has created the drawable.
            if (borderDrawable == null) {
                borderDrawable = new BorderDrawable();
            }
            borderDrawable.setBackground(background);
        }
    }
}
