/*
 * Callback passing a single name string to the implementer.
 */
package ir.soldafen.mahansocial.Class.MeetingCallbacks;

public interface CheckIfUserCanAttendMeetingCallback
{
    void checkIsUserCanAttendMeetingCallback(String name);
}
