/*
 * Holds one user's profile as mutable fields with getter and setter pairs and no logic of its own,
 * so whatever fills it through the setters decides every value. It implements Serializable so a
 * filled instance can pass whole through Java serialization, which also needs the skills list and
 * its Skill objects to be serializable. There is no explicit constructor, so a new instance starts
 * with null references, 0 in the int fields and null in the Boolean flags.
 */
package ir.soldafen.mahansocial.Class;

import ir.soldafen.mahansocial.Model.Skill;

import java.io.Serializable;
import java.util.List;

public class ProfileInfo implements Serializable {

    /**
     * Text fields, including counts such as total_view, total_friend, total_pages and
     * activity_points, are stored as String, so callers must parse them before doing arithmetic
     * and must handle null or non-numeric text.
     */
    private String full_name;
    private String birthday;
    private String first_name;
    private String last_name;
    private String user_image;
    private String country_iso;
    private String user_group_id;
    private String last_activity;
    private String joined;
    private String city_location;
    private String total_view;

    private String email;
    private String user_name;
    private String activity_points;
    private String total_friend;
    private String total_pages;
    private String work_phone;
    private String work_phone_internal;
    private String job_post;
    private String job_place;
    private String mobile;
    private String membership;
    /**
     * Null until setSkills is called; the getter and setter pass the same list reference, so
     * changes a caller makes to the returned list show up in this object.
     */
    private List<Skill> skills;

    /**
     * These flags use the Boolean wrapper, so an unset flag is null rather than false; unboxing
     * it, for example in if (getIs_friend()), throws NullPointerException, while
     * Boolean.TRUE.equals(...) treats null as false.
     */
    private Boolean send_request;
    private Boolean is_friend;
    private Boolean is_online;
    private Boolean view_profile;

    /**
     * Plain int fields default to 0, so an unset request_id, request_sender_user_id, weight or
     * height reads as 0 and cannot be told apart from a real 0.
     */
    private int request_id;
    private int request_sender_user_id;
    /**
     * Unlike the neighbouring ints, the cover value is a String and starts as null.
     */
    private String user_cover;
    private int weight;
    private int height;

    public String getFull_name() {
        return full_name;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public String getUser_image() {
        return user_image;
    }

    public void setUser_image(String user_image) {
        this.user_image = user_image;
    }

    public String getCountry_iso() {
        return country_iso;
    }

    public void setCountry_iso(String country_iso) {
        this.country_iso = country_iso;
    }

    public String getUser_group_id() {
        return user_group_id;
    }

    public void setUser_group_id(String user_group_id) {
        this.user_group_id = user_group_id;
    }

    public String getLast_activity() {
        return last_activity;
    }

    public void setLast_activity(String last_activity) {
        this.last_activity = last_activity;
    }

    public String getJoined() {
        return joined;
    }

    public void setJoined(String joined) {
        this.joined = joined;
    }

    public String getCity_location() {
        return city_location;
    }

    public void setCity_location(String city_location) {
        this.city_location = city_location;
    }

    public String getTotal_view() {
        return total_view;
    }

    public void setTotal_view(String total_view) {
        this.total_view = total_view;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getActivity_points() {
        return activity_points;
    }

    public void setActivity_points(String activity_points) {
        this.activity_points = activity_points;
    }

    public String getTotal_friend() {
        return total_friend;
    }

    public void setTotal_friend(String total_friend) {
        this.total_friend = total_friend;
    }

    public String getTotal_pages() {
        return total_pages;
    }

    public void setTotal_pages(String total_pages) {
        this.total_pages = total_pages;
    }

    public String getWork_phone() {
        return work_phone;
    }

    public void setWork_phone(String work_phone) {
        this.work_phone = work_phone;
    }

    public String getWork_phone_internal() {
        return work_phone_internal;
    }

    public void setWork_phone_internal(String work_phone_internal) {
        this.work_phone_internal = work_phone_internal;
    }

    public String getJob_post() {
        return job_post;
    }

    public void setJob_post(String job_post) {
        this.job_post = job_post;
    }

    public String getJob_place() {
        return job_place;
    }

    public void setJob_place(String job_place) {
        this.job_place = job_place;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Returns null, not false, when the flag was never set.
     */
    public Boolean getSend_request() {
        return send_request;
    }

    public void setSend_request(Boolean send_request) {
        this.send_request = send_request;
    }

    /**
     * Returns 0 when no request id has been set.
     */
    public int getRequest_id() {
        return request_id;
    }

    public void setRequest_id(int request_id) {
        this.request_id = request_id;
    }

    public Boolean getIs_friend() {
        return is_friend;
    }

    public void setIs_friend(Boolean is_friend) {
        this.is_friend = is_friend;
    }

    public int getRequest_sender_user_id() {
        return request_sender_user_id;
    }

    public void setRequest_sender_user_id(int request_sender_user_id) {
        this.request_sender_user_id = request_sender_user_id;
    }

    public Boolean getIs_online() {
        return is_online;
    }

    public void setIs_online(Boolean is_online) {
        this.is_online = is_online;
    }

    public Boolean getView_profile() {
        return view_profile;
    }

    public void setView_profile(Boolean view_profile) {
        this.view_profile = view_profile;
    }

    public String getMembership() {
        return membership;
    }

    public void setMembership(String membership) {
        this.membership = membership;
    }

    public List<Skill> getSkills() {
        return skills;
    }

    public void setSkills(List<Skill> skills) {
        this.skills = skills;
    }

    public String getUser_cover() {
        return user_cover;
    }

    public void setUser_cover(String user_cover) {
        this.user_cover = user_cover;
    }

    /**
     * No unit or range check is made, so any value passed to setWeight is kept as it is.
     */
    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
