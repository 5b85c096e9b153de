/*
 * Holds one suggestion record as plain state with getter and setter pairs. No method computes,
 * checks or converts anything: each getter returns the field as stored and each setter overwrites
 * it. Almost every value, including counts and yes/no markers, is kept as a String, so callers
 * must parse it themselves. Only the user list and the committee info are typed objects. The
 * record travels inside serverResponsePishnahads, which pairs it with access and vote data.
 */
package ir.soldafen.mahansocial.Model.Offers;

import java.util.List;

/**
 * All fields are package-private and have no initializer, so any value that is never set stays
 * null, and callers must handle null for every getter.
 */
public class serverResponsePishnahad {
    String problem_explain;
    String proceedings;
    String proceedings_attachments;
    String subject;
    /**
     * The list is stored and returned by reference, so a caller that changes the list returned by
     * get_users also changes what this object holds.
     */
    List<ServerResponseUsers> _users;

    /**
     * All of these share one String declaration. Counts such as feed_total_like,
     * feed_total_dislike, feed_total_comment and total_dislike are text, not numbers. Flags such
     * as is_locked, is_expert_done and is_reevaluated have no boolean form here, so their
     * true/false encoding is whatever text was stored.
     */
    String announcement_id,start_evaluate_time,pishnahad_type,follow_up_code,pishnahad_id,advantage_attachments,advantage ,result_evaluate,suggest_explain ,suggest_attachments,feed_total_comment ,feed_total_like,feed_total_dislike,problem_attachments,user_percent_3 ,is_expert_done ,user_assign_expert ,expert,create_date,do_status ,committee ,total_dislike,create_user,is_locked,is_reevaluated,announcement_name;

    public String getPishnahad_id() {
        return pishnahad_id;
    }

    public void setPishnahad_id(String pishnahad_id) {
        this.pishnahad_id = pishnahad_id;
    }

    public String getCreate_user() {
        return create_user;
    }

    public void setCreate_user(String create_user) {
        this.create_user = create_user;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getStart_evaluate_time() {
        return start_evaluate_time;
    }

    public void setStart_evaluate_time(String start_evaluate_time) {
        this.start_evaluate_time = start_evaluate_time;
    }

    /**
     * Returns the raw text. A caller that needs a number must parse it and deal with null or
     * non-numeric values itself.
     */
    public String getTotal_dislike() {
        return total_dislike;
    }

    public void setTotal_dislike(String total_dislike) {
        this.total_dislike = total_dislike;
    }

    public String getResult_evaluate() {
        return result_evaluate;
    }

    public void setResult_evaluate(String result_evaluate) {
        this.result_evaluate = result_evaluate;
    }

    /**
     * The lock state comes back as text, so compare it as a string. Null means the value was never
     * set, not that the record is unlocked.
     */
    public String getIs_locked() {
        return is_locked;
    }

    public void setIs_locked(String is_locked) {
        this.is_locked = is_locked;
    }

    /**
     * This typed committee object is separate from the committee String above. Both are set
     * independently, and nothing here keeps them in step.
     */
    ServerResponseCommitteeInfo committee_info;

    public String getDo_status() {
        return do_status;
    }

    public void setDo_status(String do_status) {
        this.do_status = do_status;
    }

    public String getAdvantage() {
        return advantage;
    }

    public void setAdvantage(String advantage) {
        this.advantage = advantage;
    }

    public String getAdvantage_attachments() {
        return advantage_attachments;
    }

    public void setAdvantage_attachments(String advantage_attachments) {
        this.advantage_attachments = advantage_attachments;
    }

    public String getAnnouncement_id() {
        return announcement_id;
    }

    public void setAnnouncement_id(String announcement_id) {
        this.announcement_id = announcement_id;
    }

    public String getCommittee() {
        return committee;
    }

    public void setCommittee(String committee) {
        this.committee = committee;
    }

    public String getExpert() {
        return expert;
    }

    public void setExpert(String expert) {
        this.expert = expert;
    }

    /**
     * The comment count is text. For example, "12" must be turned into 12 before any arithmetic,
     * and null gives no count at all.
     */
    public String getFeed_total_comment() {
        return feed_total_comment;
    }

    public void setFeed_total_comment(String feed_total_comment) {
        this.feed_total_comment = feed_total_comment;
    }

    public String getFeed_total_dislike() {
        return feed_total_dislike;
    }

    public void setFeed_total_dislike(String feed_total_dislike) {
        this.feed_total_dislike = feed_total_dislike;
    }

    public String getFeed_total_like() {
        return feed_total_like;
    }

    public void setFeed_total_like(String feed_total_like) {
        this.feed_total_like = feed_total_like;
    }

    public String getFollow_up_code() {
        return follow_up_code;
    }

    public void setFollow_up_code(String follow_up_code) {
        this.follow_up_code = follow_up_code;
    }

    public String getIs_expert_done() {
        return is_expert_done;
    }

    public void setIs_expert_done(String is_expert_done) {
        this.is_expert_done = is_expert_done;
    }

    public String getIs_reevaluated() {
        return is_reevaluated;
    }

    public void setIs_reevaluated(String is_reevaluated) {
        this.is_reevaluated = is_reevaluated;
    }

    public String getPishnahad_type() {
        return pishnahad_type;
    }

    public void setPishnahad_type(String pishnahad_type) {
        this.pishnahad_type = pishnahad_type;
    }

    public String getProblem_attachments() {
        return problem_attachments;
    }

    public void setProblem_attachments(String problem_attachments) {
        this.problem_attachments = problem_attachments;
    }

    public String getProblem_explain() {
        return problem_explain;
    }

    public void setProblem_explain(String problem_explain) {
        this.problem_explain = problem_explain;
    }

    public String getProceedings() {
        return proceedings;
    }

    public void setProceedings(String proceedings) {
        this.proceedings = proceedings;
    }

    public String getProceedings_attachments() {
        return proceedings_attachments;
    }

    public void setProceedings_attachments(String proceedings_attachments) {
        this.proceedings_attachments = proceedings_attachments;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getSuggest_attachments() {
        return suggest_attachments;
    }

    public void setSuggest_attachments(String suggest_attachments) {
        this.suggest_attachments = suggest_attachments;
    }

    public String getSuggest_explain() {
        return suggest_explain;
    }

    public void setSuggest_explain(String suggest_explain) {
        this.suggest_explain = suggest_explain;
    }

    public String getUser_assign_expert() {
        return user_assign_expert;
    }

    public void setUser_assign_expert(String user_assign_expert) {
        this.user_assign_expert = user_assign_expert;
    }

    /**
     * The percentage is stored as text with no range check, so a value such as "75" must be parsed
     * before use. Nothing limits it to 0 to 100.
     */
    public String getUser_percent_3() {
        return user_percent_3;
    }

    public void setUser_percent_3(String user_percent_3) {
        this.user_percent_3 = user_percent_3;
    }

    public ServerResponseCommitteeInfo getCommittee_info() {
        return committee_info;
    }

    /**
     * Replaces the committee object outright. Passing null clears it, and getCommittee_info then
     * returns null.
     */
    public void setCommittee_info(ServerResponseCommitteeInfo committee_info) {
        this.committee_info = committee_info;
    }

    public List<ServerResponseUsers> get_users() {
        return _users;
    }

    /**
     * Stores the caller's list itself, not a copy, so later edits to that list show up through
     * get_users.
     */
    public void set_users(List<ServerResponseUsers> _users) {
        this._users = _users;
    }

    public String getAnnouncement_name() {
        return announcement_name;
    }

    public void setAnnouncement_name(String announcement_name) {
        this.announcement_name = announcement_name;
    }
}
