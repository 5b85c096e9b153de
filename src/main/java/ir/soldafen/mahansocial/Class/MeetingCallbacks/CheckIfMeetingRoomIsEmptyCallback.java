/*
 * Callback delivering a ServerResultOfCheckingEmptyRoom object. Reading its fields is left
 * entirely to the implementer.
 */
package ir.soldafen.mahansocial.Class.MeetingCallbacks;

import ir.soldafen.mahansocial.Model.Meeting.ServerResultOfCheckingEmptyRoom;

public interface CheckIfMeetingRoomIsEmptyCallback
{
    void checkIfRoomIsEmpty(ServerResultOfCheckingEmptyRoom result);
}
