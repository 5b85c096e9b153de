/*
 * Listener called with the meeting filter options once they are successfully retrieved.
 */
package ir.soldafen.mahansocial.Class;

import ir.soldafen.mahansocial.Model.Meeting.MeetingFilterOptions;

public interface GetMeetingFilterOptionCallback {
  public void meetingFilterOptionGotSuccessfuly(MeetingFilterOptions meetingFilterOptions);
}
