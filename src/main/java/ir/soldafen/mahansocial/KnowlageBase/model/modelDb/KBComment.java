/*
 * Builds a comment thread as a tree: each comment's replayList holds its replies, which may have
 * replies of their own, to any depth.
 */
package ir.soldafen.mahansocial.KnowlageBase.model.modelDb;

import java.util.List;

/**
 * One comment on a knowledge-base item, with the replies under it (each again a KBComment).
 */
public class KBComment {
    private String id;
    private String fullName;
    private String content;
    private String date;
    /**
     * This is null until setReplayList runs. The getter returns this same list, so changes made
     * through it alter the thread.
     */
    private List<KBComment> replayList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<KBComment> getReplayList() {
        return replayList;
    }

    public void setReplayList(List<KBComment> replayList) {
        this.replayList = replayList;
    }
}
