/*
 * Callback handing one Meeting instance to the implementer.
 */
package ir.soldafen.mahansocial.Class.MeetingCallbacks;

import ir.soldafen.mahansocial.Model.Meeting.Meeting;

public interface AddNewMeetingCallback
{
    void addNewMeeting(Meeting meeting);
}
