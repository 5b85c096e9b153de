/*
 * Callback passing a meeting id, a title and an Android TextView, letting the implementer work on
 * that view directly.
 */
package ir.soldafen.mahansocial.Class.MeetingCallbacks;

import android.widget.TextView;

public interface ChangeMeetingStatusCallback
{
    void changeMeetingStatus(int meetingId, String title, TextView status);
}
