/*
 * Holds a list of Like records with a server status and response, plus static helpers that read,
 * write and delete likes in the local database through the HamsooDBHelper singleton. Post likes
 * are keyed by item id and type id, comment likes by comment id. The insert helpers stamp these
 * keys onto each Like before saving, so the matching get method can find them later. The insert
 * and delete helpers catch any exception, print it and return false.
 */
package ir.soldafen.mahansocial.Model;

import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.Model.Response.ResultStatus;
import ir.soldafen.mahansocial.Model.Response.ServerResponse;
import ir.soldafen.mahansocial.mahanApplicationGlobal;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

public class Likes implements Serializable {

    private static final long serialVersionUID = 1L;

    public ResultStatus resultStatus;
    public ServerResponse serverResponse;
    /**
     * Starts as an empty Vector so addItem and getItemCount work before setLikes. setLikes may
     * replace it with any list, null included.
     */
    private List<Like> likes = new Vector<Like>(0);


    public Likes() {
    }

    // Offline Likes on Posts:===========================================================================================

    public static Likes getOfflinePostLikes(Post post) {

        HamsooDBHelper helper = HamsooDBHelper.getInstance(mahanApplicationGlobal.getmContext());

        Likes likes = new Likes();
        // The lookup takes item id first and type id second.
        likes.setLikes(helper.GetLikesByItemIdTypeId(post.getItem_id(), post.getType_id()));

        return likes;
    }

    public static boolean deleteOfflineLikesListPost(Post post) {

        final HamsooDBHelper _helper = HamsooDBHelper.getInstance(mahanApplicationGlobal.getmContext());
        int line = -1;
        try {
            // The delete takes type id first and item id second, the reverse of the lookup in
            // getOfflinePostLikes.
            line = _helper.DeleteLikesByItemIdTypeId(post.getType_id(), post.getItem_id());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        // Any return other than -1 counts as success, so deleting zero rows still gives true.
        return ((line != -1));
    }

    public static boolean insertOfflineLikesListForPost(Likes likesList, Post post) {

        final HamsooDBHelper _helper = HamsooDBHelper.getInstance(mahanApplicationGlobal.getmContext());

        try {
            // Mutates the passed Like objects in place, so the caller's list carries the post keys
            // afterwards. A null list throws inside the try and gives false. A failure partway
            // leaves the earlier likes saved and also returns false.
            for (Like like : likesList.getLikes()) {
                like.setItemId(post.getItem_id());
                like.setTypeId(post.getType_id());
                _helper.addLike(like);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // End =============================================================================================================
    // Offline Likes on Comments:=======================================================================================
    public static Likes getOfflineCommentLikes(Comment comment) {

        HamsooDBHelper helper = HamsooDBHelper.getInstance(mahanApplicationGlobal.getmContext());

        Likes likes = new Likes();
        likes.setLikes(helper.GetLikesByCommentId(comment.getComment_id()));

        return likes;
    }

    public static boolean deleteOfflineLikesListComment(Comment comment) {
        HamsooDBHelper _helper = HamsooDBHelper.getInstance(mahanApplicationGlobal.getmContext());
        int line = -1;
        try {
            line = _helper.DeleteCommentsByCommentId(comment.getComment_id());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // Same rule as the post delete: any value but -1 means success.
        return (line != -1);
    }

    public static boolean insertOfflineLikesListForComment(Likes likesList, Comment comment) {
        final HamsooDBHelper _helper = HamsooDBHelper.getInstance(mahanApplicationGlobal.getmContext());
        try {
            for (Like like : likesList.getLikes()) {
                // Only commentId is set; itemId and typeId keep whatever the Like already held.
                like.setCommentId(comment.getComment_id());
                _helper.addLike(like);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public ServerResponse getServerResponse() {
        return serverResponse;
    }

    public void setServerResponse(ServerResponse serverResponse) {
        this.serverResponse = serverResponse;
    }

    public List<Like> getLikes() {
        return likes;
    }

    public void setLikes(List<Like> likes) {
        this.likes = likes;
    }


    public void addItem(Like like) {
        this.likes.add(like);
    }

    /**
     * Throws an index exception for a position outside 0 to getItemCount()-1, unlike
     * Pages.getPage(int), which returns null.
     */
    public Like getItem(int position) {
        return likes.get(position);
    }

    public int getItemCount() {
        return likes.size();
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(ResultStatus resultStatus) {
        this.resultStatus = resultStatus;
    }

}
