/*
 * Collects one Arzyabi: a result status, an explanation title and text, a saved cost, a list of
 * ServerResponseInput votes and a pishnahad_id. All values are Strings or the vote list, and none
 * is checked when set.
 */
package ir.soldafen.mahansocial.Model.Offers;

import java.util.List;

public class ServerRequestArzyabi {

    String result_status;
    String explain_title;
    String explain;
    String saved_cost;
    /**
     * Reuses ServerResponseInput, the item type that ServerResponseVotes also lists, and stays
     * null until setVote runs.
     */
    List<ServerResponseInput> vote;
    /**
     * Unlike the package-private fields above, this one is private, so even code in this package
     * must use its setter and getter.
     */
    private String pishnahad_id;

    public void setPishnahad_id(String pishnahad_id) {
        this.pishnahad_id = pishnahad_id;
    }

    public String getResult_status() {
        return result_status;
    }

    public void setResult_status(String result_status) {
        this.result_status = result_status;
    }

    public String getExplain_title() {
        return explain_title;
    }

    public void setExplain_title(String explain_title) {
        this.explain_title = explain_title;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public String getSaved_cost() {
        return saved_cost;
    }

    public void setSaved_cost(String saved_cost) {
        this.saved_cost = saved_cost;
    }

    public List<ServerResponseInput> getVote() {
        return vote;
    }

    public void setVote(List<ServerResponseInput> vote) {
        this.vote = vote;
    }

    public String getPishnahad_id() {
        return pishnahad_id;
    }
}
