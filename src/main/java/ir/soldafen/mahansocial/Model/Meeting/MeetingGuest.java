/*
 * Carries one meeting participant record as Serializable public String fields in three groups:
 * plain contact details, member_ fields, and guest fields. The class only stores values; the
 * getters and setters read and write the same public fields, and nothing copies data between
 * groups, so for example name and guest_name can differ. The three constructors fill no fields,
 * all fields, or only the five contact fields; anything not passed stays null.
 */
package ir.soldafen.mahansocial.Model.Meeting;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure; adding, removing
 * or retyping a field changes it and stops older serialized instances from being read back.
 */
public class MeetingGuest implements Serializable {
    /**
     * The five contact fields are set by the five-argument and full constructors; they are
     * independent of guest_name, guest_phone and the other guest fields.
     */
    public String name;
    public String phone;
    public String email;
    public String post;
    public String organize;


    //region Members
    public String id;
    /**
     * Every member value, including ids, dates and accept or attendance values, is a String, so no
     * parsing, range check or date validation happens in this class.
     */
    public String member_id;
    public String member_user_id;
    public String member_post_id;
    public String member_meeting_id;
    public String member_type;
    public String member_status;
    public String member_accept;
    public String member_accept_text;
    public String member_attendence;
    public String member_create_user;
    public String member_modify_user;
    public String member_create_date;
    public String member_modify_date;
    //endregion

    //region Guest
    public String guest_id;
    /**
     * Guest values are likewise unchecked Strings; guest_organiz keeps that spelling, and its
     * getter and setter follow it.
     */
    public String guest_name;
    public String guest_email;
    public String guest_phone;
    public String guest_post;
    public String guest_organiz;
    /**
     * create_date and creator_id have no prefix but sit with the guest fields; they are separate
     * from member_create_date and member_create_user, and each of these fields is set on its own.
     */
    public String create_date;
    public String creator_id;
    //endregion

    public MeetingGuest() {
    }

    /**
     * Takes 27 Strings in this order: id, the five contact fields, the thirteen member_ fields,
     * then guest_id through creator_id. Because every parameter is a String, swapping two
     * arguments still compiles, so callers must follow this order exactly; id comes first here
     * although name is declared first among the fields.
     */
    public MeetingGuest(String id, String name, String phone, String email, String post, String organize, String member_id, String member_user_id, String member_post_id, String member_meeting_id, String member_type, String member_status, String member_accept, String member_accept_text, String member_attendence, String member_create_user, String member_modify_user, String member_create_date, String member_modify_date, String guest_id, String guest_name, String guest_email, String guest_phone, String guest_post, String guest_organiz, String create_date, String creator_id) {
        this.id = id;
        this.name = name;
        this.phone = phone;
        this.email = email;
        this.post = post;
        this.organize = organize;
        this.member_id = member_id;
        this.member_user_id = member_user_id;
        this.member_post_id = member_post_id;
        this.member_meeting_id = member_meeting_id;
        this.member_type = member_type;
        this.member_status = member_status;
        this.member_accept = member_accept;
        this.member_accept_text = member_accept_text;
        this.member_attendence = member_attendence;
        this.member_create_user = member_create_user;
        this.member_modify_user = member_modify_user;
        this.member_create_date = member_create_date;
        this.member_modify_date = member_modify_date;
        this.guest_id = guest_id;
        this.guest_name = guest_name;
        this.guest_email = guest_email;
        this.guest_phone = guest_phone;
        this.guest_post = guest_post;
        this.guest_organiz = guest_organiz;
        this.create_date = create_date;
        this.creator_id = creator_id;
    }

    /**
     * Fills only name, phone, email, post and organize; id and every member_ and guest field
     * remain null, so code reading them must allow for that.
     */
    public MeetingGuest(String name, String phone, String email, String post, String organize) {
        this.name = name;
        this.phone = phone;
        this.email = email;
        this.post = post;
        this.organize = organize;
    }

    /**
     * Accessors map one to one onto the public fields, so a value written directly to a field is
     * what the getter returns, and the reverse.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPost() {
        return post;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public String getOrganize() {
        return organize;
    }

    public void setOrganize(String organize) {
        this.organize = organize;
    }

    //region Members
    public String getMember_id() {
        return member_id;
    }

    /**
     * Setters assign without checks; null or empty values are stored exactly as given.
     */
    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getMember_user_id() {
        return member_user_id;
    }

    public void setMember_user_id(String member_user_id) {
        this.member_user_id = member_user_id;
    }

    public String getMember_post_id() {
        return member_post_id;
    }

    public void setMember_post_id(String member_post_id) {
        this.member_post_id = member_post_id;
    }

    public String getMember_meeting_id() {
        return member_meeting_id;
    }

    public void setMember_meeting_id(String member_meeting_id) {
        this.member_meeting_id = member_meeting_id;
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

    /**
     * Attendance is stored as whatever String is passed; no set of allowed values is enforced
     * here.
     */
    public void setMember_attendence(String member_attendence) {
        this.member_attendence = member_attendence;
    }

    public String getMember_create_user() {
        return member_create_user;
    }

    public void setMember_create_user(String member_create_user) {
        this.member_create_user = member_create_user;
    }

    public String getMember_modify_user() {
        return member_modify_user;
    }

    public void setMember_modify_user(String member_modify_user) {
        this.member_modify_user = member_modify_user;
    }

    public String getMember_create_date() {
        return member_create_date;
    }

    public void setMember_create_date(String member_create_date) {
        this.member_create_date = member_create_date;
    }

    public String getMember_modify_date() {
        return member_modify_date;
    }

    public void setMember_modify_date(String member_modify_date) {
        this.member_modify_date = member_modify_date;
    }
    //endregion

    //region Guest
    public String getGuest_id() {
        return guest_id;
    }

    /**
     * Each guest setter only replaces its own field; changing guest_id does not update member_id
     * or id.
     */
    public void setGuest_id(String guest_id) {
        this.guest_id = guest_id;
    }

    public String getGuest_name() {
        return guest_name;
    }

    public void setGuest_name(String guest_name) {
        this.guest_name = guest_name;
    }

    public String getGuest_email() {
        return guest_email;
    }

    public void setGuest_email(String guest_email) {
        this.guest_email = guest_email;
    }

    public String getGuest_phone() {
        return guest_phone;
    }

    public void setGuest_phone(String guest_phone) {
        this.guest_phone = guest_phone;
    }

    public String getGuest_post() {
        return guest_post;
    }

    public void setGuest_post(String guest_post) {
        this.guest_post = guest_post;
    }

    public String getGuest_organiz() {
        return guest_organiz;
    }

    public void setGuest_organiz(String guest_organiz) {
        this.guest_organiz = guest_organiz;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getCreator_id() {
        return creator_id;
    }

    public void setCreator_id(String creator_id) {
        this.creator_id = creator_id;
    }
    //endregion
}
