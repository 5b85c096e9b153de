/*
 * Void callback with no arguments: the call itself is the whole message.
 */
package ir.soldafen.mahansocial.Class.MeetingCallbacks;

public interface AddAssignsToDirectiveCallback
{
    void addAssignsToDirective();
}
