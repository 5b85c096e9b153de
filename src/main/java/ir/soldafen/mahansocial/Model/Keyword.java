/*
 * Serializable keyword record with an id, a title and an optional feed id. The constructors set
 * progressively fewer fields and leave the rest null. The accessors use the short names getId and
 * getTitle for keyword_id and keyword_title.
 */
package ir.soldafen.mahansocial.Model;

import java.io.Serializable;

public class Keyword implements Serializable{
    private String keyword_id;
    private String keyword_title;
    private String feedId;

    public Keyword(String keyword_id, String keyword_title, String feedId) {
        this.keyword_id = keyword_id;
        this.keyword_title = keyword_title;
        this.feedId = feedId;
    }

    public Keyword(String keyword_id, String keyword_title) {
        this.keyword_id = keyword_id;
        this.keyword_title = keyword_title;
    }

    /**
     * The title-only form leaves both ids null.
     */
    public Keyword(String keyword_title) {
        this.keyword_title = keyword_title;
    }

    public Keyword() {

    }

    public String getId() {
        return keyword_id;
    }

    public void setId(String keyword_id) {
        this.keyword_id = keyword_id;
    }


    public String getTitle() {
        return keyword_title;
    }

    public void setTitle(String keyword_title) {
        this.keyword_title = keyword_title;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }
}
