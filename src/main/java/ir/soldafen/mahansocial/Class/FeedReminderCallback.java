package ir.soldafen.mahansocial.Class;

import android.app.Dialog;
import android.widget.TextView;

/**
 * Callback invoked after a reminder is set (state 1) or removed (state 0) on a feed item; the
 * reminder label, the dialog, the list position and the reminder date are passed through.
 */
public interface FeedReminderCallback {

    public void setOrDeleteReminderOnFeedCompleted(TextView tvRemind, int state, Dialog dialog, int position, String remindDate);
}
