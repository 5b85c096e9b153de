/*
 * Callback delivering a List of AssignDirective objects in a single call.
 */
package ir.soldafen.mahansocial.Class.MeetingCallbacks;

import ir.soldafen.mahansocial.Model.Meeting.AssignDirective;

import java.util.List;

public interface GetAssignDirectivesCallback
{
    void getAssignDirectives(List<AssignDirective> result);
}
