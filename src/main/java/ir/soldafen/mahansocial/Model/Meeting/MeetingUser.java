package ir.soldafen.mahansocial.Model.Meeting;

import java.io.Serializable;

/**
 * A person on a meeting: the member record the server sends in a meeting's members list (user,
 * post, role type, accept and attendance state), or a user picked for a role in the app.
 * meetingId and roleInMeeting are kept by the app: the meeting the row is stored under, and the
 * role title shown for head, secretary or clerk.
 */
public class MeetingUser implements Serializable {
    private String id;
    private String user_id;
    private String full_name;
    private String user_image;
    private String post_id;
    private String post_name;
    private String member_id;
    private String member_type;
    private String member_accept;
    private String member_accept_text;
    private String member_attendence;
    private String meetingId;
    private String roleInMeeting;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getFull_name() {
        return full_name;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public String getUser_image() {
        return user_image;
    }

    public String getPost_id() {
        return post_id;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public String getPost_name() {
        return post_name;
    }

    public void setPost_name(String post_name) {
        this.post_name = post_name;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getMember_type() {
        return member_type;
    }

    public String getMember_accept() {
        return member_accept;
    }

    public void setMember_accept(String member_accept) {
        this.member_accept = member_accept;
    }

    public String getMember_accept_text() {
        return member_accept_text;
    }

    public void setMember_accept_text(String member_accept_text) {
        this.member_accept_text = member_accept_text;
    }

    public String getMember_attendence() {
        return member_attendence;
    }

    public void setMember_attendence(String member_attendence) {
        this.member_attendence = member_attendence;
    }

    public String getMeetingId() {
        return meetingId;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    public String getRoleInMeeting() {
        return roleInMeeting;
    }

    public void setRoleInMeeting(String roleInMeeting) {
        this.roleInMeeting = roleInMeeting;
    }
}
