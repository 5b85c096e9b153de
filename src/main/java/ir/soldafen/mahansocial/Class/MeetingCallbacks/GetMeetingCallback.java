/*
 * Callback handing one MeetingDetails result object to the implementer.
 */
package ir.soldafen.mahansocial.Class.MeetingCallbacks;

import ir.soldafen.mahansocial.Model.Meeting.MeetingDetails;

public interface GetMeetingCallback
{
    void getMeeting(MeetingDetails result);
}
