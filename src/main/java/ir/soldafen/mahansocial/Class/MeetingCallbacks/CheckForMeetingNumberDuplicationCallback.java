/*
 * Callback receiving the meeting number as a String rather than an int.
 */
package ir.soldafen.mahansocial.Class.MeetingCallbacks;

public interface CheckForMeetingNumberDuplicationCallback
{
    void checkMeetingNumberForDuplication(String meetingNumber);
}
