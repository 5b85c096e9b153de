/*
 * Listener called with the Posts result once a filtered post request succeeds.
 */
package ir.soldafen.mahansocial.Class;

import ir.soldafen.mahansocial.Model.Posts;

public interface GetFilteredPostsCallback {
  public void getFilteredPostsFinishedSuccessfully(Posts posts);
}
