/*
 * Callback handing one MeetingCategories result object to the implementer.
 */
package ir.soldafen.mahansocial.Class.MeetingCallbacks;

import ir.soldafen.mahansocial.Model.Meeting.MeetingCategories;

public interface GetMeetingCategoriesCallback
{
    void getMeetingCategories(MeetingCategories result);
}
