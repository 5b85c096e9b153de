/*
 * Callback passing an int position together with a Meeting object.
 */
package ir.soldafen.mahansocial.Class.MeetingCallbacks;

import ir.soldafen.mahansocial.Model.Meeting.Meeting;

public interface EditMeetingClickCallback
{
    void editMeetingClick(int position, Meeting meeting);
}
