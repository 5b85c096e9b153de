/*
 * Callback passing a single integer directive id to the implementer.
 */
package ir.soldafen.mahansocial.Class.MeetingCallbacks;

public interface AddDirectiveCallback
{
    void addDirective(int directiveId);
}
