// Stand-in for the LikeButton library (com.like), written for this project.
package com.like;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** A like icon in a layout; the app only looks it up, so it is a plain image view. */
public class LikeButton extends ImageView {
    public LikeButton(Context context) {
        super(context);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
