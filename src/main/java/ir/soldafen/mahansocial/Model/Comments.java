package ir.soldafen.mahansocial.Model;

import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.mahanApplicationGlobal;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

/**
 * The comments of a post (the server's comment list), with helpers for their local database copy.
 */
public class Comments implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<Comment> comments = new Vector<Comment>(0);

    public List<Comment> getComments() {
        return comments;
    }

    public Comment getComment(int position) {
        return comments.get(position);
    }

    public void addItem(Comment comment) {
        comments.add(comment);
    }

    /** The post with its comments read from the database. */
    public static Post getOfflineComments(Post post) {
        HamsooDBHelper db = HamsooDBHelper.getInstance(mahanApplicationGlobal.getmContext());
        post.setComments(db.GetCommentsByItemIdTypeId(post.getItem_id(), post.getType_id()));
        return post;
    }

    public static boolean deleteOfflineComments(Comment comment) {
        HamsooDBHelper db = HamsooDBHelper.getInstance(mahanApplicationGlobal.getmContext());
        try {
            return db.deleteOfflineComments(comment) != -1;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Stores the comment's new like state (and its like count) in the database. */
    public static Boolean LikeOrDislikePost(Comment comment, boolean isLike) {
        HamsooDBHelper db = HamsooDBHelper.getInstance(mahanApplicationGlobal.getmContext());
        comment.setIs_liked_b(isLike);
        try {
            return db.addComment(comment) != -1;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
