/*
 * Callback passing a name string and an int position together, in that order.
 */
package ir.soldafen.mahansocial.Class.MeetingCallbacks;

public interface PassGuestInfoToDeleteCallback
{
    void passGustInfoToDelete(String name, int position);
}
