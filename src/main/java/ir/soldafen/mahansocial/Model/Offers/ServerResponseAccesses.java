/*
 * Holds 14 permission flags: three role flags (committee member, expert, committee secretary) and
 * eleven isAccessFor flags. Each is a boxed Boolean with its own getter and setter and no logic
 * linking one flag to another. Each accessor name drops the is prefix of its field, so getExpert
 * reads isExpert and getAccessForVote reads isAccessForVote.
 */
package ir.soldafen.mahansocial.Model.Offers;

public class ServerResponseAccesses {
    /**
     * Each flag is a Boolean object, not a primitive, so it stays null when never set. Using a
     * getter directly in an if or with ! unboxes it and throws NullPointerException on null;
     * Boolean.TRUE.equals(getExpert()) treats null as false instead.
     */
    Boolean isCommitteeMember;
    Boolean isExpert;
    Boolean isCommitteeSecretary;
    Boolean isAccessForChangeCommittee;
    Boolean isAccessForUpdateStatus;
    Boolean isAccessForAssignExpert;
    Boolean isAccessForAssignPerform;
    Boolean isAccessForSetDatePerform;
    Boolean isAccessForSetSaveCost;
    Boolean isAccessForVote;
    Boolean isAccessForExplain;
    Boolean isAccessForViewReevaluateTab;
    Boolean isAccessForReevaluate;
    Boolean isAccessForBeginCheck;

    /**
     * The accessors are not in field order, and the setter parameters keep either the field's full
     * name or its shortened form. Each still writes only its own field.
     */
    public Boolean getAccessForBeginCheck() {
        return isAccessForBeginCheck;
    }

    public void setAccessForBeginCheck(Boolean isAccessForBeginCheck) {
        this.isAccessForBeginCheck = isAccessForBeginCheck;
    }

    public Boolean getExpert() {
        return isExpert;
    }

    public void setExpert(Boolean expert) {
        isExpert = expert;
    }

    public Boolean getCommitteeMember() {
        return isCommitteeMember;
    }

    public void setCommitteeMember(Boolean committeeMember) {
        isCommitteeMember = committeeMember;
    }

    public Boolean getCommitteeSecretary() {
        return isCommitteeSecretary;
    }

    public void setCommitteeSecretary(Boolean committeeSecretary) {
        isCommitteeSecretary = committeeSecretary;
    }

    public Boolean getAccessForReevaluate() {
        return isAccessForReevaluate;
    }

    public void setAccessForReevaluate(Boolean accessForReevaluate) {
        isAccessForReevaluate = accessForReevaluate;
    }



    public Boolean getAccessForUpdateStatus() {
        return isAccessForUpdateStatus;
    }

    public void setAccessForUpdateStatus(Boolean accessForUpdateStatus) {
        isAccessForUpdateStatus = accessForUpdateStatus;
    }

    public Boolean getAccessForChangeCommittee() {
        return isAccessForChangeCommittee;
    }

    public void setAccessForChangeCommittee(Boolean accessForChangeCommittee) {
        isAccessForChangeCommittee = accessForChangeCommittee;
    }

    public Boolean getAccessForAssignExpert() {
        return isAccessForAssignExpert;
    }

    public void setAccessForAssignExpert(Boolean accessForAssignExpert) {
        isAccessForAssignExpert = accessForAssignExpert;
    }

    public Boolean getAccessForAssignPerform() {
        return isAccessForAssignPerform;
    }

    public void setAccessForAssignPerform(Boolean accessForAssignPerform) {
        isAccessForAssignPerform = accessForAssignPerform;
    }

    public Boolean getAccessForSetDatePerform() {
        return isAccessForSetDatePerform;
    }

    public void setAccessForSetDatePerform(Boolean accessForSetDatePerform) {
        isAccessForSetDatePerform = accessForSetDatePerform;
    }

    public Boolean getAccessForSetSaveCost() {
        return isAccessForSetSaveCost;
    }

    public void setAccessForSetSaveCost(Boolean accessForSetSaveCost) {
        isAccessForSetSaveCost = accessForSetSaveCost;
    }

    public Boolean getAccessForVote() {
        return isAccessForVote;
    }

    public void setAccessForVote(Boolean accessForVote) {
        isAccessForVote = accessForVote;
    }

    public Boolean getAccessForExplain() {
        return isAccessForExplain;
    }

    public void setAccessForExplain(Boolean accessForExplain) {
        isAccessForExplain = accessForExplain;
    }

    public Boolean getAccessForViewReevaluateTab() {
        return isAccessForViewReevaluateTab;
    }

    public void setAccessForViewReevaluateTab(Boolean accessForViewReevaluateTab) {
        isAccessForViewReevaluateTab = accessForViewReevaluateTab;
    }
}
