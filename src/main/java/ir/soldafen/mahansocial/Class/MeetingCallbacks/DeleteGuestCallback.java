/*
 * Callback delivering a GeneralServerResponseForMeeting object, the same response type the
 * guest-edit callback receives.
 */
package ir.soldafen.mahansocial.Class.MeetingCallbacks;

import ir.soldafen.mahansocial.Model.Meeting.GeneralServerResponseForMeeting;

public interface DeleteGuestCallback
{
    void deleteGuest(GeneralServerResponseForMeeting result);
}
