/*
 * Plain holder for the reply to a member add or remove request: a result flag, a member count and
 * a list of failed entries. These are exposed both as public fields and through getters and
 * setters.
 */
package ir.soldafen.mahansocial.Model;

import java.util.List;

public class AddAndRemoveMemberResponse {
    /**
     * Stays null until set; nothing here creates an empty list.
     */
    public List<String> failed;
    public int members_count;
    public boolean result;

    public AddAndRemoveMemberResponse() {

    }

    public List<String> getFailed() {
        return failed;
    }

    public void setFailed(List<String> failed) {
        this.failed = failed;
    }

    public int getMembers_count() {
        return members_count;
    }

    public void setMembers_count(int members_count) {
        this.members_count = members_count;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
