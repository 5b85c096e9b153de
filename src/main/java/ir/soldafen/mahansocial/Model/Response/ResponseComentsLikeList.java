package ir.soldafen.mahansocial.Model.Response;

import ir.soldafen.mahansocial.Model.Likes;

/**
 * The likes of a comment; the same answer as the likes of a post (Likes).
 */
public class ResponseComentsLikeList extends Likes {
}
