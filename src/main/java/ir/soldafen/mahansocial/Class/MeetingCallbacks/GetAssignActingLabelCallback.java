/*
 * Callback delivering a List of ActingLabel objects alongside a separate ActingLabelPermission
 * object. The implementer gets both in one call rather than through two separate callbacks.
 */
package ir.soldafen.mahansocial.Class.MeetingCallbacks;

import ir.soldafen.mahansocial.Model.Meeting.ActingLabel;
import ir.soldafen.mahansocial.Model.Meeting.ActingLabelPermission;

import java.util.List;

public interface GetAssignActingLabelCallback
{
    void getAssignActingLabel(List<ActingLabel> result, ActingLabelPermission actingLabelPermission);
}
