/*
 * Callback handing one Objectives result object to the implementer.
 */
package ir.soldafen.mahansocial.Class.MeetingCallbacks;

import ir.soldafen.mahansocial.Model.Meeting.Objectives;

public interface GetMeetingObjectivesCallback
{
    void getMeetingObjectives(Objectives result);
}
