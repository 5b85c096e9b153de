/*
 * Callback handing the new directive text to the implementer as one String.
 */
package ir.soldafen.mahansocial.Class.MeetingCallbacks;

public interface EditDirectiveCallback
{
    void editDirective(String newDirectiveText);
}
