/*
 * Listener that receives a vote outcome as a List of Answer models, together with the
 * Main_Item_Feed item, the Comments_Adapter.PostViewHolder row and an int clickedId.
 */
package ir.soldafen.mahansocial.Poll.Callback;

import ir.soldafen.mahansocial.AdapterNew.Comments_Adapter;
import ir.soldafen.mahansocial.AdapterNew.Main_Item_Feed;
import ir.soldafen.mahansocial.Poll.Model.Answer;

import java.util.List;

public interface AddVoteCallback
{
    public void addVote(List<Answer> answers, Main_Item_Feed main_Item_Feed, Comments_Adapter.PostViewHolder postViewHolder, int clickedId);
}
