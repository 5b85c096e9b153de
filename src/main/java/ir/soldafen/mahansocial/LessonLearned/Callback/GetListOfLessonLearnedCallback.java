/*
 * Callback that hands over a list of posts; both list fragments implement it.
 */
package ir.soldafen.mahansocial.LessonLearned.Callback;

import ir.soldafen.mahansocial.Model.Post;

import java.util.List;

public interface GetListOfLessonLearnedCallback {

    void getListOfLessonLEarned(List<Post> posts);

}
