/*
 * Plain holder with four public fields and no methods or constructors.
 */
package ir.soldafen.mahansocial.Model.Meeting;

public class FollowUp {
    public String releventMeetingNumber;
    public String followUpDate;
    public String followStatus;
    public MeetingUser follower;

}
