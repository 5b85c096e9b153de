package ir.soldafen.mahansocial.Class;

import android.widget.RelativeLayout;

/**
 * Callback invoked after a post is set to done (state 1) or undone (state 0) on the server; the
 * post's layout and its list position are passed through from the caller.
 */
public interface DoneOrUndonePostCallback {

    public void donePostCompleted(RelativeLayout rlMainPostLay, int state, int position);
}
