/*
 * Callback delivering a whole ServerResponseForAddingGuest object, leaving all inspection of it to
 * the implementer.
 */
package ir.soldafen.mahansocial.Class.MeetingCallbacks;

import ir.soldafen.mahansocial.Model.Meeting.ServerResponseForAddingGuest;

public interface AddGuestInMeetingCallback
{
    void guestAddedInMeeting(ServerResponseForAddingGuest result);
}
