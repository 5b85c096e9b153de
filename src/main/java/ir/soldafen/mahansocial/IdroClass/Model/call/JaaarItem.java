package ir.soldafen.mahansocial.IdroClass.Model.call;

import java.io.Serializable;

/**
 * A page the server names for a dashboard entry (its page id).
 */
public class JaaarItem implements Serializable {
    private String page_id;

    public String getPage_id() {
        return page_id;
    }
}
