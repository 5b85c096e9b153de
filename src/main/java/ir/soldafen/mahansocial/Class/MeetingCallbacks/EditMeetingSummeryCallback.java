/*
 * Callback passing a primitive boolean named successful, so the value can never be null.
 */
package ir.soldafen.mahansocial.Class.MeetingCallbacks;

public interface EditMeetingSummeryCallback
{
    void editMeetingSummery(boolean successful);
}
