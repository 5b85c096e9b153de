/*
 * Callback handing one Meetings result object to the implementer, rather than a List.
 */
package ir.soldafen.mahansocial.Class.MeetingCallbacks;

import ir.soldafen.mahansocial.Model.Meeting.Meetings;

public interface GetListOfMeetingsCallback
{
    void listOfMeetingsGotFromServer(Meetings result);
}
