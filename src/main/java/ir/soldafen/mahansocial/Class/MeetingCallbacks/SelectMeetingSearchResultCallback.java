/*
 * Callback passing the meeting id, the meeting number and the meeting name, all as Strings.
 */
package ir.soldafen.mahansocial.Class.MeetingCallbacks;

public interface SelectMeetingSearchResultCallback
{
    void selectMeetingSearchResult(String meetingId, String meetingNumber, String meetingName);
}
