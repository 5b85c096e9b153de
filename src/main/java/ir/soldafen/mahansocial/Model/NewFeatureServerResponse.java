package ir.soldafen.mahansocial.Model;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;

import java.io.Serializable;

/**
 * Answer of the small feed actions (follow, done, reminder, keyword, label, thanks, block ...): a
 * status and a one-value result ("true", a new id, a score).
 */
public class NewFeatureServerResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    private ResultStatus resultStatus;
    private String result;

    public ResultStatus getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
