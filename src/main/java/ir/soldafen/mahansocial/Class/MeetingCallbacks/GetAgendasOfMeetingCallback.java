/*
 * Callback delivering a List of Agenda objects, the same list type DeleteAgendaCallback receives.
 */
package ir.soldafen.mahansocial.Class.MeetingCallbacks;

import ir.soldafen.mahansocial.Model.Meeting.Agenda;

import java.util.List;

public interface GetAgendasOfMeetingCallback
{
    void getAgendasOfMeeting(List<Agenda> result);
}
