/*
 * Same shape as the keywords reply: a ResultStatus and a label list, both read-only here and null
 * unless filled from outside.
 */
package ir.soldafen.mahansocial.Model;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;

import java.io.Serializable;
import java.util.List;

/**
 * The labels the server found for a search text.
 */
public class Labels implements Serializable {
    private static final long serialVersionUID = 1L;

    private ResultStatus resultStatus;
    private List<Label> labels;

    public ResultStatus getResultStatus() {
        return resultStatus;
    }

    public List<Label> getLabels() {
        return labels;
    }
}
