package ir.soldafen.mahansocial.Model.Offers;

/**
 * A committee a suggestion can be sent to.
 */
public class Committee {
    String committee_id;
    String committee_name;

    public String getCommittee_id() {
        return committee_id;
    }

    public String getCommittee_name() {
        return committee_name;
    }
}
