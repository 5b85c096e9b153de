/*
 * Callback passing a single int position to the implementer.
 */
package ir.soldafen.mahansocial.Class.MeetingCallbacks;

public interface DeleteLocalAgendaCallback
{
    void deleteLocalAgenda(int position);
}
