/*
 * Void callback with no arguments, so it carries no data to the implementer.
 */
package ir.soldafen.mahansocial.Class.MeetingCallbacks;

public interface GetDirectiveAssignsCallback
{
    void getDirectiveAssigns();
}
