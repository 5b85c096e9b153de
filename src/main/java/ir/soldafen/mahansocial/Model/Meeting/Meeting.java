/*
 * Holds one meeting as a flat record: identifying and scheduling Strings, role fields for head,
 * secretary, clerk and a single member, and lists of guests, agendas, directives, members and
 * other features. Most fields are public and also have getter and setter pairs, so direct field
 * access and the accessors read and write the same storage. A 17-argument constructor fills the
 * core ids, dates, status and role user ids. Everything else, every list included, stays null
 * until set. No method validates, parses or links any value to another.
 */
package ir.soldafen.mahansocial.Model.Meeting;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization writes every non-transient field, so the element types of guests, agendas,
 * directives, members and meetingOtherFeatures must be Serializable for a populated meeting to
 * serialize. No serialVersionUID is declared, so adding or removing a field changes the derived id
 * and older serialized forms no longer load.
 */
public class Meeting implements Serializable {

    /**
     * These three lists are null after either constructor, so code that reads them must check for
     * null or call the setter first.
     */
    public List<MeetingGuest> guests ;
    public List<Agenda> agendas ;
    public List<Directive> directives ;
    /**
     * The meet* Strings are set only through their setters or by direct assignment. Neither
     * constructor touches them, so they stay null on a freshly built meeting.
     */
    public String meetCategory;
    public String meetLabel;
    public String meetLocation;
    public String meetEssentials;
    public String meetUnit;
    public String meetTarget;
    /**
     * Reference ids are held as Strings, not numbers. No parsing happens here, and an empty or
     * non-numeric id is stored as is.
     */
    public String meeting_room_id ;
    public String meeting_category_id ;
    public String meeting_label_id ;
    public String meeting_department_id ;
    public String meeting_objective_id ;
    public String meeting_follow_id ;
    public String meeting_has_suggest ;
    public String meeting_detail ;
     /**
      * Dates such as this one are plain Strings. This class never parses or compares them, so
      * their format is whatever the caller supplies.
      */
     public String meeting_modify_date ;
    public String meeting_module_type ;
    public String meeting_module_id ;
    public String meeting_number ;

    /**
     * Clerk, secretary and head each get a post id, a parent post id and a user name. head_user_id
     * sits with them, while secretary_user_id and clerk_user_id are declared further down.
     */
    public String clerk_post_id ;
    public String clerk_parent_post_id ;
    public String clerk_user_name ;
    public String secretary_post_id ;
    public String secretary_parent_post_id ;
    public String secretary_user_name ;
    public String head_user_id ;
    public String head_post_id ;
    public String head_parent_post_id ;
    public String head_user_name ;
    public String meeting_room_name ;
    /**
     * These member_* fields describe one member in flattened form, alongside the separate members
     * list. Nothing here keeps the two consistent.
     */
    public String member_attendence ;
    public String member_accept_text ;
    public String member_status ;
    public String member_user_name ;
    public String member_parent_post_id ;
    public String member_post_id ;
    public String member_id ;
    public String member_type ;
    /**
     * Neither constructor sets the creator or modifier values.
     */
    public String meeting_create_user ;
    public  String meeting_modify_user ;
    /**
     * Package-private and true by default, so a meeting counts as accessible until
     * setAccessiblity(false) runs. Code in other packages must go through the accessors.
     */
    boolean accessiblity = true;
    /**
     * These three fields are private and reachable only through their accessors. Neither
     * constructor sets them.
     */
    private String equipment;
    private String meeting_objective_title;
    private String meeting_summery;
    public List<MeetingUser> members ;
    public List<MeetingOtherFeatures> meetingOtherFeatures ;
    /**
     * The member, secretary and clerk user ids are among the values the 17-argument constructor
     * fills.
     */
    public String member_user_id ;
    public String secretary_user_id ;
    public String clerk_user_id ;
    public String meeting_abstract ;

    public String meeting_id ;

    public String meeting_title ;
    public String meeting_start_date ;
    public String meeting_end_date ;
    public String meeting_status ;
    public String meeting_create_date ;
   /**
    * Leaves every String and list null and accessiblity true. Fields are then filled one by one
    * through setters or direct assignment.
    */
   public Meeting(){

    }

    /**
     * Argument order is meeting_id, meeting_number, meeting_title, start and end dates, status,
     * then the room, category, label, department and objective ids, member_id, member_user_id,
     * then the head, secretary and clerk user ids, and meeting_abstract last. All 17 are Strings,
     * so swapping two compiles silently; for example, passing the start date third stores it as
     * meeting_title. Fields not listed stay null, including every list, the role post ids and
     * names, and meeting_create_date.
     */
    public Meeting(String meeting_id, String meeting_number, String meeting_title, String meeting_start_date, String meeting_end_date, String meeting_status, String meeting_room_id, String meeting_category_id, String meeting_label_id, String meeting_department_id, String meeting_objective_id, String member_id, String member_user_id, String head_user_id, String secretary_user_id, String clerk_user_id, String meeting_abstract) {
        this.meeting_id = meeting_id;
        this.meeting_number = meeting_number;
        this.meeting_title = meeting_title;
        this.meeting_start_date = meeting_start_date;
        this.meeting_end_date = meeting_end_date;
        this.meeting_status = meeting_status;
        this.meeting_room_id = meeting_room_id;
        this.meeting_category_id = meeting_category_id;
        this.meeting_label_id = meeting_label_id;
        this.meeting_department_id = meeting_department_id;
        this.meeting_objective_id = meeting_objective_id;
        this.member_id = member_id;
        this.member_user_id = member_user_id;
        this.head_user_id = head_user_id;
        this.secretary_user_id = secretary_user_id;
        this.clerk_user_id = clerk_user_id;
        this.meeting_abstract = meeting_abstract;
    }

    /**
     * Returns the stored flag as is; nothing else in this class reads or changes it.
     */
    public boolean isAccessiblity() {
        return accessiblity;
    }

    public void setAccessiblity(boolean accessiblity) {
        this.accessiblity = accessiblity;
    }

    /**
     * Returns the same list reference the meeting holds, not a copy, so adding to the returned
     * list changes this meeting. It is null until setMembers runs.
     */
    public List<MeetingUser> getMembers() {
        return members;
    }

    /**
     * Stores the caller's list reference directly, so later changes made through that reference
     * are visible here. null is accepted.
     */
    public void setMembers(List<MeetingUser> members) {
        this.members = members;
    }

    /**
     * Like getMembers, this returns the held reference and is null until set.
     */
    public List<MeetingOtherFeatures> getMeetingOtherFeatures() {
        return meetingOtherFeatures;
    }

    public void setMeetingOtherFeatures(List<MeetingOtherFeatures> meetingOtherFeatures) {
        this.meetingOtherFeatures = meetingOtherFeatures;
    }

    /**
     * Returns whichever value came last: the one from the constructor, from setMeeting_id, or from
     * a direct write to the public field.
     */
    public String getMeeting_id() {
        return meeting_id;
    }

    public void setMeeting_id(String meeting_id) {
        this.meeting_id = meeting_id;
    }

    public String getMeeting_end_date() {
        return meeting_end_date;
    }

    public void setMeeting_end_date(String meeting_end_date) {
        this.meeting_end_date = meeting_end_date;
    }

    /**
     * The meet* accessors only read and replace their fields. No link is kept between, for
     * example, meetCategory and meeting_category_id.
     */
    public String getMeetTarget() {
        return meetTarget;
    }

    public void setMeetTarget(String meetTarget) {
        this.meetTarget = meetTarget;
    }

    public String getMeetUnit() {
        return meetUnit;
    }

    public void setMeetUnit(String meetUnit) {
        this.meetUnit = meetUnit;
    }

    public String getMeetLabel() {
        return meetLabel;
    }

    public void setMeetLabel(String meetLabel) {
        this.meetLabel = meetLabel;
    }

    public String getMeetCategory() {
        return meetCategory;
    }

    public void setMeetCategory(String meetCategory) {
        this.meetCategory = meetCategory;
    }

    public String getMeetLocation() {
        return meetLocation;
    }

    public void setMeetLocation(String meetLocation) {
        this.meetLocation = meetLocation;
    }

    public String getMeetEssentials() {
        return meetEssentials;
    }

    public void setMeetEssentials(String meetEssentials) {
        this.meetEssentials = meetEssentials;
    }

    public String getMeeting_title() {
        return meeting_title;
    }

    public void setMeeting_title(String meeting_title) {
        this.meeting_title = meeting_title;
    }

    /**
     * Status is a free String; no set of allowed values is checked here.
     */
    public String getMeeting_status() {
        return meeting_status;
    }

    public void setMeeting_status(String meeting_status) {
        this.meeting_status = meeting_status;
    }

    public String getMeeting_start_date() {
        return meeting_start_date;
    }

    public void setMeeting_start_date(String meeting_start_date) {
        this.meeting_start_date = meeting_start_date;
    }

    /**
     * meeting_create_date is not a constructor argument, so this returns null unless it was set
     * separately.
     */
    public String getMeeting_create_date() {
        return meeting_create_date;
    }

    public void setMeeting_create_date(String meeting_create_date) {
        this.meeting_create_date = meeting_create_date;
    }

    public String getMeeting_room_id() {
        return meeting_room_id;
    }

    public void setMeeting_room_id(String meeting_room_id) {
        this.meeting_room_id = meeting_room_id;
    }

    public String getMeeting_category_id() {
        return meeting_category_id;
    }

    public void setMeeting_category_id(String meeting_category_id) {
        this.meeting_category_id = meeting_category_id;
    }

    public String getMeeting_label_id() {
        return meeting_label_id;
    }

    public void setMeeting_label_id(String meeting_label_id) {
        this.meeting_label_id = meeting_label_id;
    }

    public String getMeeting_department_id() {
        return meeting_department_id;
    }

    public void setMeeting_department_id(String meeting_department_id) {
        this.meeting_department_id = meeting_department_id;
    }

    public String getMeeting_objective_id() {
        return meeting_objective_id;
    }

    public void setMeeting_objective_id(String meeting_objective_id) {
        this.meeting_objective_id = meeting_objective_id;
    }

    public String getMeeting_follow_id() {
        return meeting_follow_id;
    }

    public void setMeeting_follow_id(String meeting_follow_id) {
        this.meeting_follow_id = meeting_follow_id;
    }

    public String getMeeting_has_suggest() {
        return meeting_has_suggest;
    }

    public void setMeeting_has_suggest(String meeting_has_suggest) {
        this.meeting_has_suggest = meeting_has_suggest;
    }

    public String getMeeting_abstract() {
        return meeting_abstract;
    }

    public void setMeeting_abstract(String meeting_abstract) {
        this.meeting_abstract = meeting_abstract;
    }

    public String getMeeting_detail() {
        return meeting_detail;
    }

    public void setMeeting_detail(String meeting_detail) {
        this.meeting_detail = meeting_detail;
    }

    public String getMeeting_create_user() {
        return meeting_create_user;
    }

    public void setMeeting_create_user(String meeting_create_user) {
        this.meeting_create_user = meeting_create_user;
    }

    public String getMeeting_modify_user() {
        return meeting_modify_user;
    }

    public void setMeeting_modify_user(String meeting_modify_user) {
        this.meeting_modify_user = meeting_modify_user;
    }

    public String getMeeting_modify_date() {
        return meeting_modify_date;
    }

    public void setMeeting_modify_date(String meeting_modify_date) {
        this.meeting_modify_date = meeting_modify_date;
    }

    public String getMeeting_module_type() {
        return meeting_module_type;
    }

    public void setMeeting_module_type(String meeting_module_type) {
        this.meeting_module_type = meeting_module_type;
    }

    public String getMeeting_module_id() {
        return meeting_module_id;
    }

    public void setMeeting_module_id(String meeting_module_id) {
        this.meeting_module_id = meeting_module_id;
    }

    public String getMeeting_number() {
        return meeting_number;
    }

    public void setMeeting_number(String meeting_number) {
        this.meeting_number = meeting_number;
    }

    /**
     * The member_* accessors describe one member. Setting them does not touch the members list,
     * and changing that list does not update them.
     */
    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getMember_post_id() {
        return member_post_id;
    }

    public void setMember_post_id(String member_post_id) {
        this.member_post_id = member_post_id;
    }

    public String getMember_parent_post_id() {
        return member_parent_post_id;
    }

    public void setMember_parent_post_id(String member_parent_post_id) {
        this.member_parent_post_id = member_parent_post_id;
    }

    public String getMember_user_id() {
        return member_user_id;
    }

    public void setMember_user_id(String member_user_id) {
        this.member_user_id = member_user_id;
    }

    public String getMember_user_name() {
        return member_user_name;
    }

    public void setMember_user_name(String member_user_name) {
        this.member_user_name = member_user_name;
    }

    public String getMember_type() {
        return member_type;
    }

    public void setMember_type(String member_type) {
        this.member_type = member_type;
    }

    public String getMember_status() {
        return member_status;
    }

    public void setMember_status(String member_status) {
        this.member_status = member_status;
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

    public String getMeeting_room_name() {
        return meeting_room_name;
    }

    public void setMeeting_room_name(String meeting_room_name) {
        this.meeting_room_name = meeting_room_name;
    }

    /**
     * head_user_id comes from the constructor, but head_post_id, head_parent_post_id and
     * head_user_name stay null until their setters run.
     */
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

    public String getHead_parent_post_id() {
        return head_parent_post_id;
    }

    public void setHead_parent_post_id(String head_parent_post_id) {
        this.head_parent_post_id = head_parent_post_id;
    }

    public String getHead_user_name() {
        return head_user_name;
    }

    public void setHead_user_name(String head_user_name) {
        this.head_user_name = head_user_name;
    }

    /**
     * Secretary and clerk follow the same pattern: the user id can come from the constructor,
     * while the post ids and user name come only from setters.
     */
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

    public String getSecretary_parent_post_id() {
        return secretary_parent_post_id;
    }

    public void setSecretary_parent_post_id(String secretary_parent_post_id) {
        this.secretary_parent_post_id = secretary_parent_post_id;
    }

    public String getSecretary_user_name() {
        return secretary_user_name;
    }

    public void setSecretary_user_name(String secretary_user_name) {
        this.secretary_user_name = secretary_user_name;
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

    public String getClerk_parent_post_id() {
        return clerk_parent_post_id;
    }

    public void setClerk_parent_post_id(String clerk_parent_post_id) {
        this.clerk_parent_post_id = clerk_parent_post_id;
    }

    public String getClerk_user_name() {
        return clerk_user_name;
    }

    public void setClerk_user_name(String clerk_user_name) {
        this.clerk_user_name = clerk_user_name;
    }

    /**
     * Returns the held list. Each Directive carries its own meetingId, which this class never sets
     * or compares with meeting_id.
     */
    public List<Directive> getDirectives() {
        return directives;
    }

    /**
     * Replaces the list reference and stores the elements as given, so their meetingId values are
     * not rewritten to match this meeting.
     */
    public void setDirectives(List<Directive> directives) {
        this.directives = directives;
    }

    /**
     * Guests and agendas follow the same rule as directives: the held reference is returned, and
     * it is null until set.
     */
    public List<MeetingGuest> getGuests() {
        return guests;
    }

    public void setGuests(List<MeetingGuest> guests) {
        this.guests = guests;
    }

    public List<Agenda> getAgendas() {
        return agendas;
    }

    public void setAgendas(List<Agenda> agendas) {
        this.agendas = agendas;
    }

    /**
     * The only access path to the private equipment field; it is null on any newly built meeting.
     */
    public String getEquipment() {
        return equipment;
    }

    public void setEquipment(String equipment) {
        this.equipment = equipment;
    }

    /**
     * Stored apart from meeting_objective_id; setting one does not change the other.
     */
    public String getMeeting_objective_title() {
        return meeting_objective_title;
    }

    public void setMeeting_objective_title(String meeting_objective_title) {
        this.meeting_objective_title = meeting_objective_title;
    }

    /**
     * meeting_summery is private and kept apart from meeting_abstract and meeting_detail; each one
     * is set on its own.
     */
    public String getMeeting_summery() {
        return meeting_summery;
    }

    public void setMeeting_summery(String meeting_summery) {
        this.meeting_summery = meeting_summery;
    }
}
