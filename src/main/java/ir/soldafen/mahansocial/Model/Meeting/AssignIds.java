/*
 * Pairs an assign_id with a unique_id as two Strings, both null until set; no check or link
 * between them exists here.
 */
package ir.soldafen.mahansocial.Model.Meeting;

public class AssignIds {
    private String assign_id;
    private String unique_id;

    public String getAssign_id() {
        return assign_id;
    }

    public void setAssign_id(String assign_id) {
        this.assign_id = assign_id;
    }

    public String getUnique_id() {
        return unique_id;
    }

    public void setUnique_id(String unique_id) {
        this.unique_id = unique_id;
    }
}
