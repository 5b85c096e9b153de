/*
 * Pairs the call's ResultStatus with the keyword list; neither has a setter, and each stays null
 * unless the object is filled from outside.
 */
package ir.soldafen.mahansocial.Model;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;

import java.io.Serializable;
import java.util.List;

/**
 * The keywords the server found for a search text.
 */
public class Keywords implements Serializable {
    private static final long serialVersionUID = 1L;

    private ResultStatus resultStatus;
    private List<Keyword> keywords;

    public ResultStatus getResultStatus() {
        return resultStatus;
    }

    public List<Keyword> getKeywords() {
        return keywords;
    }
}
