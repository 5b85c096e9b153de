/*
 * Callback delivering a List of Agenda objects rather than a single agenda.
 */
package ir.soldafen.mahansocial.Class.MeetingCallbacks;

import ir.soldafen.mahansocial.Model.Meeting.Agenda;

import java.util.List;

public interface DeleteAgendaCallback
{
    void deleteAgenda(List<Agenda> agenda);
}
