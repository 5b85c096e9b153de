/*
 * Holds one answer option of a poll as plain strings, including its vote count and vote
 * percentage, so callers parse any numbers themselves. Values arrive through the seven-argument
 * constructor or the setters, and the getters return them unchanged.
 */
package ir.soldafen.mahansocial.Poll.Model;

public class Answer {

    private String answer_item_id,answer_type_id,ordering,answer_id,poll_id,answer,total_votes,vote_percentage;
    /**
     * Argument order differs from field order: answer_id comes third, after answer_type_id.
     * ordering is not a parameter and stays null until setOrdering is called.
     */
    public Answer(String answer_item_id,String answer_type_id,String answer_id,String poll_id,String answer,String total_votes,String vote_percentage) {
        this.answer_item_id = answer_item_id;
        this.answer_type_id = answer_type_id;
        this.answer_id = answer_id;
        this.poll_id = poll_id;
        this.answer = answer;
        this.total_votes = total_votes;
        this.vote_percentage = vote_percentage;

    }

    /**
     * Leaves every field null until the setters fill it.
     */
    public Answer() {

    }

    public String getAnswer_item_id() {
        return answer_item_id;
    }

    public void setAnswer_item_id(String answer_item_id) {
        this.answer_item_id = answer_item_id;
    }

    public String getAnswer_type_id() {
        return answer_type_id;
    }

    public void setAnswer_type_id(String answer_type_id) {
        this.answer_type_id = answer_type_id;
    }

    public String getAnswer_id() {
        return answer_id;
    }

    public void setAnswer_id(String answer_id) {
        this.answer_id = answer_id;
    }

    public String getPoll_id() {
        return poll_id;
    }

    public void setPoll_id(String poll_id) {
        this.poll_id = poll_id;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getTotal_votes() {
        return total_votes;
    }

    public void setTotal_votes(String total_votes) {
        this.total_votes = total_votes;
    }

    public String getOrdering() {
        return ordering;
    }

    public void setOrdering(String ordering) {
        this.ordering = ordering;
    }

    public String getVote_percentage() {
        return vote_percentage;
    }

    public void setVote_percentage(String vote_percentage) {
        this.vote_percentage = vote_percentage;
    }
}
