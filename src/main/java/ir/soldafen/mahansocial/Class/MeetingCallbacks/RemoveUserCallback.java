/*
 * Callback passing an int position and a name, the reverse of the argument order in
 * PassGuestInfoToDeleteCallback.
 */
package ir.soldafen.mahansocial.Class.MeetingCallbacks;

public interface RemoveUserCallback
{
    void removeUser(int position, String name);
}
