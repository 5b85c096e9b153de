/*
 * Receives the list of quiz results after they have been fetched.
 */
package ir.soldafen.mahansocial.Quiz.Callback;

import ir.soldafen.mahansocial.Quiz.Model.QuizResult;

import java.util.List;

public interface GetQuizResultsCallback {
    void getQuizResults (List<QuizResult> quizResultList);
}
