package ir.soldafen.mahansocial.Class;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;
import ir.soldafen.mahansocial.Model.Thanks;

import java.util.List;

/**
 * The kinds of thanks a user can give, with the call status.
 */
public class ThanksItems {
    private List<Thanks> thanks;
    private ResultStatus resultStatus;

    public List<Thanks> getThanks() {
        return thanks;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }
}
