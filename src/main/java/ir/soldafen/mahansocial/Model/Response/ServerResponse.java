/*
 * Serves as a base response type: a result status plus optional ids, a feed post, page types,
 * members and a request id, which subclasses such as serverResponsePishnahads inherit. Most fields
 * are public and also have getters and setters, so code may write them directly and skip the
 * setters. Only the result status is created up front; every other reference stays null until it
 * is set.
 */
package ir.soldafen.mahansocial.Model.Response;

import ir.soldafen.mahansocial.Model.PageTypes;
import ir.soldafen.mahansocial.Model.Post;

import java.io.Serializable;
import java.util.ArrayList;

public class ServerResponse implements Serializable {
    public String getAssign_id() {
        return assign_id;
    }

    public void setAssign_id(String assign_id) {
        this.assign_id = assign_id;
    }

    public Post getFeed() {
        return feed;
    }

    public void setFeed(Post feed) {
        this.feed = feed;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * These ids are public Strings, so a response filled by any code path may leave any of them
     * null.
     */
    public String comment_id, attachment_id, assign_id;
    public Post feed;
    /**
     * Unlike most fields here, this is package-private and starts null, so getTypes can return
     * null.
     */
    ArrayList<PageTypes> types;
    /**
     * A primitive int, so index defaults to 0 when it is never set, and 0 cannot be told apart
     * from an explicit 0.
     */
    public int index;

    public ArrayList<PageTypes> getTypes() {
        return types;
    }

    public void setTypes(ArrayList<PageTypes> types) {
        this.types = types;
    }

    public members getMembers() {
        return members;
    }

    public void setMembers(members members) {
        this.members = members;
    }

    /**
     * The field shares its name with its type. Both the field and the getter return null until it
     * is set.
     */
    public members members;
    public String reqId;

    public String getReqId() {
        return reqId;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    /**
     * Only calls the superclass constructor, after which the resultStatus initializer runs, so
     * every new instance starts with a non-null status.
     */
    public ServerResponse() {
        super();
    }

    private ResultStatus resultStatus = new ResultStatus();

    public ResultStatus getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(ResultStatus resultStatus) {
        this.resultStatus = resultStatus;
    }

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public String getAttachment_id() {
        return attachment_id;
    }

    public void setAttachment_id(String attachment_id) {
        this.attachment_id = attachment_id;
    }
}
