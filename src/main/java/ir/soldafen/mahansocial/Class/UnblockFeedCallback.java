/*
 * One-method callback receiving a RelativeLayout together with an int position argument.
 */
package ir.soldafen.mahansocial.Class;

import android.widget.RelativeLayout;

public interface UnblockFeedCallback {
    void unblockFeedFinishedSuccessfully(RelativeLayout relativeLayout, int position);
}
