/*
 * Reports which answer id the user chose for a question id.
 */
package ir.soldafen.mahansocial.Quiz.Callback;

public interface SelectQuizAnswerCallback {
    void selectAnswer (int question_id,int answer_id);
}
