/*
 * Callback handing one MeetingUsers result object to the implementer.
 */
package ir.soldafen.mahansocial.Class.MeetingCallbacks;

import ir.soldafen.mahansocial.Model.Meeting.MeetingUsers;

public interface SearchUsersInMeetingCallback
{
    void searchUsersResult(MeetingUsers result);
}
