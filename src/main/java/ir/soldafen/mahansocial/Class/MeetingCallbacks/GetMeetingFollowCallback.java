/*
 * Callback handing one Meeting object, the same type AddNewMeetingCallback receives.
 */
package ir.soldafen.mahansocial.Class.MeetingCallbacks;

import ir.soldafen.mahansocial.Model.Meeting.Meeting;

public interface GetMeetingFollowCallback
{
    void getMeetingFollow(Meeting result);
}
