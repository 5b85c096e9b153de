/*
 * Reports that a quiz, given by its id, should be answered.
 */
package ir.soldafen.mahansocial.Quiz.Callback;

public interface AnswerQuizQuestionsCallback {
    void answerQuiz (int quiz_id);
}
