/*
 * Models one time sheet entry with two parallel sets of strings, the timesheet_-prefixed fields
 * and their unprefixed counterparts. Nothing copies between the sets, so a value set on one is not
 * seen by the getter of the other, and code that shows a listed entry and code that builds a form
 * must each use its own set. All values, including numbers and flags, are kept as text with plain
 * getters and setters.
 */
package ir.soldafen.mahansocial.Task.Data.Db.Model;

import java.io.Serializable;

/**
 * One time sheet entry of a project. The timesheet_* fields come from the server's list; the plain
 * fields (task_id, duration, progress, description, date, skill) are what the form sends.
 */
public class TimeSheet implements Serializable {
    private String timesheet_id;
    private String user_id;
    private String full_name;
    private String user_image;
    /**
     * Unlike duration, progress, description, date and skill, this field has no
     * timesheet_-prefixed twin.
     */
    private String task_id;
    private String task_name;
    private String timesheet_date;
    /**
     * Duration and progress are strings, so a total or percentage has to parse them and handle
     * null or non-numeric text; the same holds for the unprefixed duration and progress.
     */
    private String timesheet_duration;
    private String timesheet_progress;
    private String timesheet_description;
    private String timesheet_skill;
    /**
     * Both flags are strings rather than booleans, so a check must compare against the text the
     * server sends instead of testing a boolean.
     */
    private String is_done;
    private String supervisor_verify_done;
    /**
     * Separate from timesheet_duration: setting one leaves the other unchanged.
     */
    private String duration;
    private String progress;
    private String description;
    /**
     * Separate from timesheet_date; each is stored exactly as given with no format check.
     */
    private String date;
    private String skill;

    public String getTimesheet_id() {
        return timesheet_id;
    }

    public void setTimesheet_id(String timesheet_id) {
        this.timesheet_id = timesheet_id;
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

    public void setUser_image(String user_image) {
        this.user_image = user_image;
    }

    public String getTask_id() {
        return task_id;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public String getTask_name() {
        return task_name;
    }

    public void setTask_name(String task_name) {
        this.task_name = task_name;
    }

    public String getTimesheet_date() {
        return timesheet_date;
    }

    public void setTimesheet_date(String timesheet_date) {
        this.timesheet_date = timesheet_date;
    }

    public String getTimesheet_duration() {
        return timesheet_duration;
    }

    public void setTimesheet_duration(String timesheet_duration) {
        this.timesheet_duration = timesheet_duration;
    }

    public String getTimesheet_progress() {
        return timesheet_progress;
    }

    public void setTimesheet_progress(String timesheet_progress) {
        this.timesheet_progress = timesheet_progress;
    }

    public String getTimesheet_description() {
        return timesheet_description;
    }

    public void setTimesheet_description(String timesheet_description) {
        this.timesheet_description = timesheet_description;
    }

    public String getTimesheet_skill() {
        return timesheet_skill;
    }

    public void setTimesheet_skill(String timesheet_skill) {
        this.timesheet_skill = timesheet_skill;
    }

    public String getIs_done() {
        return is_done;
    }

    public void setIs_done(String is_done) {
        this.is_done = is_done;
    }

    public String getSupervisor_verify_done() {
        return supervisor_verify_done;
    }

    public void setSupervisor_verify_done(String supervisor_verify_done) {
        this.supervisor_verify_done = supervisor_verify_done;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getSkill() {
        return skill;
    }

    public void setSkill(String skill) {
        this.skill = skill;
    }
}
