/*
 * Callback passing one boolean flag, named removed, to the implementer.
 */
package ir.soldafen.mahansocial.Class.MeetingCallbacks;

public interface DeleteAgendaFileCallback
{
    void deleteAgendaFile(boolean removed);
}
