/*
 * Holds one assignment row: who is assigned by post and user, who follows it, its type, due and
 * follow dates, completion details and a follow count. All values except directiveId are Strings
 * passed through unchanged; the class does no parsing, checking or syncing between fields. It is
 * Serializable with no transient field, so every field travels with the object.
 */
package ir.soldafen.mahansocial.Model.Meeting;

import java.io.Serializable;

public class Assign implements Serializable {
    /**
     * Only primitive field: it reads 0, not null, after the no-argument constructor, so 0 cannot
     * be told apart from an unset id.
     */
    private int directiveId;
    private String assign_row;
    private String assign_id;
    /**
     * assign_type, type and typeId are three separate text fields; no code here derives one from
     * another.
     */
    private String assign_type;
    private String post_name;
    private String post_id;
    private String user_id;
    /**
     * Names and ids are stored side by side for both the assignee and the follower and are set one
     * by one, so a changed id does not refresh its name.
     */
    private String user_name;
    private String follower_id;
    private String follower_name;
    private String follower_post_id;
    private String follower_post_name;
    private String type;
    private String typeId;
    /**
     * Each date comes in two forms, date_due with date_due_unix and date_follow with
     * date_follow_unix, set by separate setters; nothing keeps a pair in step, so a caller
     * changing one must change the other itself.
     */
    private String date_due;
    private String date_due_unix;
    private String date_follow;
    private String date_follow_unix;
    /**
     * done, done_text and done_date are separate Strings with no rule linking them, so a row may
     * carry a done_date while done is null.
     */
    private String done;
    private String done_text;
    private String done_date;
    /**
     * A count stored as text; a caller turning it into a number with Integer.parseInt gets 3 from
     * "3" but a NumberFormatException from null or an empty string.
     */
    private String followCount;
    /**
     * Kept separate from assign_id; the class has no equals or hashCode, so two objects with the
     * same ids are still different in lists and sets, and any matching must compare these fields
     * explicitly.
     */
    private String assignUniqueId;


    /**
     * Leaves every String null and directiveId at 0.
     */
    public Assign() {
    }

    /**
     * Twenty-three positional arguments in field order, starting with the int directiveId; a swap
     * between two String arguments compiles and stores values in the wrong fields unnoticed.
     */
    public Assign(int directiveId, String assign_row, String assign_id, String assign_type, String post_name, String post_id, String user_id, String user_name, String follower_id, String follower_name, String follower_post_id, String follower_post_name, String type, String typeId, String date_due, String date_due_unix, String date_follow, String date_follow_unix, String done, String done_text, String done_date, String followCount, String assignUniqueId) {
        this.directiveId = directiveId;
        this.assign_row = assign_row;
        this.assign_id = assign_id;
        this.assign_type = assign_type;
        this.post_name = post_name;
        this.post_id = post_id;
        this.user_id = user_id;
        this.user_name = user_name;
        this.follower_id = follower_id;
        this.follower_name = follower_name;
        this.follower_post_id = follower_post_id;
        this.follower_post_name = follower_post_name;
        this.type = type;
        this.typeId = typeId;
        this.date_due = date_due;
        this.date_due_unix = date_due_unix;
        this.date_follow = date_follow;
        this.date_follow_unix = date_follow_unix;
        this.done = done;
        this.done_text = done_text;
        this.done_date = done_date;
        this.followCount = followCount;
        this.assignUniqueId = assignUniqueId;
    }

    public String getAssignUniqueId() {
        return assignUniqueId;
    }

    public void setAssignUniqueId(String assignUniqueId) {
        this.assignUniqueId = assignUniqueId;
    }

    public String getDate_due_unix() {
        return date_due_unix;
    }

    public void setDate_due_unix(String date_due_unix) {
        this.date_due_unix = date_due_unix;
    }

    public int getDirectiveId() {
        return directiveId;
    }

    public void setDirectiveId(int directiveId) {
        this.directiveId = directiveId;
    }

    public String getAssign_id() {
        return assign_id;
    }

    public void setAssign_id(String assign_id) {
        this.assign_id = assign_id;
    }

    public String getAssign_type() {
        return assign_type;
    }

    public void setAssign_type(String assign_type) {
        this.assign_type = assign_type;
    }

    public String getPost_name() {
        return post_name;
    }

    public void setPost_name(String post_name) {
        this.post_name = post_name;
    }

    public String getPost_id() {
        return post_id;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getFollower_id() {
        return follower_id;
    }

    public void setFollower_id(String follower_id) {
        this.follower_id = follower_id;
    }

    public String getFollower_name() {
        return follower_name;
    }

    public void setFollower_name(String follower_name) {
        this.follower_name = follower_name;
    }

    public String getFollower_post_id() {
        return follower_post_id;
    }

    public void setFollower_post_id(String follower_post_id) {
        this.follower_post_id = follower_post_id;
    }

    public String getFollower_post_name() {
        return follower_post_name;
    }

    public void setFollower_post_name(String follower_post_name) {
        this.follower_post_name = follower_post_name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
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

    public String getDate_follow_unix() {
        return date_follow_unix;
    }

    public void setDate_follow_unix(String date_follow_unix) {
        this.date_follow_unix = date_follow_unix;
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

    public String getDone_date() {
        return done_date;
    }

    public void setDone_date(String done_date) {
        this.done_date = done_date;
    }

    public String getFollowCount() {
        return followCount;
    }

    public void setFollowCount(String followCount) {
        this.followCount = followCount;
    }

    public String getAssign_row() {
        return assign_row;
    }

    public void setAssign_row(String assign_row) {
        this.assign_row = assign_row;
    }
}
