package ir.soldafen.mahansocial.Quiz.Model;

import java.io.Serializable;

/**
 * One answer of a quiz question: the choice the author writes (title and whether it is correct,
 * "1" or "0"), or the choice a user picks (question and answer ids).
 */
public class QuizAnswer implements Serializable {
    private int answer_id;
    private int question_id;
    private String answer_title;
    private String is_correct;

    public int getAnswer_id() {
        return answer_id;
    }

    public void setAnswer_id(int answer_id) {
        this.answer_id = answer_id;
    }

    public int getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(int question_id) {
        this.question_id = question_id;
    }

    public String getAnswer_title() {
        return answer_title;
    }

    public void setAnswer_title(String answer_title) {
        this.answer_title = answer_title;
    }

    /**
     * The answer's text, as the author wrote it.
     */
    public String getAnswer() {
        return answer_title;
    }

    public String getIs_correct() {
        return is_correct;
    }

    public void setIs_correct(String is_correct) {
        this.is_correct = is_correct;
    }
}
