/*
 * Callback handing one Departments result object to the implementer.
 */
package ir.soldafen.mahansocial.Class.MeetingCallbacks;

import ir.soldafen.mahansocial.Model.Meeting.Departments;

public interface GetMeetingDepartmentCallback
{
    void meetingDepartmentsGotSuccessfuly(Departments result);
}
