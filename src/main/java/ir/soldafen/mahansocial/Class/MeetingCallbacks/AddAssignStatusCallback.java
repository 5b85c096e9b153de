/*
 * Callback passing one boolean flag, named changed, to the implementer.
 */
package ir.soldafen.mahansocial.Class.MeetingCallbacks;

public interface AddAssignStatusCallback
{
    void addAssignStatus(boolean changed);
}
