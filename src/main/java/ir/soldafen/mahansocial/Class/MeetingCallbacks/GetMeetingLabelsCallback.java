/*
 * Callback handing one MeetingLabels result object to the implementer.
 */
package ir.soldafen.mahansocial.Class.MeetingCallbacks;

import ir.soldafen.mahansocial.Model.Meeting.MeetingLabels;

public interface GetMeetingLabelsCallback
{
    void meetingLabelsGotSuccessfuly(MeetingLabels result);
}
