/*
 * Flat record joining one assignment with its directive, meeting, meeting officers, assignee,
 * follower and status values in a single object. Every field is a String and only the implicit
 * no-argument constructor exists, so a new instance holds only nulls until setters fill it. No
 * method parses, checks or links fields; each setter stores exactly what it is given. The class is
 * Serializable and declares no transient field, so Java serialization writes all of them.
 */
package ir.soldafen.mahansocial.Model.Meeting;

import java.io.Serializable;

/**
 * No equals or hashCode is declared, so identity comparison applies: two instances with the same
 * assign_id are different to contains, remove and HashSet, and matching must compare ids
 * explicitly.
 */
public class AssignDirective implements Serializable{

    /**
     * Only field starting with a capital letter; its getter and setter expose it under the bean
     * property name meetingMembersId, while a mapper that matches by field name, such as Gson by
     * default, sees the key MeetingMembersId.
     */
    private   String MeetingMembersId;
    /**
     * Stored and returned as given; the class attaches no rule to it.
     */
    private   String fsbau;
    private   String assign_id;
    /**
     * date_due and date_follow are kept apart from date_due_unix_time and date_follow_unix_time,
     * each with its own setter; nothing keeps a pair in step, so updating one form leaves the
     * other stale until it is set too.
     */
    private   String date_due;
    private   String date_follow;
    /**
     * done, done_text, done_type, done_date and done_label_title describe completion as separate
     * Strings; none is derived from another, so a caller can see a done_date while done is still
     * null.
     */
    private   String done;
    private   String done_text;
    private   String done_type;
    private   String done_date;
    /**
     * document_number and document_date are plain text; no method here checks them against each
     * other or against done.
     */
    private   String document_number;
    private   String document_date;
    private  String assign_post_id;
    /**
     * directive_id and directive_number are independent text values; sorting directive_number as a
     * String puts "10" before "9", so numeric order needs parsing first.
     */
    private   String directive_id;
    private  String directive_number;
    /**
     * Text, and not tied to either date pair.
     */
    private   String directive_approve_time;
    /**
     * Head, secretary and clerk each get a user id, post id and full name set separately, so
     * changing an id through its setter leaves the matching name as it was.
     */
    private   String  head_user_id;
    private   String head_post_id;
    private   String head_full_name;
    private   String secretary_user_id;
    private  String secretary_post_id;
    private   String secretary_full_name;
    private   String clerk_user_id;
    private   String clerk_post_id;
    private   String clerk_full_name;
    /**
     * The meeting fields that follow, such as title, number, start date, label, department and
     * category, are stored beside meeting_id rather than looked up from it, so they change only
     * through their own setters.
     */
    private   String meeting_id;
    /**
     * Text, not a boolean, so callers test its contents; null means it was never set.
     */
    private   String meeting_archive;
    private   String directive_text;
    private   String directive_type;
    private   String directive_label_title;
    private   String meeting_title;
    /**
     * One of five label-title fields, with directive_label_title, meeting_label_title,
     * assign_label_title and done_label_title; each is set on its own and none falls back to
     * another when null.
     */
    private   String label_title;
    private   String meeting_start_date;
    private   String meeting_number;
    private   String meeting_label_id;
    private   String meeting_label_title;
    private   String meeting_department_id;
    private   String meeting_department_title;
    private   String meeting_category_id;
    /**
     * Assignee user id, full name, guest name and post name sit in separate fields; nothing here
     * chooses between assign_full_name and assign_guest_name, so a caller must decide which to
     * show when both or neither are set.
     */
    private   String assign_user_id;
    private   String assign_full_name;
    private   String assign_guest_name;
    private   String assign_post_name;
    private   String follower_post_name;
    private   String assign_label_id;
    private   String assign_label_title;
    /**
     * Follower user id, user name, post id and post name mirror the assignee's fields, each set
     * independently.
     */
    private   String follower_user_id;
    private   String follower_post_id;
    private   String follower_user_name;
    /**
     * followCount and done_assign_file_count are counts held as text; Integer.parseInt turns "4"
     * into 4 but throws NumberFormatException on null, the value a fresh instance holds.
     */
    private   String followCount;
    private   String done_assign_file_count;
    private  String done_label_title;
    private  String last_follow;
    /**
     * Stored as given; the class neither loads nor checks it.
     */
    private  String assign_image;
    /**
     * Free text; no set of allowed values is enforced here.
     */
    private  String role;
    /**
     * Unix-time forms of the due and follow dates kept as Strings, so arithmetic on them needs
     * Long.parseLong first and fails on null.
     */
    private  String date_due_unix_time;
    private  String date_follow_unix_time;

    /**
     * Three status fields that are never combined: main_status is not computed from
     * assigner_status and follower_status, so each must be set explicitly.
     */
    private String main_status;
    private String assigner_status;
    private String follower_status;

    public String getAssign_id() {
        return assign_id;
    }

    public void setAssign_id(String assign_id) {
        this.assign_id = assign_id;
    }

    public String getFsbau() {
        return fsbau;
    }

    public void setFsbau(String fsbau) {
        this.fsbau = fsbau;
    }

    public String getDate_due() {
        return date_due;
    }

    public void setDate_due(String date_due) {
        this.date_due = date_due;
    }

    public String getDate_follow() {
        return date_follow;
    }

    public void setDate_follow(String date_follow) {
        this.date_follow = date_follow;
    }

    public String getDone() {
        return done;
    }

    public void setDone(String done) {
        this.done = done;
    }

    public String getDone_text() {
        return done_text;
    }

    public void setDone_text(String done_text) {
        this.done_text = done_text;
    }

    public String getDone_type() {
        return done_type;
    }

    public void setDone_type(String done_type) {
        this.done_type = done_type;
    }

    public String getDone_date() {
        return done_date;
    }

    public void setDone_date(String done_date) {
        this.done_date = done_date;
    }

    public String getDocument_number() {
        return document_number;
    }

    public void setDocument_number(String document_number) {
        this.document_number = document_number;
    }

    public String getDocument_date() {
        return document_date;
    }

    public void setDocument_date(String document_date) {
        this.document_date = document_date;
    }

    public String getAssign_post_id() {
        return assign_post_id;
    }

    public void setAssign_post_id(String assign_post_id) {
        this.assign_post_id = assign_post_id;
    }

    public String getDirective_id() {
        return directive_id;
    }

    public void setDirective_id(String directive_id) {
        this.directive_id = directive_id;
    }

    public String getDirective_number() {
        return directive_number;
    }

    public void setDirective_number(String directive_number) {
        this.directive_number = directive_number;
    }

    public String getDirective_approve_time() {
        return directive_approve_time;
    }

    public void setDirective_approve_time(String directive_approve_time) {
        this.directive_approve_time = directive_approve_time;
    }

    public String getHead_user_id() {
        return head_user_id;
    }

    public void setHead_user_id(String head_user_id) {
        this.head_user_id = head_user_id;
    }

    public String getHead_post_id() {
        return head_post_id;
    }

    public void setHead_post_id(String head_post_id) {
        this.head_post_id = head_post_id;
    }

    public String getHead_full_name() {
        return head_full_name;
    }

    public void setHead_full_name(String head_full_name) {
        this.head_full_name = head_full_name;
    }

    public String getSecretary_user_id() {
        return secretary_user_id;
    }

    public void setSecretary_user_id(String secretary_user_id) {
        this.secretary_user_id = secretary_user_id;
    }

    public String getSecretary_post_id() {
        return secretary_post_id;
    }

    public void setSecretary_post_id(String secretary_post_id) {
        this.secretary_post_id = secretary_post_id;
    }

    public String getSecretary_full_name() {
        return secretary_full_name;
    }

    public void setSecretary_full_name(String secretary_full_name) {
        this.secretary_full_name = secretary_full_name;
    }

    public String getClerk_user_id() {
        return clerk_user_id;
    }

    public void setClerk_user_id(String clerk_user_id) {
        this.clerk_user_id = clerk_user_id;
    }

    public String getClerk_post_id() {
        return clerk_post_id;
    }

    public void setClerk_post_id(String clerk_post_id) {
        this.clerk_post_id = clerk_post_id;
    }

    public String getClerk_full_name() {
        return clerk_full_name;
    }

    public void setClerk_full_name(String clerk_full_name) {
        this.clerk_full_name = clerk_full_name;
    }

    public String getMeeting_id() {
        return meeting_id;
    }

    public void setMeeting_id(String meeting_id) {
        this.meeting_id = meeting_id;
    }

    public String getMeeting_archive() {
        return meeting_archive;
    }

    public void setMeeting_archive(String meeting_archive) {
        this.meeting_archive = meeting_archive;
    }

    public String getMeeting_title() {
        return meeting_title;
    }

    public void setMeeting_title(String meeting_title) {
        this.meeting_title = meeting_title;
    }

    public String getDirective_text() {
        return directive_text;
    }

    public void setDirective_text(String directive_text) {
        this.directive_text = directive_text;
    }

    public String getDirective_type() {
        return directive_type;
    }

    public void setDirective_type(String directive_type) {
        this.directive_type = directive_type;
    }

    public String getLabel_title() {
        return label_title;
    }

    public void setLabel_title(String label_title) {
        this.label_title = label_title;
    }

    public String getMeeting_start_date() {
        return meeting_start_date;
    }

    public void setMeeting_start_date(String meeting_start_date) {
        this.meeting_start_date = meeting_start_date;
    }

    public String getMeeting_number() {
        return meeting_number;
    }

    public void setMeeting_number(String meeting_number) {
        this.meeting_number = meeting_number;
    }

    public String getMeeting_label_id() {
        return meeting_label_id;
    }

    public void setMeeting_label_id(String meeting_label_id) {
        this.meeting_label_id = meeting_label_id;
    }

    public String getMeeting_label_title() {
        return meeting_label_title;
    }

    public void setMeeting_label_title(String meeting_label_title) {
        this.meeting_label_title = meeting_label_title;
    }

    public String getMeeting_department_id() {
        return meeting_department_id;
    }

    public void setMeeting_department_id(String meeting_department_id) {
        this.meeting_department_id = meeting_department_id;
    }

    public String getMeeting_department_title() {
        return meeting_department_title;
    }

    public void setMeeting_department_title(String meeting_department_title) {
        this.meeting_department_title = meeting_department_title;
    }

    public String getMeeting_category_id() {
        return meeting_category_id;
    }

    public void setMeeting_category_id(String meeting_category_id) {
        this.meeting_category_id = meeting_category_id;
    }

    public String getAssign_user_id() {
        return assign_user_id;
    }

    public void setAssign_user_id(String assign_user_id) {
        this.assign_user_id = assign_user_id;
    }

    public String getAssign_full_name() {
        return assign_full_name;
    }

    public void setAssign_full_name(String assign_full_name) {
        this.assign_full_name = assign_full_name;
    }

    public String getAssign_guest_name() {
        return assign_guest_name;
    }

    public void setAssign_guest_name(String assign_guest_name) {
        this.assign_guest_name = assign_guest_name;
    }

    public String getAssign_post_name() {
        return assign_post_name;
    }

    public void setAssign_post_name(String assign_post_name) {
        this.assign_post_name = assign_post_name;
    }

    public String getFollower_post_name() {
        return follower_post_name;
    }

    public void setFollower_post_name(String follower_post_name) {
        this.follower_post_name = follower_post_name;
    }

    public String getAssign_label_id() {
        return assign_label_id;
    }

    public void setAssign_label_id(String assign_label_id) {
        this.assign_label_id = assign_label_id;
    }

    public String getAssign_label_title() {
        return assign_label_title;
    }

    public void setAssign_label_title(String assign_label_title) {
        this.assign_label_title = assign_label_title;
    }

    public String getFollower_user_id() {
        return follower_user_id;
    }

    public void setFollower_user_id(String follower_user_id) {
        this.follower_user_id = follower_user_id;
    }

    public String getFollower_post_id() {
        return follower_post_id;
    }

    public void setFollower_post_id(String follower_post_id) {
        this.follower_post_id = follower_post_id;
    }

    public String getDirective_label_title() {
        return directive_label_title;
    }

    public void setDirective_label_title(String directive_label_title) {
        this.directive_label_title = directive_label_title;
    }

    public String getFollower_user_name() {
        return follower_user_name;
    }

    public void setFollower_user_name(String follower_user_name) {
        this.follower_user_name = follower_user_name;
    }

    public String getFollowCount() {
        return followCount;
    }

    public void setFollowCount(String followCount) {
        this.followCount = followCount;
    }

    public String getDone_assign_file_count() {
        return done_assign_file_count;
    }

    public void setDone_assign_file_count(String done_assign_file_count) {
        this.done_assign_file_count = done_assign_file_count;
    }

    public String getMeetingMembersId() {
        return MeetingMembersId;
    }

    /**
     * The parameter is named s, but it assigns MeetingMembersId like any other setter; passing
     * null clears the value.
     */
    public void setMeetingMembersId(String s) {
        this.MeetingMembersId = s;
    }

    public String getDone_label_title() {
        return done_label_title;
    }

    public void setDone_label_title(String done_label_title) {
        this.done_label_title = done_label_title;
    }

    public String getLast_follow() {
        return last_follow;
    }

    public void setLast_follow(String last_follow) {
        this.last_follow = last_follow;
    }

    public String getAssign_image() {
        return assign_image;
    }

    public void setAssign_image(String assign_image) {
        this.assign_image = assign_image;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getDate_due_unix_time() {
        return date_due_unix_time;
    }

    public void setDate_due_unix_time(String date_due_unix_time) {
        this.date_due_unix_time = date_due_unix_time;
    }

    public String getDate_follow_unix_time() {
        return date_follow_unix_time;
    }

    public void setDate_follow_unix_time(String date_follow_unix_time) {
        this.date_follow_unix_time = date_follow_unix_time;
    }

    public String getAssigner_status() {
        return assigner_status;
    }

    public void setAssigner_status(String assigner_status) {
        this.assigner_status = assigner_status;
    }

    public String getFollower_status() {
        return follower_status;
    }

    public void setFollower_status(String follower_status) {
        this.follower_status = follower_status;
    }

    /**
     * Returns main_status as stored; it does not fall back to assigner_status or follower_status
     * when null.
     */
    public String getMain_status() {
        return main_status;
    }

    public void setMain_status(String main_status) {
        this.main_status = main_status;
    }
}
