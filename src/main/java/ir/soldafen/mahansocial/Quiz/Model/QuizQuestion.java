package ir.soldafen.mahansocial.Quiz.Model;

import java.io.Serializable;
import java.util.List;

/**
 * One question of a quiz with its answers. The author's questions go to the server as JSON with
 * the new quiz; a quiz being answered brings its questions back with their ids.
 */
public class QuizQuestion implements Serializable {
    private int question_id;
    private String question_title;
    private List<QuizAnswer> answers;

    public int getQuestion_id() {
        return question_id;
    }

    public String getQuestion_title() {
        return question_title;
    }

    public void setQuestion_title(String question_title) {
        this.question_title = question_title;
    }

    /**
     * The question's text, as the author wrote it.
     */
    public String getQuestion() {
        return question_title;
    }

    public List<QuizAnswer> getAnswers() {
        return answers;
    }

    public void setAnswers(List<QuizAnswer> answers) {
        this.answers = answers;
    }
}
