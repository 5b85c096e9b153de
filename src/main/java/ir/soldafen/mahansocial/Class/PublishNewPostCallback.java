/*
 * Callback that receives the ServerResponseForPublishNewPost for a newly published post.
 */
package ir.soldafen.mahansocial.Class;

public interface PublishNewPostCallback {
    void publishNewPost(ServerResponseForPublishNewPost response);
}
