/*
 * Callback passing a boxed Boolean, which may be null, plus a clicked user id string.
 */
package ir.soldafen.mahansocial.Class.MeetingCallbacks;

public interface DeleteAssignCallback
{
    void deleteAssign(Boolean delete, String clickedUserId);
}
