/*
 * Callback handing one MeetingRooms result object to the implementer.
 */
package ir.soldafen.mahansocial.Class.MeetingCallbacks;

import ir.soldafen.mahansocial.Model.Meeting.MeetingRooms;

public interface GetMeetingRoomsCallback
{
    void meetingRoomsGotSuccessfuly(MeetingRooms result);
}
