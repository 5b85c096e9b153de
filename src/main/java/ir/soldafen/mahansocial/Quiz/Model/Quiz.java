package ir.soldafen.mahansocial.Quiz.Model;

import java.util.List;

/**
 * A quiz being answered: its id and its questions, each with its answers.
 */
public class Quiz {
    private String quiz_id;
    private List<QuizQuestion> questions;

    public String getQuiz_id() {
        return quiz_id;
    }

    public List<QuizQuestion> getQuestions() {
        return questions;
    }
}
