/*
 * Single-method listener that delivers a List of PollVote models to its receiver.
 */
package ir.soldafen.mahansocial.Poll.Callback;

import ir.soldafen.mahansocial.Poll.Model.PollVote;

import java.util.List;

public interface GetVotesCallback
{
    public void getVotes(List<PollVote> pollVotes);
}
