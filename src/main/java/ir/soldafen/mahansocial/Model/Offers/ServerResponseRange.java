/*
 * Describes one range vote item with an id, name, type, weight and order as Strings. Its vote_data
 * is a ServerResponseVoteData whose single range String carries the range.
 */
package ir.soldafen.mahansocial.Model.Offers;

public class ServerResponseRange {

    String vote_type_id;
    String vote_name;
    String vote_type;
    String vote_weight;
    String vote_order;
    /**
     * Null until setVote_data runs, so reading the range through getVote_data().getRange() needs a
     * null check first.
     */
    ServerResponseVoteData vote_data ;

    public String getVote_type_id() {
        return vote_type_id;
    }

    public void setVote_type_id(String vote_type_id) {
        this.vote_type_id = vote_type_id;
    }

    public String getVote_name() {
        return vote_name;
    }

    public void setVote_name(String vote_name) {
        this.vote_name = vote_name;
    }

    public String getVote_type() {
        return vote_type;
    }

    public void setVote_type(String vote_type) {
        this.vote_type = vote_type;
    }

    public String getVote_weight() {
        return vote_weight;
    }

    public void setVote_weight(String vote_weight) {
        this.vote_weight = vote_weight;
    }

    public String getVote_order() {
        return vote_order;
    }

    public void setVote_order(String vote_order) {
        this.vote_order = vote_order;
    }

    public ServerResponseVoteData getVote_data() {
        return vote_data;
    }

    public void setVote_data(ServerResponseVoteData vote_data) {
        this.vote_data = vote_data;
    }
}
