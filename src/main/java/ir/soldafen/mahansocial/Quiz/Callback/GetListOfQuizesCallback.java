/*
 * Receives one page of quiz posts after a list request finishes.
 */
package ir.soldafen.mahansocial.Quiz.Callback;

import ir.soldafen.mahansocial.Model.Post;

import java.util.List;

public interface GetListOfQuizesCallback {
    void getListOfQuizes (List<Post> allQuizesList);
}
