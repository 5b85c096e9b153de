/*
 * Mutable holder of task filter criteria: five boolean flags and thirteen string fields, each with
 * a plain getter and setter that store and return the value unchanged. No setter validates, parses
 * or cross-checks its input, so callers decide formats and which combinations make sense. A fresh
 * instance has every flag false and every string null, the only defaults the class supplies.
 */
package ir.soldafen.mahansocial.Task.UI.Filter.model;

public class TaskFilter {

    /**
     * Relative-period flags; nothing here makes them mutually exclusive or links them to the date
     * strings below, so several may be true together.
     */
    private boolean this_week;
    private boolean this_month;
    private boolean today;
    private boolean tomorrow;
    private boolean due_date;
    /**
     * User id criteria kept as strings; null means never set, while an empty string is stored as
     * given.
     */
    private String assign_user_id;
    private String supervisor_user_id;
    private String manager_user_id;
    /**
     * Start and end date ranges as from/to string pairs; no order between from and to is checked,
     * so a from later than its to is kept as is.
     */
    private String start_date_from;
    private String start_date_to;
    private String end_date_from;
    private String end_date_to;
    /**
     * Remaining criteria are opaque strings whose allowed values are decided outside this class.
     */
    private String project_id;
    private String done_status;
    private String approve_status;
    private String priority;
    private String parent_type;
    private String parent_id;

    /**
     * Accessors below map one-to-one onto the fields, each reading or writing only its own field.
     */
    public String getAssign_user_id() {
        return assign_user_id;
    }

    public void setAssign_user_id(String assign_user_id) {
        this.assign_user_id = assign_user_id;
    }

    public String getSupervisor_user_id() {
        return supervisor_user_id;
    }

    public void setSupervisor_user_id(String supervisor_user_id) {
        this.supervisor_user_id = supervisor_user_id;
    }

    public String getManager_user_id() {
        return manager_user_id;
    }

    public void setManager_user_id(String manager_user_id) {
        this.manager_user_id = manager_user_id;
    }

    public String getStart_date_from() {
        return start_date_from;
    }

    public void setStart_date_from(String start_date_from) {
        this.start_date_from = start_date_from;
    }

    public String getStart_date_to() {
        return start_date_to;
    }

    public void setStart_date_to(String start_date_to) {
        this.start_date_to = start_date_to;
    }

    public String getProject_id() {
        return project_id;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }

    public String getDone_status() {
        return done_status;
    }

    public void setDone_status(String done_status) {
        this.done_status = done_status;
    }

    public String getApprove_status() {
        return approve_status;
    }

    public void setApprove_status(String approve_status) {
        this.approve_status = approve_status;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getEnd_date_from() {
        return end_date_from;
    }

    public void setEnd_date_from(String end_date_from) {
        this.end_date_from = end_date_from;
    }

    public String getEnd_date_to() {
        return end_date_to;
    }

    public void setEnd_date_to(String end_date_to) {
        this.end_date_to = end_date_to;
    }

    /**
     * Boolean accessors come after the string ones and follow a different order from the field
     * list.
     */
    public boolean isThis_month() {
        return this_month;
    }

    public void setThis_month(boolean this_month) {
        this.this_month = this_month;
    }

    public boolean isTomorrow() {
        return tomorrow;
    }

    public void setTomorrow(boolean tomorrow) {
        this.tomorrow = tomorrow;
    }

    public boolean isThis_week() {
        return this_week;
    }

    public void setThis_week(boolean this_week) {
        this.this_week = this_week;
    }

    public boolean isDue_date() {
        return due_date;
    }

    public void setDue_date(boolean due_date) {
        this.due_date = due_date;
    }

    public boolean isToday() {
        return today;
    }

    public void setToday(boolean today) {
        this.today = today;
    }

    public String getParent_type() {
        return parent_type;
    }

    public void setParent_type(String parent_type) {
        this.parent_type = parent_type;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }
}
