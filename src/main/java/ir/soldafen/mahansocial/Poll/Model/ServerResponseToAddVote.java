package ir.soldafen.mahansocial.Poll.Model;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;
import java.util.List;

/**
 * Server reply to a vote: the poll's answers with their new counts and percentages.
 */
public class ServerResponseToAddVote {
    private List<Answer> result;
    private ResultStatus resultStatus;

    public List<Answer> getResult() {
        return result;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }
}
