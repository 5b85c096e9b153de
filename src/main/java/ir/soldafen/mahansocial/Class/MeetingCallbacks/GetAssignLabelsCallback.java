/*
 * Callback delivering a whole List of AssignLabel objects to the implementer at once.
 */
package ir.soldafen.mahansocial.Class.MeetingCallbacks;

import ir.soldafen.mahansocial.Model.Meeting.AssignLabel;

import java.util.List;

public interface GetAssignLabelsCallback
{
    void getassignLabels(List<AssignLabel> result);
}
