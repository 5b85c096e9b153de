/*
 * Listener that receives loaded events, typed as Post, in one call.
 */
package ir.soldafen.mahansocial.Event.Callback;

import ir.soldafen.mahansocial.Model.Post;

import java.util.List;

public interface GetListOfEventsCallback {
    public void getListOfEvents(List<Post> events);
}
