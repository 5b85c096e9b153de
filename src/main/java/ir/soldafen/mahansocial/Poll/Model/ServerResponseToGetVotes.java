package ir.soldafen.mahansocial.Poll.Model;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;
import java.util.List;

/**
 * Server reply listing who voted for which answer of a poll.
 */
public class ServerResponseToGetVotes {
    private List<PollVote> result;
    private ResultStatus resultStatus;

    public List<PollVote> getResult() {
        return result;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }
}
