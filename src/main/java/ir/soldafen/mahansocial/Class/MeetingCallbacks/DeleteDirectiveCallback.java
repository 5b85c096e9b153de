/*
 * Void callback with no arguments that signals a single event.
 */
package ir.soldafen.mahansocial.Class.MeetingCallbacks;

public interface DeleteDirectiveCallback
{
    void deleteDirective();
}
