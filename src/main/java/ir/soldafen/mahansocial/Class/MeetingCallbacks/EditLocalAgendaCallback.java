/*
 * Void callback with no parameters, so it carries no data of its own.
 */
package ir.soldafen.mahansocial.Class.MeetingCallbacks;

public interface EditLocalAgendaCallback
{
    void editLocalAgendaCallback();
}
