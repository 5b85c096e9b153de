/*
 * Callback passing a boxed Boolean named successful, which, unlike a primitive boolean, may be
 * null.
 */
package ir.soldafen.mahansocial.Class.MeetingCallbacks;

public interface EditMeetingCallback
{
    void editMeeting(Boolean successful);
}
