/*
 * Void callback with no parameters, so any context must live in the implementing object.
 */
package ir.soldafen.mahansocial.Class.MeetingCallbacks;

public interface AnnounceAttendanceAndSignCallback
{
    void announceAttendanceAndSign();
}
