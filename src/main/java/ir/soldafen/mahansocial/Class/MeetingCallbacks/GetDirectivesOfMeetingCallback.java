/*
 * Callback delivering a List of Directive objects to the implementer in one call.
 */
package ir.soldafen.mahansocial.Class.MeetingCallbacks;

import ir.soldafen.mahansocial.Model.Meeting.Directive;

import java.util.List;

public interface GetDirectivesOfMeetingCallback
{
    void getDirectivesOfMeeting(List<Directive> result);
}
