/*
 * Callback passing six guest detail strings plus an int position. The arguments are positional, so
 * callers must keep this exact string order.
 */
package ir.soldafen.mahansocial.Class.MeetingCallbacks;

public interface PassGuestInfoToEditCallback
{
    void passGuestInfo(String firstName, String lastName, String mobileNumber, String personalNumber, String address, String tamin, int position);
}
