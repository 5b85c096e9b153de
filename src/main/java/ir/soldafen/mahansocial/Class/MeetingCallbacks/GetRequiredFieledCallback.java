/*
 * Callback delivering a List of plain String values to the implementer.
 */
package ir.soldafen.mahansocial.Class.MeetingCallbacks;

import java.util.List;

public interface GetRequiredFieledCallback
{
    void getRequiredFieled(List<String> result);
}
