/*
 * Empty interface that declares no methods at all.
 */
package ir.soldafen.mahansocial.Class.MeetingCallbacks;

public interface CheckUserAttendanceCallback
{
}
