/*
 * Callback delivering a List of MeetingGuest objects in a single call.
 */
package ir.soldafen.mahansocial.Class.MeetingCallbacks;

import ir.soldafen.mahansocial.Model.Meeting.MeetingGuest;

import java.util.List;

public interface GetMeetingGuestsCallback
{
    void getMeetingGuests(List<MeetingGuest> result);
}
