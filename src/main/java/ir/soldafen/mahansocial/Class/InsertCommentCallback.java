/*
 * Listener that receives the server's response to inserting a comment.
 */
package ir.soldafen.mahansocial.Class;

import ir.soldafen.mahansocial.Model.Response.ServerResponse;

public interface InsertCommentCallback {
    public void insertComment(ServerResponse serverResponse);

}
