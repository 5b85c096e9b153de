/*
 * Callback delivering a List of AgendaFile objects in one call.
 */
package ir.soldafen.mahansocial.Class.MeetingCallbacks;

import ir.soldafen.mahansocial.Model.Meeting.AgendaFile;

import java.util.List;

public interface GetAgendaFileCallback
{
    void getAgendaFile(List<AgendaFile> result);
}
