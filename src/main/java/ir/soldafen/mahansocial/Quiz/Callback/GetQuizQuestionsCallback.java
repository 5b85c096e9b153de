/*
 * Receives a quiz, with its questions, after it has been loaded.
 */
package ir.soldafen.mahansocial.Quiz.Callback;

import ir.soldafen.mahansocial.Quiz.Model.Quiz;

public interface GetQuizQuestionsCallback {
    void getQuizQuestions(Quiz quiz);
}
