package ir.soldafen.mahansocial.Class;

import ir.soldafen.mahansocial.Model.Comment;

import java.util.List;

/**
 * The replies under a comment, as the server nests them in the comment's children.
 */
public class Reply {

    private List<Comment> comments;

    public List<Comment> getComments() {
        return comments;
    }

    public void setComments(List<Comment> comments) {
        this.comments = comments;
    }
}
