/*
 * Describes one checkbox vote item with an id, name, type, weight and order as Strings, plus a
 * ServerResponseVoteData holding a range. It matches ServerResponseInput and ServerResponseRange
 * field for field, but the three share no parent type, so code written for one cannot take the
 * others.
 */
package ir.soldafen.mahansocial.Model.Offers;

public class ServerResponseCheckBox {

    String vote_type_id;
    String vote_name;
    String vote_type;
    /**
     * Weight and order are Strings, and nothing here checks that they hold numbers.
     */
    String vote_weight;
    String vote_order;
    /**
     * Null until setVote_data runs.
     */
    ServerResponseVoteData vote_data;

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
