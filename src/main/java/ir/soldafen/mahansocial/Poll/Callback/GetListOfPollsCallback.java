/*
 * Single-method listener that delivers a List of Post models to its receiver.
 */
package ir.soldafen.mahansocial.Poll.Callback;

import ir.soldafen.mahansocial.Model.Post;

import java.util.List;

public interface GetListOfPollsCallback
{
    void getListOfPolls(List<Post> posts);
}
