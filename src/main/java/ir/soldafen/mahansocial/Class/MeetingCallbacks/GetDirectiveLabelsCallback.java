/*
 * Callback delivering a List of DirectiveLabel objects to the implementer in one call.
 */
package ir.soldafen.mahansocial.Class.MeetingCallbacks;

import ir.soldafen.mahansocial.Model.Meeting.DirectiveLabel;

import java.util.List;

public interface GetDirectiveLabelsCallback
{
    void getDirectiveLabels(List<DirectiveLabel> result);
}
