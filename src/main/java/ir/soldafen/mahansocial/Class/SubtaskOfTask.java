/*
 * Holds a subtask as plain strings (id, name, assignee and done state) with no field linking it
 * back to its task.
 */
package ir.soldafen.mahansocial.Class;

public class SubtaskOfTask {
     /**
      * Fields are package-private, so code in this package can set them directly; sub_is_done
      * keeps its snake_case name in its accessors.
      */
     String subId,subName,subAssignee,sub_is_done;

    /**
     * This is the only constructor, so all four fields start null until set.
     */
    public SubtaskOfTask() {
    }

    public String getSubName() {
        return subName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    public String getSubAssignee() {
        return subAssignee;
    }

    public void setSubAssignee(String subAssignee) {
        this.subAssignee = subAssignee;
    }

    public String getSubId() {
        return subId;
    }

    public void setSubId(String subId) {
        this.subId = subId;
    }

    public String getSub_is_done() {
        return sub_is_done;
    }

    public void setSub_is_done(String sub_is_done) {
        this.sub_is_done = sub_is_done;
    }
}
