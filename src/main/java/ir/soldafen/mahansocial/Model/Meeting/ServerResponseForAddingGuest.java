/*
 * Pairs the new guest's id, as text, with the call status. result stays null until set, while
 * resultStatus starts as an empty ResultStatus and stays non-null unless replaced with null.
 */
package ir.soldafen.mahansocial.Model.Meeting;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;

/**
 * The id of a newly added guest ("0" when none was added).
 */
public class ServerResponseForAddingGuest {

    private String result;
    private ResultStatus resultStatus = new ResultStatus();

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(ResultStatus resultStatus) {
        this.resultStatus = resultStatus;
    }
}
