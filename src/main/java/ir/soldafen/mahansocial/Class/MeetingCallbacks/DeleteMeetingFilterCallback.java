/*
 * Callback passing one int position, which is the only data the implementer receives.
 */
package ir.soldafen.mahansocial.Class.MeetingCallbacks;

public interface DeleteMeetingFilterCallback
{
    void deleteMeetingFilter(int position);
}
